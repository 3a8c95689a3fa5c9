/*
 * Asks the server for its latest Android version and, when it is higher than
 * AppConstant.APP_VERSION, shows a dialog whose confirm button opens the download URL. The request
 * is asynchronous, and failures, non-200 codes and parse errors end silently with no dialog. The
 * context must be able to show a dialog, such as an Activity.
 */
package com.dorrivo.pcms.nissan.manager;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.dorrivo.pcms.nissan.utils.AppConstant;
import com.dorrivo.pcms.nissan.volley.VolleyCallBack;
import com.dorrivo.pcms.nissan.volley.VolleyUtils;

import org.json.JSONObject;

/**
 * 检查新版本，比当前版本新时提示下载
 */
public class UpdateManager {
    private Context mContext;

    public UpdateManager(Context context) {
        mContext = context;
    }

    public void checkUpdate() {
        VolleyUtils.startRequest(AppConstant.ROOT_ADDRESS + "/app/App_api/getVersion?t=android", null, new VolleyCallBack() {
            @Override
            public void httpLoading() {
            }

            @Override
            public void httpSucceed(String result) {
                try {
                    JSONObject jo = new JSONObject(result);
                    // A missing code, data, version or url key throws JSONException into the catch
                    // below. content is optional and reads as empty when absent.
                    if (jo.getInt("code") == 200) {
                        JSONObject data = jo.getJSONObject("data");
                        if (isNewer(data.getString("version"), AppConstant.APP_VERSION)) {
                            showUpdateDialog(data.optString("content"), data.getString("url"));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void httpFail(String error) {
            }
        });
    }

    /**
     * 按点分隔的数字逐段比较，如 1.10 比 1.9 新
     */
    private static boolean isNewer(String server, String local) {
        // Compares integer segments in order. For "1.10" against "1.9", the first segments are
        // equal and 10 > 9 gives true. For "1.2" against "1.2.0", the missing segment counts as 0,
        // so all segments are equal and the result is false. A non-numeric segment throws
        // NumberFormatException, which httpSucceed catches, so no dialog appears.
        String[] s = server.split("\\.");
        // A null local version counts as all zeros, so any server version with a non-zero segment
        // is newer.
        String[] l = local == null ? new String[0] : local.split("\\.");
        for (int i = 0; i < Math.max(s.length, l.length); i++) {
            int a = i < s.length ? Integer.parseInt(s[i].trim()) : 0;
            int b = i < l.length ? Integer.parseInt(l[i].trim()) : 0;
            if (a != b) {
                return a > b;
            }
        }
        return false;
    }

    private void showUpdateDialog(String content, final String url) {
        new AlertDialog.Builder(mContext)
                .setTitle("发现新版本")
                .setMessage(content)
                .setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Hands the URL to whatever app handles ACTION_VIEW; nothing is downloaded
                        // here.
                        mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    }
                })
                .setNegativeButton("以后再说", null)
                .show();
    }
}
