/*
 * Constants holding the app's two custom permission names, for C2D and JPush messages.
 */
package com.dorrivo.pcms.nissan;

public final class Manifest {
  public static final class permission {
    public static final String C2D_MESSAGE = "com.dorrivo.pcms.nissan.permission.C2D_MESSAGE";
    public static final String JPUSH_MESSAGE = "com.dorrivo.pcms.nissan.permission.JPUSH_MESSAGE";
  }
}
