/*
 * Strategy that turns a key into a file name.
 */
package com.dorrivo.pcms.nissan.file;

public interface FileNameGenernator {
	String genernate(String key);
}
