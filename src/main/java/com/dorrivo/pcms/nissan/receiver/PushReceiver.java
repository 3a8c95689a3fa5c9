/*
 * Reacts only to the push library's notification-opened broadcast. It starts WelcomeActivity with
 * every extra from the broadcast plus isPush set to true.
 */
package com.dorrivo.pcms.nissan.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.jpush.android.api.JPushInterface;

import com.dorrivo.pcms.nissan.activity.WelcomeActivity;

/**
 * 用户点开推送通知时，带着通知的内容从欢迎页重新登录后跳转
 */
public class PushReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
            Intent welcomeIntent = new Intent(context, WelcomeActivity.class);
            // Copies all extras, so the notification payload reaches WelcomeActivity under the
            // library's own keys.
            welcomeIntent.putExtras(intent);
            welcomeIntent.putExtra("isPush", true);
            // A receiver has no task of its own, so starting an Activity from it needs NEW_TASK.
            welcomeIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(welcomeIntent);
        }
    }
}
