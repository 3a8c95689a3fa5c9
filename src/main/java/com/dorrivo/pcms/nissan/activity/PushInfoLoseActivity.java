/*
 * Shows the text passed in the "loseInfo" extra and marks the push named in the "pushInfo" JSON as
 * read. Leaving by the back row or the back key opens WebpageActivity.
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

import org.json.JSONException;
import org.json.JSONObject;

public class PushInfoLoseActivity extends BaseActivity {
	
	@Bind(R.id.ll_back)
	LinearLayout llBack;
	@Bind(R.id.tv_lose_info)
	TextView tvLoseInfo;
	
	private SharedPreferences appSharedPreferences;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_push_info_lose);
		ButterKnife.bind(this);
		
		initData();
	}
	
	private void initData() {
		appSharedPreferences = getSharedPreferences(AppConstant.PACKAGE_NAME, Activity.MODE_PRIVATE);
		
		Intent intent = getIntent();
		//显示丢失信息
		tvLoseInfo.setText(intent.getStringExtra("loseInfo"));
		
		// Both JSONException and NullPointerException are caught, so a bad pushInfo only skips
		// marking as read and the screen still shows.
		try {
			JSONObject json = new JSONObject(intent.getStringExtra("pushInfo"));
			// If the JSON has no id key, optString gives "", and that empty id is still passed on.
			String id = json.optString("id");
			Tools.setPushInfoRead(PushInfoLoseActivity.this, appSharedPreferences.getString(AppConstant.SP_LOGIN_KEY_KEY, ""), id);
		} catch (JSONException | NullPointerException e) {
			e.printStackTrace();
		}
	}
	
	//返回键事件
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Unlike the other push screens, the back key opens WebpageActivity whether or not this
		// came from a push; super still handles the key afterwards.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			Intent intent = new Intent(PushInfoLoseActivity.this, WebpageActivity.class);
			startActivity(intent);
		}
		return super.onKeyDown(keyCode, event);
	}

	@OnClick(R.id.ll_back)
	public void onClick() {
		// The back row does the same, then finishes this screen itself.
		Intent intent = new Intent(PushInfoLoseActivity.this, WebpageActivity.class);
		startActivity(intent);
		finish();
	}

}
