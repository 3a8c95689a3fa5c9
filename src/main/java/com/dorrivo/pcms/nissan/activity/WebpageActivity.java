/*
 * Shows web pages in a WebView, starting from a URL passed in the intent or from a start page
 * built from stored login data and chosen by login type. Pages call back through four JavaScript
 * bridges. These set the back-key mode, open the personal or clue list screens, call
 * Tools.logoutClearInfo, or return the stored permissions. The back key is handled per login type:
 * for the sales adviser type it depends on the value the page last gave goBackObj. A two-press
 * exit uses a static flag and a two-second timer.
 */
package com.dorrivo.pcms.nissan.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dorrivo.pcms.nissan.AppApplication;
import com.dorrivo.pcms.nissan.BaseActivity;
import com.dorrivo.pcms.nissan.R;
import com.dorrivo.pcms.nissan.bean.ManagerJsonBean;
import com.dorrivo.pcms.nissan.manager.UpdateManager;
import com.dorrivo.pcms.nissan.utils.AppConstant;
import com.dorrivo.pcms.nissan.utils.StringHelper;
import com.dorrivo.pcms.nissan.utils.Tools;

import java.util.Timer;
import java.util.TimerTask;

public class WebpageActivity extends BaseActivity{

	@Bind(R.id.pb_webview)
	ProgressBar pbWebview;
	@Bind(R.id.wv_webpage)
	WebView wvWebpage;

	private SharedPreferences appSharedPreferences;
	private String url = "";
	private String strJSGobackUrl = "";
	private String strLoginType ;
	/**
	 * Static, so the pending-exit state is shared by every instance during its two-second window.
	 */
	private static Boolean isExit = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN); //页面被输入法顶上去
		setContentView(R.layout.activity_webpage);
		ButterKnife.bind(this);
		// initView must run first: initData reads the preferences that initView loads and sends
		// its URL to the WebView that initView configures.
		initView();
		if(AppConstant.checkUpdate) {
			UpdateManager updateMgr = new UpdateManager(this);
			updateMgr.checkUpdate();
			// Clearing the shared flag makes the update check run only for the first instance that
			// finds it set.
			AppConstant.checkUpdate = false;
		}
		initData();

	}

	private void initView() {
		appSharedPreferences = getSharedPreferences(AppConstant.PACKAGE_NAME, MODE_PRIVATE);
		wvWebpage.getSettings().setJavaScriptEnabled(true);

		wvWebpage.getSettings().setSaveFormData(false);
		wvWebpage.getSettings().setSupportZoom(false);
		wvWebpage.getSettings().setDomStorageEnabled(true);
		wvWebpage.getSettings().setAppCacheMaxSize(1024 * 1024 * 8);
		String appCachePath = getApplicationContext().getCacheDir().getAbsolutePath();
		wvWebpage.getSettings().setAppCachePath(appCachePath);
		wvWebpage.getSettings().setAllowFileAccess(true);
		wvWebpage.getSettings().setAppCacheEnabled(true);
		wvWebpage.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Mail and phone links, and any URL whose host differs from ROOT_ADDRESS's host,
				// go to an ACTION_VIEW intent; same-host links load in this WebView. Returning
				// true in both cases stops the WebView from loading the URL itself as well.
				if (url.startsWith("mailto:") || url.startsWith("tel:")
						|| !Uri.parse(AppConstant.ROOT_ADDRESS).getHost().equals(Uri.parse(url).getHost()))
				{
					Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
					startActivity(intent);
				}
				else
				{
					view.loadUrl(url);
				}

				return true;
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				// Syncs cookies after each page so that cookies the site sets are written to
				// storage.
				CookieSyncManager cookieSyncManager = CookieSyncManager.createInstance(WebpageActivity.this);
				cookieSyncManager.sync();
				CookieManager.getInstance().setAcceptCookie(true);
			}
		});

		wvWebpage.setWebChromeClient(new WebChromeClient());

		// 返回键的处理取决于JS通过goBackObj传回的值
		wvWebpage.addJavascriptInterface(new GoBackJavaScriptInterface(), "goBackObj");
		// Page script reaches these objects by the given names, e.g. goBackObj.setGoBackUrl,
		// toPersonalObj.toPersonal, qianke.finishqk and DMA.Mobile.
		wvWebpage.addJavascriptInterface(new ToPersonalJavaScriptInterface(), "toPersonalObj");
		wvWebpage.addJavascriptInterface(new LogoutJavaScriptInterface(), "qianke");
		wvWebpage.addJavascriptInterface(new ToCluesListScriptInterface(), "DMA");
	}

	// 取url地址
	private void initData() {
		Intent intent=this.getIntent();
		// A non-empty url extra, such as the one WaitDoneActivity sends, takes priority;
		// strLoginType then stays unset, so onKeyDown uses plain WebView history.
		if(!StringHelper.isEmpty(intent.getStringExtra("url"))) {
			url = intent.getStringExtra("url");
		}else {
			// Query text of stored login fields, each URI-encoded except the device id, always
			// starting with '&' so it follows an existing parameter.
			StringBuffer sb = new StringBuffer();
			sb.append("&t=and").append("&_n=").append(Uri.encode(appSharedPreferences.getString(AppConstant.SP_LOGIN_NICKNAME_KEY,"")))
					.append("&_un=").append(Uri.encode(appSharedPreferences.getString(AppConstant.SP_LOGIN_USER_NAME_KEY,"")))
					.append("&_k=").append(Uri.encode(appSharedPreferences.getString(AppConstant.SP_LOGIN_KEY_KEY,"")))
					.append("&_tel=").append(Uri.encode(appSharedPreferences.getString(AppConstant.SP_LOGIN_TEL_KEY,"")))
					.append("&_ci=").append(Uri.encode(appSharedPreferences.getString(AppConstant.SP_LOGIN_CUSTOMER_ID_KEY,"")))
					.append("&_ou=").append(Uri.encode(appSharedPreferences.getString(AppConstant.SP_LOGIN_O_UID_KEY,"")))
					.append("&_ts=").append(Uri.encode(appSharedPreferences.getString(AppConstant.SP_LOGIN_TABLE_SUFFIX_KEY,"")))
					.append("&_devid=").append(AppConstant.DEVICE_ID);
			strLoginType = appSharedPreferences.getString(AppConstant.SP_LOGIN_TYPE_KEY,"");

			// The sales adviser type uses a stored path; the region, manufacturer and dealer types
			// share index.html; the agent type uses app-agent.html. Any other type leaves url
			// empty.
			if("销售顾问".equals(strLoginType)) {
				url = AppConstant.ROOT_ADDRESS + appSharedPreferences.getString(AppConstant.SP_LOGIN_URL_KEY, "") + sb.toString();
			} else if("大区".equals(strLoginType) || "厂商".equals(strLoginType) || "经销商".equals(strLoginType)) {
				url = AppConstant.ROOT_ADDRESS + "/app/html/src/html/index.html?_t=" + strLoginType + sb.toString() + "&_url=";
			}else if("代理商".equals(strLoginType)) {
				url = AppConstant.ROOT_ADDRESS + "/app/html/src/html/app-agent.html?_t=" + strLoginType + sb.toString() + "&_url=";
			}
		}

		// 加载URL
		wvWebpage.loadUrl(url);

	}

	@Override
	protected void onResume() {
		super.onResume();
		//根据AppConstant.webNeedRefresh判定是否需要重新加载url
		if(AppConstant.webNeedRefresh) {
			// Reloads the current page once after another screen sets the shared webNeedRefresh
			// flag, then clears the flag.
			wvWebpage.loadUrl(wvWebpage.getUrl());
			AppConstant.webNeedRefresh = false;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// 拦截的处理返回键
		if("销售顾问".equals(strLoginType)) {
			if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && !StringHelper.isEmpty(strJSGobackUrl)
					&& "canback".equals(strJSGobackUrl)) {
				wvWebpage.goBack();
			} else if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && !StringHelper.isEmpty(strJSGobackUrl) && "home".equals(strJSGobackUrl)) {
				exitBy2Click();
			} else {
				return super.onKeyDown(keyCode, event);
			}
		} else {
			if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && wvWebpage.canGoBack()) {
				wvWebpage.goBack();
			} else {
				return super.onKeyDown(keyCode, event);
			}
		}
		return true;

	}

	public class WebChromeClient extends android.webkit.WebChromeClient {
		@Override
		public void onProgressChanged(WebView webView, int newProgress) {
			if (newProgress == 100) {
				pbWebview.setVisibility(View.GONE);
			}
			super.onProgressChanged(webView, newProgress);
		}
	}

	final class GoBackJavaScriptInterface {
		@JavascriptInterface
		public void setGoBackUrl(String goBackUrl) {
			// Page script calls this on a WebView background thread; the value is read only by the
			// sales adviser branch of onKeyDown.
			strJSGobackUrl = goBackUrl;
		}

	}

	final class ToPersonalJavaScriptInterface {
		@JavascriptInterface
		public void toPersonal() {
			Intent intent = new Intent(WebpageActivity.this,PersonalActivity.class);
			startActivity(intent);
		}
	}

	final class LogoutJavaScriptInterface {
		@JavascriptInterface
		public void finishqk() {
			Tools.logoutClearInfo(WebpageActivity.this);
		}
	}

	final class ToCluesListScriptInterface {
		@JavascriptInterface
		public String Mobile(String json) {
			if(!StringHelper.isEmpty(json)) {
				ManagerJsonBean jb = Tools.fromJsonToObj(json,ManagerJsonBean.class);
				if ("todoList".equals(jb.getMethod())) {
					Intent intent = new Intent(WebpageActivity.this, CluesListActivity.class);
					startActivity(intent);
				} else if ("getPermissions".equals(jb.getMethod())) {
					return appSharedPreferences.getString(AppConstant.SP_PERMISSIONS_KEY,"");
				}
			}
			return "";
		}
	}

	private void exitBy2Click() {
		// The first press sets the flag, shows a toast and schedules a reset after 2000 ms. A
		// second press within that window calls popAllActivityExceptOne(null). The timer cancels
		// itself after the reset.
		if(!isExit) {
			isExit = true;
			Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
			final Timer tExit = new Timer();
			tExit.schedule(new TimerTask() {

				@Override
				public void run() {
					isExit = false; // 取消退出
					tExit.cancel();
				}
			}, 2000); // 2秒后重置退出标志
		} else {
			AppApplication.getInstance().getActivityManager().popAllActivityExceptOne(null);
		}
	}

}
