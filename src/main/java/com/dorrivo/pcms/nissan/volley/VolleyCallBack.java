/*
 * The calls a request makes: loading when queued, then the reply or an error.
 */
package com.dorrivo.pcms.nissan.volley;

/**
 * 网络请求的回调，均在主线程执行
 */
public interface VolleyCallBack {
    void httpLoading();

    void httpSucceed(String result);

    void httpFail(String error);
}
