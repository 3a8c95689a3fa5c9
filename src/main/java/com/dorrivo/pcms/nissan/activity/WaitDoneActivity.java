/*
 * Shows one to-do summary: a theme, three pending counts and how long ago it was sent, then marks
 * it read. initData reads these values either from a JSON push payload or from plain extras,
 * depending on the "isPush" flag, and writes them into the bound views. The same flag drives
 * navigation: leaving a pushed screen starts WebpageActivity. Tapping a count row calls
 * popAllActivityExceptOne(null) and opens WebpageActivity on a matching clue list URL.
 */
package com.dorrivo.pcms.nissan.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorrivo.pcms.nissan.AppApplication;
import com.dorrivo.pcms.nissan.BaseActivity;
import com.dorrivo.pcms.nissan.R;
import com.dorrivo.pcms.nissan.utils.AppConstant;
import com.dorrivo.pcms.nissan.utils.Tools;

import java.sql.Timestamp;

import org.json.JSONException;
import org.json.JSONObject;

public class WaitDoneActivity extends BaseActivity {

	@Bind(R.id.ll_back)
	LinearLayout llBack;
	@Bind(R.id.tv_theme)
	TextView tvTheme;
	@Bind(R.id.tv_time)
	TextView tvTime;
	@Bind(R.id.tv_need_deal)
	TextView tvNeedDeal;
	@Bind(R.id.rl_need_deal)
	RelativeLayout rlNeedDeal;
	@Bind(R.id.tv_need_visit)
	TextView tvNeedVisit;
	@Bind(R.id.rl_need_visit)
	RelativeLayout rlNeedVisit;
	@Bind(R.id.tv_need_shop)
	TextView tvNeedShop;
	@Bind(R.id.rl_need_shop)
	RelativeLayout rlNeedShop;

	private SharedPreferences appSharedPreferences;
	/**
	 * Captured once when the activity object is created, so the elapsed time is measured against
	 * that moment.
	 */
	private Timestamp now = new Timestamp(System.currentTimeMillis());//获取系统当前时间
	private Intent pushIntent;
	private boolean isPush = false;
	private String id = "";
	private String theme = "";
	private String daichuli = "";
	private String daidaodian = "";
	private String daihuifang = "";
	/**
	 * Epoch seconds, since initData subtracts it from the current time in milliseconds divided by
	 * 1000.
	 */
	private String sendTime = "0";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_wait_done);
		// Binding must come before initData, which writes text straight into the bound views.
		ButterKnife.bind(this);
		initData();
	}

	private void initData() {
		appSharedPreferences = getSharedPreferences(AppConstant.PACKAGE_NAME, MODE_PRIVATE);

		pushIntent = this.getIntent();
		if(pushIntent != null) {
			isPush = pushIntent.getBooleanExtra("isPush", false);
		}

		if(isPush) {
			String pushInfo = null;
			try {
				// The payload is read as a top-level "id" plus a "msg" object holding theme, the
				// three counts and sendtime. If "msg" is missing, getJSONObject throws after id is
				// set, so the other fields keep their defaults, including sendTime "0".
				pushInfo = new JSONObject(pushIntent.getStringExtra("pushInfo")).optString("id");
				id = pushInfo;
				JSONObject msgInfo = new JSONObject(pushIntent.getStringExtra("pushInfo")).getJSONObject("msg");
				theme = msgInfo.optString("theme");
				daichuli = msgInfo.optString("daichuli");
				daidaodian = msgInfo.optString("daidaodian");
				daihuifang = msgInfo.optString("daihuifang");
				sendTime = msgInfo.optString("sendtime");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}else {
			id = pushIntent.getStringExtra("id");
			theme = pushIntent.getStringExtra("theme");
			daichuli = pushIntent.getStringExtra("daichuli");
			daidaodian = pushIntent.getStringExtra("daidaodian");
			daihuifang = pushIntent.getStringExtra("daihuifang");
			sendTime = pushIntent.getStringExtra("sendTime");
		}

		tvTheme.setText(theme);
		tvNeedDeal.setText(daichuli);
		tvNeedVisit.setText(daihuifang);
		tvNeedShop.setText(daidaodian);

		// Seconds since sending; each unit below is a whole count of that span, and the first
		// non-zero one, from years down, is shown. For example, 90000 s gives 0 years, 0
		// thirty-day months and 1 day, so one day ago is shown. 400 days would be 13 months, which
		// is why years are checked first.
		long time =(now.getTime()/1000-Long.parseLong(sendTime));
		int year=((int)(time/(86400*365)));
		int month=((int)(time/(86400*30)));
		int dayAgo=((int)(time/86400));
		int hoursAgo=((int) (time/3600));
		int minutesAgo=((int)(time/60));
		if(year>0) {
			tvTime.setText(year+"年前");
		} else if(month>0) {
			tvTime.setText(month+"月前");
		} else if (dayAgo>0) {
			tvTime.setText(dayAgo+"天前");
		} else if (hoursAgo>0) {
			tvTime.setText(hoursAgo+"小时前");
		} else if (minutesAgo > 0) {
			tvTime.setText(minutesAgo+"分钟前");
		} else {
			tvTime.setText("刚刚");
		}

		// Marks this message id read for the stored login key.
		Tools.setPushInfoRead(WaitDoneActivity.this, appSharedPreferences.getString(AppConstant.SP_LOGIN_KEY_KEY, ""), id);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// 拦截返回，回到webPage
		if(isPush && event.getKeyCode() == KeyEvent.KEYCODE_BACK){
			Intent intent = new Intent(this, WebpageActivity.class);
			startActivity(intent);
		}
		return super.onKeyDown(keyCode, event);
	}

	@OnClick({R.id.ll_back, R.id.rl_need_deal, R.id.rl_need_visit, R.id.rl_need_shop})
	public void onClick(View view) {
		// One intent serves every case: the back row starts it only for a pushed message, and the
		// list rows add a url extra first.
		Intent intent = new Intent(this, WebpageActivity.class);
		switch(view.getId()) {
			case R.id.ll_back:
				if(isPush) {
					startActivity(intent);
				}
				finish();
				break;
			case R.id.rl_need_deal: {
				AppApplication.getInstance().getActivityManager().popAllActivityExceptOne(null);
				// Builds the to_be_process list URL from the stored customer id and O_UID values;
				// the visit and shop rows below both open the to_follow_up list instead.
				String url = AppConstant.ROOT_ADDRESS + "/app/Wechat_clue/getlist/" + appSharedPreferences.getString(AppConstant.SP_LOGIN_CUSTOMER_ID_KEY, "") + "/" + appSharedPreferences.getString(AppConstant.SP_LOGIN_O_UID_KEY, "") + "/to_be_process/1?suffix=adviser";
				intent.putExtra("url", url);
				startActivity(intent);
				break;
			}
			case R.id.rl_need_visit:
			case R.id.rl_need_shop: {
				AppApplication.getInstance().getActivityManager().popAllActivityExceptOne(null);
				String url = AppConstant.ROOT_ADDRESS + "/app/Wechat_clue/getlist/" + appSharedPreferences.getString(AppConstant.SP_LOGIN_CUSTOMER_ID_KEY, "") + "/" + appSharedPreferences.getString(AppConstant.SP_LOGIN_O_UID_KEY, "") + "/to_follow_up/1?suffix=adviser";
				intent.putExtra("url", url);
				startActivity(intent);
				break;
			}
		}
	}

}
