/*
 * Shows the signed-in user's nickname, the app version and a count fetched from the server, and
 * offers navigation and logout. initData runs on every onResume, so the count and nickname are
 * refreshed each time the screen returns to the front. initData also sets up the shared
 * preferences that logout later reads the session key from. Both requests hide the progress bar
 * before parsing and pass a 202 reply to Tools.logoutClearInfo, which logout also calls on 200.
 */
package com.dorrivo.pcms.nissan.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorrivo.pcms.nissan.BaseActivity;
import com.dorrivo.pcms.nissan.R;
import com.dorrivo.pcms.nissan.utils.AppConstant;
import com.dorrivo.pcms.nissan.utils.Tools;
import com.dorrivo.pcms.nissan.volley.VolleyCallBack;
import com.dorrivo.pcms.nissan.volley.VolleyUtils;

import org.json.JSONObject;

public class PersonalActivity extends BaseActivity {

    @Bind(R.id.ll_back)
    LinearLayout llBack;
    @Bind(R.id.tv_nickname)
    TextView tvNickname;
    @Bind(R.id.tv_info_num)
    TextView tvInfoNum;
    @Bind(R.id.rl_push_info)
    RelativeLayout rlPushInfo;
    @Bind(R.id.rl_feedback)
    RelativeLayout rlFeedback;
    @Bind(R.id.tv_version)
    TextView tvVersion;
    @Bind(R.id.btn_logout)
    Button btnLogout;
    @Bind(R.id.pb_activity_loading_data)
    ProgressBar pbActivityLoadingData;

    private SharedPreferences appSharedPreferences;
    private String strLogoutUrl = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal);
        ButterKnife.bind(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        initData();
    }

    private void initData() {
        // Set here rather than in onCreate. logout depends on this field, and the order holds
        // because onResume always runs before any click.
        appSharedPreferences = getSharedPreferences(AppConstant.PACKAGE_NAME, MODE_PRIVATE);
        tvNickname.setText(appSharedPreferences.getString(AppConstant.SP_LOGIN_NICKNAME_KEY, ""));
        tvVersion.setText("V" + AppConstant.APP_VERSION);

        // The session key saved at login is appended as the key parameter. If no key is stored,
        // the parameter is empty.
        String strInfoNum = AppConstant.ROOT_ADDRESS + "/app/App_api/getNum?key=" + appSharedPreferences.getString(AppConstant.SP_LOGIN_KEY_KEY, "");
        pbActivityLoadingData.setVisibility(View.VISIBLE);
        VolleyUtils.startRequest(strInfoNum, null, new VolleyCallBack() {
            @Override
            public void httpLoading() {
            }

            @Override
            public void httpSucceed(String result) {
                // Hidden before parsing, so the bar disappears even when the reply is not valid
                // JSON.
                pbActivityLoadingData.setVisibility(View.GONE);
                try {
                    // A reply that is not JSON, or that lacks code, msg, data or num, throws and
                    // lands in the catch. The catch only logs, so the count keeps its previous
                    // text.
                    JSONObject jo = new JSONObject(result);
                    int code = jo.getInt("code");
                    String msg = jo.getString("msg");
                    if (200 == code) {
                        String num = jo.getJSONObject("data").getString("num");
                        tvInfoNum.setText(num);
                    } else if (202 == code) {
                        Toast.makeText(PersonalActivity.this, msg, Toast.LENGTH_LONG).show();
                        Tools.logoutClearInfo(PersonalActivity.this);
                    } else {
                        Toast.makeText(PersonalActivity.this, msg, Toast.LENGTH_LONG).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void httpFail(String error) {
                pbActivityLoadingData.setVisibility(View.GONE);
                Toast.makeText(PersonalActivity.this, "服务器异常", Toast.LENGTH_LONG).show();
            }
        });
    }

    @OnClick({R.id.ll_back, R.id.rl_push_info, R.id.rl_feedback, R.id.btn_logout})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                // Back starts WebpageActivity anew and finishes this screen, rather than just
                // closing it.
                Intent backIntent = new Intent(this, WebpageActivity.class);
                startActivity(backIntent);
                finish();
                break;
            case R.id.rl_push_info:
                // The push-info and feedback screens open on top, so pressing back returns here
                // and onResume refreshes the count.
                Intent infoListIntent = new Intent(this, InfoListActivity.class);
                startActivity(infoListIntent);
                break;
            case R.id.rl_feedback:
                Intent feedbackIntent = new Intent(this, FeedbackActivity.class);
                startActivity(feedbackIntent);
                break;
            case R.id.btn_logout:
                logout();
                break;
        }
    }

    private void logout() {
        strLogoutUrl = AppConstant.ROOT_ADDRESS + "/app/App_api/logout?key=" + appSharedPreferences.getString(AppConstant.SP_LOGIN_KEY_KEY, "");
        pbActivityLoadingData.setVisibility(View.VISIBLE);
        VolleyUtils.startRequest(strLogoutUrl, null, new VolleyCallBack() {
            @Override
            public void httpLoading() {

            }

            @Override
            public void httpSucceed(String result) {
                pbActivityLoadingData.setVisibility(View.GONE);
                try {
                    JSONObject jo = new JSONObject(result);
                    int code = jo.getInt("code");
                    String msg = jo.getString("msg");
                    // A 200 code clears the stored login without a message, and 202 does the same
                    // after a toast. Any other code shows msg and keeps the session.
                    if (200 == code) {
                        Tools.logoutClearInfo(PersonalActivity.this);
                    } else if (202 == code) {
                        Toast.makeText(PersonalActivity.this, msg, Toast.LENGTH_LONG).show();
                        Tools.logoutClearInfo(PersonalActivity.this);
                    } else {
                        Toast.makeText(PersonalActivity.this, msg, Toast.LENGTH_LONG).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void httpFail(String error) {
                // On failure nothing is cleared, so the user stays logged in and can tap logout
                // again.
                pbActivityLoadingData.setVisibility(View.GONE);
                Toast.makeText(PersonalActivity.this, "服务器异常，请重试", Toast.LENGTH_LONG).show();
            }
        });
    }
}
