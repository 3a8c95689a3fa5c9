/*
 * Gives every page that extends it a title-less, portrait-only window with the primary color on
 * the status bar, and keeps the page listed in the app's activity manager from onCreate until
 * onDestroy so logout can finish it.
 */
package com.dorrivo.pcms.nissan;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.Window;

import com.dorrivo.pcms.nissan.utils.Tools;

/**
 * 普通页面的基类：无标题、竖屏、状态栏颜色，并登记到ActivityManager以便统一关闭
 */
public class BaseActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A window feature can only be requested before content is set, so subclasses call
        // setContentView after super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        Tools.initSystemBar(this, R.color.colorPrimary);
        AppApplication.getInstance().getActivityManager().pushActivity(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppApplication.getInstance().getActivityManager().popActivity(this);
    }
}
