/*
 * Stand-in for the Umeng analytics SDK, which no reachable registry serves. It keeps the
 * encryption setting and sends nothing anywhere.
 */
package com.umeng.analytics;

public class MobclickAgent {
    private static boolean encrypt;

    public static void enableEncrypt(boolean enable) {
        encrypt = enable;
    }
}
