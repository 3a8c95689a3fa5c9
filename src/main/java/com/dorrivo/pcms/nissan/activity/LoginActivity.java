/*
 * Shows the login form, restores the saved user name, password choice and server choice from
 * shared preferences, and on a successful login stores the session details and opens
 * WebpageActivity. onCreate binds the views and calls initView, which also gets the sensor and
 * vibrator services that onResume and onPause use to start and stop listening to the
 * accelerometer. When AppConstant.IS_DBG is set, a shake reveals the server radio group, and the
 * checked radio decides the root address before the request is sent. login builds a URL carrying
 * the typed credentials as query parameters and handles the reply in callbacks that update the
 * views and preferences.
 */
package com.dorrivo.pcms.nissan.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorrivo.pcms.nissan.BaseActivity;
import com.dorrivo.pcms.nissan.R;
import com.dorrivo.pcms.nissan.bean.LoginInfo;
import com.dorrivo.pcms.nissan.utils.AppConstant;
import com.dorrivo.pcms.nissan.utils.StringHelper;
import com.dorrivo.pcms.nissan.utils.Tools;
import com.dorrivo.pcms.nissan.volley.VolleyCallBack;
import com.dorrivo.pcms.nissan.volley.VolleyUtils;

public class LoginActivity extends BaseActivity implements SensorEventListener {

    @Bind(R.id.et_login_name)
    EditText etLoginName;
    @Bind(R.id.et_login_password)
    EditText etLoginPassword;
    @Bind(R.id.cb_remember_password)
    CheckBox cbRememberPassword;
    @Bind(R.id.ll_remember_password)
    LinearLayout llRememberPassword;
    @Bind(R.id.btn_login)
    Button btnLogin;
    @Bind(R.id.pb_activity_loading_data)
    ProgressBar pbActivityLoadingData;
    @Bind(R.id.rb_test_old)
    RadioButton rbTestOld;
    @Bind(R.id.rb_test)
    RadioButton rbTest;
    @Bind(R.id.rb_release)
    RadioButton rbRelease;
    @Bind(R.id.rg_change_ip)
    RadioGroup rgChangeIp;

    /**
     * Opened in initView under AppConstant.PACKAGE_NAME. The same store holds the login state that
     * httpSucceed writes.
     */
    private SharedPreferences appSharedPreferences;
    /**
     * onClick copies strLoginName and strLoginPassword from the fields just before login() reads
     * them, so login must not run without these being set first.
     */
    private String strLoginName, strLoginPassword, strLoginUrl;
    /**
     * Server choice, read once in initView and used only to pick which radio starts checked.
     */
    private boolean isReleaseIP, isTestOldIp, isTestIp;
    private LoginInfo loginInfo;


    // 声明传感器管理器和振动器
    private SensorManager sensorManager = null;
    private Vibrator vibrator = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        appSharedPreferences = getSharedPreferences(AppConstant.PACKAGE_NAME, MODE_PRIVATE);
        etLoginName.setText(appSharedPreferences.getString(AppConstant.SP_LOGIN_USER_NAME_KEY, ""));
        // The remember flag defaults to true, so on a first run the box is checked and the saved
        // password, which defaults to empty, is filled in.
        cbRememberPassword.setChecked(appSharedPreferences.getBoolean(AppConstant.SP_IS_REMEMBER_PASSWORD_KEY, true));
        if (appSharedPreferences.getBoolean(AppConstant.SP_IS_REMEMBER_PASSWORD_KEY, true)) {
            etLoginPassword.setText(appSharedPreferences.getString(AppConstant.SP_LOGIN_PASSWORD_KEY, ""));
        } else {
            etLoginPassword.setText("");
        }
        // Release defaults to true, so a fresh install selects the release radio. The order of the
        // checks below puts release before test and test before old test. If all three are false,
        // no radio starts checked.
        isReleaseIP = appSharedPreferences.getBoolean(AppConstant.SP_IS_RELEASE_IP, true);
        isTestOldIp = appSharedPreferences.getBoolean("test_old_ip", false);
        isTestIp = appSharedPreferences.getBoolean("test_ip", false);

        if(isReleaseIP) {
            rbRelease.setChecked(true);
        } else if(isTestIp) {
            rbTest.setChecked(true);
        } else if(isTestOldIp) {
            rbTestOld.setChecked(true);
        }

        // 获取传感器管理器的实例
        sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        // 获得振动服务的实例
        vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // 取消监听器
        sensorManager.unregisterListener(this);
    }

    @Override
    protected void onResume() {
        // sensorManager is set in initView from onCreate, which runs before the first onResume.
        // Registering here and unregistering in onPause keeps the listener active only while this
        // screen is in front.
        super.onResume();
        // 监听加速度传感器的状态
        sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_NORMAL);
    }

    /**
     * Accuracy changes are ignored; only raw readings matter for the shake test.
     */
    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    // 重力感应监听
    @Override
    public void onSensorChanged(SensorEvent event) {
        // Accelerometer readings are in m/s², and a device at rest shows about 9.8 on its vertical
        // axis, so the threshold of 17 needs a sharp shake. For example, values {2, 18.5, 9} pass
        // on the y axis.
        int sensorType = event.sensor.getType();
        float[] values = event.values;
        if (sensorType == Sensor.TYPE_ACCELEROMETER) {
            // 任意轴加速度超过17视为摇一摇
            if (Math.abs(values[0]) > 17.0F || Math.abs(values[1]) > 17.0F || Math.abs(values[2]) > 17.0F) {
                // When IS_DBG is off, a shake does nothing. Once shown, the radio group stays
                // visible for this activity instance, and each further reading over the threshold
                // vibrates again.
                if (AppConstant.IS_DBG) {
                    //震动
                    vibrator.vibrate(500);
                    rgChangeIp.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @OnClick({R.id.ll_remember_password, R.id.btn_login})
    public void onClick(View view) {
        switch (view.getId()) {
            // The whole row acts as a tap target for the checkbox and flips its state.
            case R.id.ll_remember_password:
                if (cbRememberPassword.isChecked()) {
                    cbRememberPassword.setChecked(false);
                } else {
                    cbRememberPassword.setChecked(true);
                }
                break;
            case R.id.btn_login:
                strLoginName = etLoginName.getText().toString();
                strLoginPassword = etLoginPassword.getText().toString();
                // Both fields must be non-empty according to StringHelper.isEmpty before any
                // server switch or request happens. Otherwise only a toast is shown.
                if (!StringHelper.isEmpty(strLoginName) && !StringHelper.isEmpty(strLoginPassword)) {
                    if (AppConstant.IS_DBG) {
                        // The chosen server is saved so that initView selects it again next time.
                        // AppConstant.ROOT_ADDRESS is changed for the whole process, which also
                        // affects later requests from other screens. The final else covers old
                        // test and also the case where no radio is checked.
                        if (rbRelease.isChecked()) {
                            // Each flag gets its own edit and commit, so this makes three
                            // synchronous writes, and exactly one of the three flags ends up true.
                            appSharedPreferences.edit().putBoolean(AppConstant.SP_IS_RELEASE_IP, true).commit();
                            appSharedPreferences.edit().putBoolean("test_old_ip", false).commit();
                            appSharedPreferences.edit().putBoolean("test_ip", false).commit();
                            AppConstant.ROOT_ADDRESS = "https://release-server.example";
                        } else if (rbTest.isChecked()) {
                            appSharedPreferences.edit().putBoolean(AppConstant.SP_IS_RELEASE_IP, false).commit();
                            appSharedPreferences.edit().putBoolean("test_old_ip", false).commit();
                            appSharedPreferences.edit().putBoolean("test_ip", true).commit();
                            AppConstant.ROOT_ADDRESS = "http://staging-server.example";
                        } else {
                            appSharedPreferences.edit().putBoolean(AppConstant.SP_IS_RELEASE_IP, false).commit();
                            appSharedPreferences.edit().putBoolean("test_old_ip", true).commit();
                            appSharedPreferences.edit().putBoolean("test_ip", false).commit();
                            AppConstant.ROOT_ADDRESS = "http://legacy-staging-server.example";
                        }
                    }
                    // When IS_DBG is off, ROOT_ADDRESS is used as it already stands.
                    login();
                } else {
                    Toast.makeText(this, "用户名或密码不能为空", Toast.LENGTH_LONG).show();
                }
                break;
        }
    }

    private void login() {
        // Name and password go through Uri.encode so that characters such as space or & do not
        // break the query. For example, a&b becomes a%26b, and a space becomes %20.
        strLoginUrl = AppConstant.ROOT_ADDRESS + "/app/App_api/login?password=" + Uri.encode(strLoginPassword) + "&registration_id=" + AppConstant.DEVICE_ID + "&userName=" + Uri.encode(strLoginName) + "&t=android";
        // The progress bar is hidden again in both httpSucceed and httpFail.
        pbActivityLoadingData.setVisibility(View.VISIBLE);
        VolleyUtils.startRequest(strLoginUrl, null, new VolleyCallBack() {
            @Override
            public void httpLoading() {

            }

            @Override
            public void httpSucceed(String result) {
                pbActivityLoadingData.setVisibility(View.GONE);
                // The whole reply is mapped to LoginInfo. A code other than 200 shows the server's
                // own msg and leaves the user on this screen.
                loginInfo = Tools.fromJsonToObj(result, LoginInfo.class);
                if (loginInfo.getCode() != 200) {
                    Toast.makeText(LoginActivity.this, loginInfo.getMsg(), Toast.LENGTH_LONG).show();
                } else {
                    // A 200 reply without a data object is treated as a server error.
                    if (loginInfo.getData() == null) {
                        Toast.makeText(LoginActivity.this, "服务器异常，请重新提交", Toast.LENGTH_LONG).show();
                    } else {
                        SharedPreferences.Editor edit = appSharedPreferences.edit();
                        edit.putString(AppConstant.SP_LOGIN_USER_NAME_KEY, strLoginName);
                        // When remember is unchecked, an empty string overwrites any saved
                        // password, so initView will not refill it.
                        edit.putString(AppConstant.SP_LOGIN_PASSWORD_KEY, cbRememberPassword.isChecked() ? strLoginPassword : "");
                        edit.putBoolean(AppConstant.SP_IS_REMEMBER_PASSWORD_KEY, cbRememberPassword.isChecked());
                        // Marks the app as logged in. The strings that follow come straight from
                        // the reply's data object.
                        edit.putBoolean(AppConstant.SP_IS_LOGIN_KEY, true);

                        edit.putString(AppConstant.SP_LOGIN_TYPE_KEY, loginInfo.getData().getType());
                        edit.putString(AppConstant.SP_LOGIN_CUSTOMER_ID_KEY, loginInfo.getData().getCustomer_id());
                        edit.putString(AppConstant.SP_LOGIN_O_UID_KEY, loginInfo.getData().getO_uid());
                        edit.putString(AppConstant.SP_LOGIN_TABLE_SUFFIX_KEY, loginInfo.getData().getTable_suffix());
                        edit.putString(AppConstant.SP_LOGIN_URL_KEY, loginInfo.getData().getUrl());
                        edit.putString(AppConstant.SP_LOGIN_NICKNAME_KEY, loginInfo.getData().getName());
                        edit.putString(AppConstant.SP_LOGIN_KEY_KEY, loginInfo.getData().getKey());
                        edit.putString(AppConstant.SP_LOGIN_TEL_KEY, loginInfo.getData().getTel());
                        // The data_item collection is stored as its toString text, and the two
                        // membership checks below derive booleans from it.
                        edit.putString(AppConstant.SP_PERMISSIONS_KEY, loginInfo.getData().getData_item().toString());

                        // If the collection holds 98, the distribution flag is set to true;
                        // otherwise it is set to false. Because both branches write the flag, a
                        // stale true from an earlier login is always overwritten. The check for
                        // 100 below works the same way for the check flag.
                        if (loginInfo.getData().getData_item().contains(98)) {
                            edit.putBoolean(AppConstant.SP_LOGIN_DISTRIBUTION_KEY, true);
                        } else {
                            edit.putBoolean(AppConstant.SP_LOGIN_DISTRIBUTION_KEY, false);
                        }

                        if (loginInfo.getData().getData_item().contains(100)) {
                            edit.putBoolean(AppConstant.SP_LOGIN_CHECK_KEY, true);
                        } else {
                            edit.putBoolean(AppConstant.SP_LOGIN_CHECK_KEY, false);
                        }

                        // commit writes synchronously, so the stored session is in place before
                        // WebpageActivity starts.
                        edit.commit();

                        Intent intent = new Intent(LoginActivity.this, WebpageActivity.class);
                        startActivity(intent);
                        // finish removes the login screen, so pressing back in WebpageActivity
                        // does not return here.
                        finish();
                    }
                }
            }

            @Override
            public void httpFail(String error) {
                // Any request failure gives one fixed message. The typed fields are kept, so the
                // user can tap login again.
                pbActivityLoadingData.setVisibility(View.GONE);
                Toast.makeText(LoginActivity.this, "服务器异常，请重新提交", Toast.LENGTH_LONG).show();
            }
        });
    }
}
