/*
 * Sends the user's written feedback to the server. onCreate binds the views, and initView loads
 * the app preferences and keeps a live character counter under the input. Tapping submit with
 * empty text only shows a prompt. Otherwise, submit builds a query URL from the stored login key
 * and the message, shows the progress bar, disables the button and starts a Volley request. The
 * callbacks restore the button and then either finish, log the user out or show the server's
 * message.
 */
package com.dorrivo.pcms.nissan.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorrivo.pcms.nissan.BaseActivity;
import com.dorrivo.pcms.nissan.R;
import com.dorrivo.pcms.nissan.utils.AppConstant;
import com.dorrivo.pcms.nissan.utils.StringHelper;
import com.dorrivo.pcms.nissan.utils.Tools;
import com.dorrivo.pcms.nissan.volley.VolleyCallBack;
import com.dorrivo.pcms.nissan.volley.VolleyUtils;

import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class FeedbackActivity extends BaseActivity {

    @Bind(R.id.ll_back)
    LinearLayout llBack;
    @Bind(R.id.et_feedback_content)
    EditText etFeedbackContent;
    @Bind(R.id.tv_input_num)
    TextView tvInputNum;
    @Bind(R.id.btn_submit)
    Button btnSubmit;
    @Bind(R.id.pb_activity_loading_data)
    ProgressBar pbActivityLoadingData;

    /**
     * Opened in initView under AppConstant.PACKAGE_NAME; submit reads the saved login key from it.
     */
    private SharedPreferences appSharedPreferences;

    /**
     * Captured on each submit tap, so submit encodes the text that was checked rather than
     * anything typed afterwards.
     */
    private String strFeedbackContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_feedback);
        ButterKnife.bind(this);

        initView();
    }

    private void initView() {

        appSharedPreferences = getSharedPreferences(AppConstant.PACKAGE_NAME,
                Context.MODE_PRIVATE);

        etFeedbackContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shows the current length over 200 after every edit; for example, 15 typed
                // characters read 15/200.
                tvInputNum.setText(etFeedbackContent.getText().toString().length() + "/200");
            }
        });

    }

    @OnClick({R.id.ll_back, R.id.btn_submit})
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.ll_back://返回键
                finish();
                break;

            case R.id.btn_submit:
                strFeedbackContent = etFeedbackContent.getText().toString();
                // Empty input stops here with a prompt, so no request is sent.
                if (StringHelper.isEmpty(strFeedbackContent)) {
                    Toast.makeText(this, "请输入您的反馈意见", Toast.LENGTH_LONG).show();
                } else {
                    submit();
                }

                break;
        }
    }

    private void submit() {

        String strFeedbackUrl;
        try {
            // Both values are URL-encoded, so spaces, & or = in the message cannot break the
            // query. A missing login key is sent as an empty key parameter.
            strFeedbackUrl = AppConstant.ROOT_ADDRESS + "/app/App_api/feedback?" +
                    "key=" + URLEncoder.encode(appSharedPreferences.getString(AppConstant.SP_LOGIN_KEY_KEY, ""), "UTF-8") +
                    "&message=" + URLEncoder.encode(strFeedbackContent, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // UTF-8 总是受支持
            throw new AssertionError(e);
        }

        // The button stays disabled until one of the callbacks re-enables it, which blocks
        // duplicate submissions while a request is in flight.
        pbActivityLoadingData.setVisibility(View.VISIBLE);
        btnSubmit.setEnabled(false);
        VolleyUtils.startRequest(strFeedbackUrl, null, new VolleyCallBack() {

            @Override
            public void httpLoading() {

            }

            @Override
            public void httpSucceed(String success) {
                pbActivityLoadingData.setVisibility(View.GONE);
                btnSubmit.setEnabled(true);

                try {
                    JSONObject jo = new JSONObject(success);
                    // getInt and getString throw when a field is missing, which lands in the
                    // catch and shows the server error.
                    int code = jo.getInt("code");
                    String msg = jo.getString("msg");

                    // Code 200 means accepted: thank the user and close. Code 202 shows the server
                    // message and clears the login via Tools.logoutClearInfo. Any other code just
                    // shows msg.
                    if (200 == code) {
                        Toast.makeText(FeedbackActivity.this, "反馈成功，我们会尽快处理您的问题，谢谢", Toast
                                .LENGTH_LONG).show();
                        finish();
                    } else if (202 == code) {
                        Toast.makeText(FeedbackActivity.this, msg, Toast.LENGTH_LONG).show();
                        Tools.logoutClearInfo(FeedbackActivity.this);
                    } else {
                        Toast.makeText(FeedbackActivity.this, msg, Toast.LENGTH_LONG).show();
                    }
                } catch (Exception e) {
                    // Unparseable replies end here with the same retry prompt as a network
                    // failure.
                    e.printStackTrace();
                    Toast.makeText(FeedbackActivity.this, "服务器异常，请重新提交", Toast.LENGTH_LONG).show();
                }

            }

            @Override
            public void httpFail(String fail) {
                // A failure restores the button and hides the progress bar so the user can submit
                // again.
                pbActivityLoadingData.setVisibility(View.GONE);
                btnSubmit.setEnabled(true);
                Toast.makeText(FeedbackActivity.this, "服务器异常，请重新提交", Toast.LENGTH_LONG).show();
            }
        });
    }
}
