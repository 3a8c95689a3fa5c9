/*
 * Shows a push message's detail page in a WebView and marks that message as read. onCreate binds
 * the views, then initView configures the WebView and its clients, then initData chooses the
 * address and loads it. initData relies on initView having set appSharedPreferences first. The
 * address comes straight from a "url" extra, which must be http or https, or, for a push, is built
 * from the push JSON and the stored login ids. When the page came from a push, leaving it by the
 * back key or by the page's goback call opens WebpageActivity.
 */
package com.dorrivo.pcms.nissan.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dorrivo.pcms.nissan.BaseActivity;
import com.dorrivo.pcms.nissan.R;
import com.dorrivo.pcms.nissan.utils.AppConstant;
import com.dorrivo.pcms.nissan.utils.StringHelper;
import com.dorrivo.pcms.nissan.utils.Tools;

import org.json.JSONException;
import org.json.JSONObject;

public class PushDetailActivity extends BaseActivity {
	
	@Bind(R.id.pb_webview)
	ProgressBar pbWebview;
	@Bind(R.id.wv_webpage)
	WebView wvWebpage;
	
	/**
	 * App-private preferences named after the package; they supply the customer id, o_uid and
	 * login key used below.
	 */
	private SharedPreferences appSharedPreferences;
	private String id = "";
	private String url = "";
	/**
	 * Set from the "isPush" extra; decides whether leaving this screen also starts
	 * WebpageActivity.
	 */
	private boolean isPush = false;
	private Intent pushIntent;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_push_detail);
		ButterKnife.bind(this);
		
		// Order matters: initData reads appSharedPreferences and loads into the WebView, both of
		// which initView prepares.
		initView();
		initData();
	}
	
	private void initView() {
		appSharedPreferences = getSharedPreferences(AppConstant.PACKAGE_NAME, Activity.MODE_PRIVATE);
		
		// 设置支持javascript脚本
		wvWebpage.getSettings().setJavaScriptEnabled(true);
		// 不保存表单数据
		wvWebpage.getSettings().setSaveFormData(false);
		// 不支持缩放
		wvWebpage.getSettings().setSupportZoom(false);
		// 开启DOM存储
		wvWebpage.getSettings().setDomStorageEnabled(true);
		//设置应用缓存内容的最大值
		wvWebpage.getSettings().setAppCacheMaxSize(1024*1024*8);
		//设置应用缓存路径
		String appCachePath = getApplicationContext().getCacheDir().getAbsolutePath();
		wvWebpage.getSettings().setAppCachePath(appCachePath);
		//设置允许访问文件
		wvWebpage.getSettings().setAllowFileAccess(true);
		//设置开启应用程序缓存
		wvWebpage.getSettings().setAppCacheEnabled(true);
		
		wvWebpage.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// mailto and tel links, and links to other hosts, go to an external app via
				// ACTION_VIEW; the rest load inside this WebView, and returning true stops the
				// default handling.
				if (url.startsWith("mailto:") || url.startsWith("tel:")
						|| !Uri.parse(AppConstant.ROOT_ADDRESS).getHost().equals(Uri.parse(url).getHost())) {
					Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
					startActivity(intent);
				} else {
					view.loadUrl(url);
				}
				return true;
			}
		});
		wvWebpage.setWebChromeClient(new WebChromeClient());
		
		// Page scripts reach GoBackJavaScriptInterface under the name backObj, so a call to
		// backObj.goback() closes this screen.
		wvWebpage.addJavascriptInterface(new GoBackJavaScriptInterface(), "backObj");
	}
	
	/**
	 * Hides the progress bar once loading reports 100; nothing in this class makes it visible
	 * again, so later in-page navigations show no progress.
	 */
	public class WebChromeClient extends android.webkit.WebChromeClient {
		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			if (newProgress ==100) {
				pbWebview.setVisibility(View.GONE);
			}
			super.onProgressChanged(view, newProgress);
		}
	}
	
	final class GoBackJavaScriptInterface {
		
		@JavascriptInterface
		public void goback() {
			// For a push-opened page, WebpageActivity is started before this screen finishes, so
			// the user lands there.
			if (isPush) {
				Intent intent = new Intent(PushDetailActivity.this, WebpageActivity.class);
				startActivity(intent);
			}
			PushDetailActivity.this.finish();
		}
	}
	
	
	private void initData() {
		pushIntent = getIntent();
		if (pushIntent != null) {
			isPush = pushIntent.getBooleanExtra("isPush", false);
		}
		// A non-empty url extra wins even when isPush is true; if that url is not http or https,
		// url stays empty and id comes from the "id" extra.
		if (!StringHelper.isEmpty(pushIntent.getStringExtra("url"))) {
			//直接传入url
			id = pushIntent.getStringExtra("id");
			String extraUrl = pushIntent.getStringExtra("url");
			if (isWebUrl(extraUrl)) {
				url = extraUrl;
			}
		} else {
			// Example: customer id C1, o_uid U2, clue_id 7, o_status 1, o_fail 0 give ROOT_ADDRESS
			// + /app/Wechat_clue/detail/C1/U2/7/1/0/to_follow_up/1. Missing msg keys become empty
			// segments, since optString returns "".
			if (isPush) {
				//由推送信息拼接url
				try {
					JSONObject json = new JSONObject(pushIntent.getStringExtra("pushInfo"));
					id = json.optString("id");
					JSONObject msgJson = json.getJSONObject("msg");
					String clueId = msgJson.optString("clue_id");
					String oStatus = msgJson.optString("o_status");
					String oFail = msgJson.optString("o_fail");
					url = AppConstant.ROOT_ADDRESS + "/app/Wechat_clue/detail/"
							+ appSharedPreferences.getString(AppConstant.SP_LOGIN_CUSTOMER_ID_KEY, "") + "/"
							+ appSharedPreferences.getString(AppConstant.SP_LOGIN_O_UID_KEY, "") + "/"
							+ clueId + "/" + oStatus + "/" + oFail + "/to_follow_up/1";
				} catch (JSONException e) {
					// If the JSON is malformed or has no msg object, url keeps its empty default,
					// while id may already hold the parsed value.
					e.printStackTrace();
				}
			}
		}
		// Loads whatever url ended up as, then marks id read whether or not the page loads.
		wvWebpage.loadUrl(url);
		//修改状态->已读
		Tools.setPushInfoRead(PushDetailActivity.this, appSharedPreferences.getString(AppConstant.SP_LOGIN_KEY_KEY, ""), id);
	}
	
	private static boolean isWebUrl(String value) {
		String scheme = Uri.parse(value).getScheme();
		return "http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme);
	}
	
	//返回键事件
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// super still receives the key afterwards, so the usual back behaviour follows the extra
		// activity start.
		if (isPush && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			Intent intent = new Intent(PushDetailActivity.this, WebpageActivity.class);
			startActivity(intent);
		}
		return super.onKeyDown(keyCode, event);
	}

}
