/*
 * Splash screen that decides where the app starts. It reads a saved login flag and any push
 * payload from the launching intent, then after half a second either opens the login screen or
 * logs in again with the stored user name and password. A successful login rewrites the stored
 * user profile and permission flags in shared preferences. It then routes by the push payload's
 * type field, and for type 3 it first asks the server for the clue's owner and status. Every path
 * starts one next screen and then finishes this activity, and any server failure or non-200 code
 * falls back to the login screen.
 */
package com.dorrivo.pcms.nissan.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import cn.jpush.android.api.JPushInterface;

import com.dorrivo.pcms.nissan.R;
import com.dorrivo.pcms.nissan.bean.LoginInfo;
import com.dorrivo.pcms.nissan.utils.AppConstant;
import com.dorrivo.pcms.nissan.utils.Tools;
import com.dorrivo.pcms.nissan.volley.VolleyCallBack;
import com.dorrivo.pcms.nissan.volley.VolleyUtils;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

/**
 * 欢迎页
 */
public class WelcomeActivity extends Activity {

    //偏好设置存储当前登录用户信息
    private SharedPreferences appSharedPreferences;

    //判断登录状态
    private boolean isLogin = false;

    //推送相关的属性
    private Intent pushIntent;
    /**
     * Taken from the launching intent's isPush extra; only when it is true is pushInfo read and
     * the post-login route chosen by push type.
     */
    private boolean isPush = false;
    /**
     * Raw JSON text of the push payload; it stays empty when the launch is not a push, and it is
     * forwarded unchanged to the screens opened for types 2, 3 and 4.
     */
    private String pushInfo = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, so removing the title and
        // setting the full-screen flags come before the layout is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        //强制竖屏
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_welcome);

        //获取当前是否登录的状态
        appSharedPreferences = getSharedPreferences(AppConstant.PACKAGE_NAME, Context.MODE_PRIVATE);
        // The default of false sends a fresh install, or one with cleared data, straight to the
        // login screen.
        isLogin = appSharedPreferences.getBoolean(AppConstant.SP_IS_LOGIN_KEY, false);

        //获取推送传来的消息
        pushIntent = getIntent();
        if (pushIntent != null) {
            isPush = pushIntent.getBooleanExtra("isPush", false);
            if (isPush) {
                // The JPush extra field carries the payload as a JSON string, which is parsed
                // later for its type and its msg.clue_id fields.
                pushInfo = pushIntent.getExtras().getString(JPushInterface.EXTRA_EXTRA);
            }
        }

        //延迟后处理操作
        final Timer timer = new Timer();
        // One-shot task after 500 ms; cancelling the timer inside run lets the timer's thread end
        // after this single firing.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                timer.cancel();
                if (isLogin) {
                    //已经登录过了
                    login();
                } else {
                    Intent intent = new Intent(WelcomeActivity.this, LoginActivity.class);
                    startActivity(intent);
                    finish();
                }
            }
        }, 500);

    }

    /**
     * 登录操作
     */
    private void login() {
        //用get请求的方式进行判断是否登录成功
        String strLoginUrl = AppConstant.ROOT_ADDRESS + "/app/App_api/login?"
                + "password="
                + Uri.encode(appSharedPreferences.getString(AppConstant.SP_LOGIN_PASSWORD_KEY, ""))//登录密码Str
                + "&registration_id="
                + AppConstant.DEVICE_ID
                + "&userName="
                + Uri.encode(appSharedPreferences.getString(AppConstant.SP_LOGIN_USER_NAME_KEY, ""))//登录名Str
                + "&t=" + "android";

        // Sends the login request built above. The stored name and password go through Uri.encode
        // so that characters such as & or = cannot split the query, while the device id is
        // appended as is.
        VolleyUtils.startRequest(strLoginUrl, null, new VolleyCallBack() {

            @Override
            public void httpLoading() {

            }

            @Override
            public void httpSucceed(String result) {
                // Only code 200 counts as success; any other code leads to the login screen.
                LoginInfo loginInfo = Tools.fromJsonToObj(result, LoginInfo.class);
                if (loginInfo.getCode() == 200) {
                    //成功登录
                    SharedPreferences.Editor edit = appSharedPreferences.edit();
                    // The login flag and every profile field below are rewritten, so later screens
                    // read the values from this response.
                    edit.putBoolean(AppConstant.SP_IS_LOGIN_KEY, true);

                    //存储用户信息到本地
                    edit.putString(AppConstant.SP_LOGIN_TYPE_KEY, loginInfo.getData().getType());
                    edit.putString(AppConstant.SP_LOGIN_CUSTOMER_ID_KEY, loginInfo.getData().getCustomer_id());
                    edit.putString(AppConstant.SP_LOGIN_O_UID_KEY, loginInfo.getData().getO_uid());
                    edit.putString(AppConstant.SP_LOGIN_TABLE_SUFFIX_KEY, loginInfo.getData().getTable_suffix());
                    edit.putString(AppConstant.SP_LOGIN_URL_KEY, loginInfo.getData().getUrl());
                    edit.putString(AppConstant.SP_LOGIN_NICKNAME_KEY, loginInfo.getData().getName());
                    edit.putString(AppConstant.SP_LOGIN_KEY_KEY, loginInfo.getData().getKey());
                    edit.putString(AppConstant.SP_LOGIN_TEL_KEY, loginInfo.getData().getTel());
                    // The permission list is stored as its toString text, and it is also checked
                    // below for two entries, each of which becomes its own boolean flag.
                    edit.putString(AppConstant.SP_PERMISSIONS_KEY, loginInfo.getData().getData_item().toString());

                    //存储分配权限
                    if (loginInfo.getData().getData_item().contains(98)) {
                        // Entry 98 sets the distribution flag; when it is absent, false is
                        // written, which overwrites any earlier true.
                        edit.putBoolean(AppConstant.SP_LOGIN_DISTRIBUTION_KEY, true);
                    } else {
                        edit.putBoolean(AppConstant.SP_LOGIN_DISTRIBUTION_KEY, false);
                    }
                    //存储过滤客户的权限
                    if (loginInfo.getData().getData_item().contains(100)) {
                        // Entry 100 drives the check flag in the same way; WaitCheckAdapter reads
                        // this flag to enable or grey out its pass and reject buttons.
                        edit.putBoolean(AppConstant.SP_LOGIN_CHECK_KEY, true);
                    } else {
                        edit.putBoolean(AppConstant.SP_LOGIN_CHECK_KEY, false);
                    }

                    // commit writes synchronously, so the values are stored before the next screen
                    // starts and reads them.
                    edit.commit();

                    if (isPush) {
                        String type = "";
                        try {
                            // A missing field or invalid JSON leaves type empty, and the routing
                            // below then falls to the default WebpageActivity branch.
                            type = new JSONObject(pushInfo).optString("type");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        Intent intent = new Intent();
                        // Example: a payload with type "4" opens RemindActivity with isPush and
                        // the raw payload, type "5" passes only isPush, and any unknown type opens
                        // WebpageActivity with no push extras.
                        if ("2".equals(type)) {
                            intent.setClass(WelcomeActivity.this, WaitDoneActivity.class);
                            intent.putExtra("isPush", true);
                            intent.putExtra("pushInfo", pushInfo);
                        } else if ("3".equals(type)) {
                            // Type 3 needs a server check first, so this branch returns and leaves
                            // starting the next screen and finishing to updateStatusAndJump.
                            updateStatusAndJump();
                            return;
                        } else if ("4".equals(type)) {
                            intent.setClass(WelcomeActivity.this, RemindActivity.class);
                            intent.putExtra("isPush", true);
                            intent.putExtra("pushInfo", pushInfo);
                        } else if ("5".equals(type)) {
                            intent.setClass(WelcomeActivity.this, CluesListActivity.class);
                            intent.putExtra("isPush", true);
                        } else {
                            intent.setClass(WelcomeActivity.this, WebpageActivity.class);
                        }
                        startActivity(intent);
                        finish();
                    } else {
                        Intent intent = new Intent(WelcomeActivity.this, WebpageActivity.class);
                        startActivity(intent);
                        finish();
                    }
                } else {
                    //登入失败 跳转到登陆界面
                    Intent intent = new Intent(WelcomeActivity.this, LoginActivity.class);
                    startActivity(intent);
                    finish();
                }
            }

            @Override
            public void httpFail(String error) {
                // A network failure is handled the same way as a rejected login.
                Intent intent = new Intent(WelcomeActivity.this, LoginActivity.class);
                startActivity(intent);
                finish();
            }
        });
    }

    /**
     * 更新推送消息状态 判断是否还属于个人再跳转
     */
    private void updateStatusAndJump() {
        //获取线索id
        String id = "";
        try {
            // Reads msg.clue_id from the payload. If msg is absent or the JSON is invalid, the
            // exception is swallowed, id stays empty, and the request is still sent.
            id = new JSONObject(pushInfo)
                    .getJSONObject("msg")
                    .optString("clue_id");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Uses the key just stored by the successful login, together with the clue id.
        String strUpdateUrl = AppConstant.ROOT_ADDRESS + "/app/App_api/getStatus?"
                + "key="
                + appSharedPreferences.getString(AppConstant.SP_LOGIN_KEY_KEY, "")
                + "&id="
                + id;
        VolleyUtils.startRequest(strUpdateUrl, null, new VolleyCallBack() {

            @Override
            public void httpLoading() {

            }

            @Override
            public void httpSucceed(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // getInt, getJSONObject and getString throw on missing fields, and the catch
                    // below turns that into the login-screen fallback.
                    if (jsonObject.getInt("code") == 200) {
                        // Two checks choose the screen. The clue's o_uid must equal the stored
                        // o_uid, and its o_status must be one of the three listed codes. Passing
                        // both opens PushDetailActivity; failing either opens PushInfoLoseActivity
                        // with a message for that case.
                        JSONObject data = jsonObject.getJSONObject("data");
                        //此条线索是否归属于个人
                        if (appSharedPreferences.getString(AppConstant.SP_LOGIN_O_UID_KEY, "").equals(data.getString("o_uid"))) {
                            //判断此条线索的状态
                            if ("200000".equals(data.getString("o_status"))
                                    || "200001".equals(data.getString("o_status"))
                                    || "200002".equals(data.getString("o_status"))) {
                                Intent intent = new Intent();
                                intent.setClass(WelcomeActivity.this, PushDetailActivity.class);
                                intent.putExtra("isPush", true);
                                intent.putExtra("pushInfo", pushInfo);
                                startActivity(intent);
                                finish();
                            } else {
                                Intent intent = new Intent();
                                intent.setClass(WelcomeActivity.this, PushInfoLoseActivity.class);
                                intent.putExtra("loseInfo", "您的该条线索已终结");
                                intent.putExtra("pushInfo", pushInfo);
                                startActivity(intent);
                                finish();
                            }
                        } else {
                            Intent intent = new Intent();
                            intent.setClass(WelcomeActivity.this, PushInfoLoseActivity.class);
                            intent.putExtra("loseInfo", "您的该条线索已转交给其他人");
                            intent.putExtra("pushInfo", pushInfo);
                            startActivity(intent);
                            finish();
                        }
                    } else {
                        // A non-200 code from the status query also sends the user to the login
                        // screen.
                        Intent intent = new Intent(WelcomeActivity.this, LoginActivity.class);
                        startActivity(intent);
                        finish();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Intent intent = new Intent(WelcomeActivity.this, LoginActivity.class);
                    startActivity(intent);
                    finish();
                }
            }

            @Override
            public void httpFail(String error) {
                Intent intent = new Intent(WelcomeActivity.this, LoginActivity.class);
                startActivity(intent);
                finish();
            }
        });
    }

}
