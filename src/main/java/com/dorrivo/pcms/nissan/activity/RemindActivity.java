/*
 * Shows a reminder's theme, sender, content and a relative send time, then marks it read. When
 * isPush is set, initData takes these from the push JSON's msg object; otherwise it reads plain
 * intent extras. It turns sendTime, in Unix seconds, into the largest whole unit elapsed. Leaving
 * a push-opened reminder by the back key or the back row opens WebpageActivity.
 */
package com.dorrivo.pcms.nissan.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorrivo.pcms.nissan.BaseActivity;
import com.dorrivo.pcms.nissan.R;
import com.dorrivo.pcms.nissan.utils.AppConstant;
import com.dorrivo.pcms.nissan.utils.Tools;

import java.sql.Timestamp;

import org.json.JSONException;
import org.json.JSONObject;

public class RemindActivity extends BaseActivity {
	
	@Bind(R.id.ll_back)
	LinearLayout llBack;
	@Bind(R.id.tv_theme)
	TextView tvTheme;
	@Bind(R.id.tv_time)
	TextView tvTime;
	@Bind(R.id.tv_sender)
	TextView tvSender;
	@Bind(R.id.tv_content)
	TextView tvContent;
	
	private SharedPreferences appSharedPreferences;
	private String title;
	private String sender;
	private String content;
	private String sendTime;
	/**
	 * Captured when the activity instance is created; it is the reference point for the relative
	 * time.
	 */
	private Timestamp now = new Timestamp(System.currentTimeMillis());
	private boolean isPush = false;
	private Intent pushIntent;
	private String id = "";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_remind);
		ButterKnife.bind(this);
		
		initData();
	}

	private void initData() {
		appSharedPreferences = getSharedPreferences(AppConstant.PACKAGE_NAME, Activity.MODE_PRIVATE);
		
		pushIntent = getIntent();
		if (pushIntent != null) {
			isPush = pushIntent.getBooleanExtra("isPush", false);
		}
		
		if (isPush) {
			//从推送信息读取
			try {
				JSONObject json = new JSONObject(pushIntent.getStringExtra("pushInfo"));
				id = json.optString("id");
				JSONObject msgJson = json.getJSONObject("msg");
				title = msgJson.optString("title");
				sender = msgJson.optString("sender");
				content = msgJson.optString("content");
				sendTime = msgJson.optString("sendtime");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else {
			//从Intent参数读取
			id = pushIntent.getStringExtra("id");
			title = pushIntent.getStringExtra("theme");
			sender = pushIntent.getStringExtra("sender");
			content = pushIntent.getStringExtra("content");
			sendTime = pushIntent.getStringExtra("sendTime");
		}
		
		tvTheme.setText(title);
		tvSender.setText("发送者："+sender);
		tvContent.setText(content);
		//相对时间处理
		long laterTimestamp = now.getTime() / 1000;
		// sendTime must be decimal seconds since the epoch; Long.parseLong throws on null or
		// non-numeric text.
		long earlyTimestamp = Long.parseLong(sendTime);
		long timeCompare = laterTimestamp-earlyTimestamp;
		// Uses fixed 365-day years and 30-day months, checked from largest down. Example: 90000 s
		// gives day 1 and hour 25, so "1天前" shows; 59 s makes minute 0, giving "刚刚". A future
		// sendTime makes every unit zero or negative and also shows "刚刚".
		int year =(int) (timeCompare / (60 * 60 * 24 * 365));
		int month = (int) (timeCompare / (60 * 60 * 24 * 30));
		int day = (int) (timeCompare / (60 * 60 * 24));
		int hour = (int) (timeCompare / (60 * 60));
		int minute = (int) (timeCompare / 60);
		if(year > 0) {
			tvTime.setText(year+"年前");
		} else if(month > 0) {
			tvTime.setText(month+"月前");
		} else if(day > 0) {
			tvTime.setText(day+"天前");
		} else if(hour > 0) {
			tvTime.setText(hour+"小时前");
		} else if(minute > 0) {
			tvTime.setText(minute+"分钟前");
		} else {
			tvTime.setText("刚刚");
		}
		
		//修改状态->已读
		Tools.setPushInfoRead(RemindActivity.this, appSharedPreferences.getString(AppConstant.SP_LOGIN_KEY_KEY, ""), id);
	}
	
	//返回键事件
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only push-opened reminders route to WebpageActivity; otherwise back just closes the
		// screen.
		if (isPush && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			Intent intent = new Intent(RemindActivity.this, WebpageActivity.class);
			startActivity(intent);
		}
		return super.onKeyDown(keyCode, event);
	}

	@OnClick(R.id.ll_back)
	public void onClick() {
		// Same rule as the back key, but this screen finishes itself in both cases.
		if (isPush) {
			Intent intent = new Intent(RemindActivity.this, WebpageActivity.class);
			startActivity(intent);
		}
		finish();
	}

}
