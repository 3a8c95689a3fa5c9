/*
 * Shared helpers: JSON conversion through one Gson instance, logout, marking a push message read,
 * setting the status bar color and hiding the keyboard.
 */
package com.dorrivo.pcms.nissan.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.dorrivo.pcms.nissan.AppApplication;
import com.dorrivo.pcms.nissan.activity.LoginActivity;
import com.dorrivo.pcms.nissan.volley.VolleyCallBack;
import com.dorrivo.pcms.nissan.volley.VolleyUtils;
import com.google.gson.Gson;

import java.lang.reflect.Type;

public class Tools {

    /**
     * 全局共用的Gson，GsonUtils也使用它
     */
    static final Gson GSON = new Gson();

    public static <T> T fromJsonToObj(String json, Class<T> cls) {
        return GSON.fromJson(json, cls);
    }

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }

    /**
     * type carries the generics, such as a TypeToken's type for a List of beans; the result is
     * cast to T without a check.
     */
    public static <T> T fromJsonToList(String json, Type type) {
        return GSON.fromJson(json, type);
    }

    /**
     * 退出登录：清除登录状态，关闭所有页面并回到登录页
     */
    public static void logoutClearInfo(Context context) {
        // commit writes synchronously, so the flag is stored before the pages close and the login
        // page starts.
        context.getSharedPreferences(AppConstant.PACKAGE_NAME, Context.MODE_PRIVATE).edit()
                .putBoolean(AppConstant.SP_IS_LOGIN_KEY, false).commit();
        // Null closes every recorded page; the login page starts only afterwards, so it is not
        // among them.
        AppApplication.getInstance().getActivityManager().popAllActivityExceptOne(null);
        Intent intent = new Intent(context, LoginActivity.class);
        // NEW_TASK lets a non-Activity context start the page.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 将推送消息标记为已读
     */
    public static void setPushInfoRead(Context context, String key, String id) {
        // key and id go into the query as given, and the response and any failure are ignored.
        String strGetReadUrl = AppConstant.ROOT_ADDRESS + "/app/App_api/getRead?key=" + key + "&id=" + id;
        VolleyUtils.startRequest(strGetReadUrl, null, new VolleyCallBack() {
            @Override
            public void httpLoading() {
            }

            @Override
            public void httpSucceed(String result) {
            }

            @Override
            public void httpFail(String error) {
            }
        });
    }

    /**
     * 设置状态栏颜色
     */
    public static void initSystemBar(Activity activity, int colorRes) {
        // Window.setStatusBarColor requires API 21 or later.
        activity.getWindow().setStatusBarColor(activity.getResources().getColor(colorRes));
    }

    public static void hideSoftKeyboard(Activity activity) {
        View view = activity.getCurrentFocus();
        // With no focused view there is no window token to hide from, so nothing happens.
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
