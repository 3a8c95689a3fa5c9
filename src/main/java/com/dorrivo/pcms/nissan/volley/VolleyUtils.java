/*
 * Holds a single static Volley RequestQueue that initVolley must create before any request or
 * cancel. Both request methods build a Utf8Request whose listeners forward Volley's result to the
 * VolleyCallBack. They then pass it to add, which tags it, reports loading and queues it. Because
 * every request carries the same tag, cancelAllRequest drops all of them at once.
 */
package com.dorrivo.pcms.nissan.volley;

import android.content.Context;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.io.UnsupportedEncodingException;
import java.util.Map;

/**
 * 全局唯一的Volley请求队列，回复按UTF-8读取并在主线程回调
 */
public class VolleyUtils {

    /**
     * One shared tag for every request made here, so cancelAll(TAG) reaches them all.
     */
    private static final Object TAG = VolleyUtils.class;
    private static RequestQueue requestQueue;

    public static void initVolley(Context context) {
        // Uses the application context, so the queue is not bound to the caller's context.
        requestQueue = Volley.newRequestQueue(context.getApplicationContext());
    }

    /**
     * GET请求，参数已拼在url中
     */
    public static void startRequest(String url, Map<String, String> params, VolleyCallBack callBack) {
        add(new Utf8Request(Request.Method.GET, url, params, callBack));
    }

    /**
     * 表单POST到root + path
     */
    public static void postVolley(String root, String path, Map<String, String> params, VolleyCallBack callBack) {
        add(new Utf8Request(Request.Method.POST, root + path, params, callBack));
    }

    public static void cancelAllRequest() {
        requestQueue.cancelAll(TAG);
    }

    private static void add(Utf8Request request) {
        request.setTag(TAG);
        // httpLoading runs on the caller's thread before the request is queued, so it always comes
        // before httpSucceed or httpFail.
        request.callBack.httpLoading();
        requestQueue.add(request);
    }

    private static class Utf8Request extends StringRequest {
        private final Map<String, String> params;
        private final VolleyCallBack callBack;

        Utf8Request(int method, String url, Map<String, String> params, final VolleyCallBack callBack) {
            super(method, url, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    callBack.httpSucceed(response);
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // Falls back to the error's toString when it carries no message, so httpFail
                    // never receives null.
                    callBack.httpFail(error.getMessage() != null ? error.getMessage() : error.toString());
                }
            });
            this.params = params;
            this.callBack = callBack;
        }

        @Override
        protected Map<String, String> getParams() {
            // Volley form-encodes this map as the request body. A null or empty map sends no body.
            return params;
        }

        @Override
        protected Response<String> parseNetworkResponse(NetworkResponse response) {
            try {
                // The bytes are always decoded as UTF-8, whatever charset the headers name. The
                // parsed cache headers let the queue's cache follow the server's caching rules.
                return Response.success(new String(response.data, "UTF-8"),
                        HttpHeaderParser.parseCacheHeaders(response));
            } catch (UnsupportedEncodingException e) {
                // UTF-8 is always supported on Java, so this branch only satisfies the checked
                // exception.
                return Response.error(new VolleyError(e));
            }
        }
    }
}
