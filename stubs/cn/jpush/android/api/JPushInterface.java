/*
 * Stand-in for the push service SDK, which no reachable registry serves. It only registers a
 * local id so that login has a registration id to send, and names the broadcast action and
 * extra the app's push receiver and WelcomeActivity use. No push is ever delivered by it.
 */
package cn.jpush.android.api;

import android.content.Context;

import java.util.UUID;

public class JPushInterface {
    public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";

    private static String registrationId = "";

    public static synchronized void init(Context context) {
        if (registrationId.isEmpty()) {
            // Random local id; real JPush servers assign it.
            registrationId = UUID.randomUUID().toString().replace("-", "").substring(0, 16);
        }
    }

    public static synchronized String getRegistrationID(Context context) {
        return registrationId;
    }
}
