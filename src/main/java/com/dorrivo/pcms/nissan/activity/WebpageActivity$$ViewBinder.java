/*
 * Binds WebpageActivity's progress bar and web view by id, failing with the given description if
 * either is missing; unbind sets both fields back to null.
 */
package com.dorrivo.pcms.nissan.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.dorrivo.pcms.nissan.R;

public class WebpageActivity$$ViewBinder<T extends com.dorrivo.pcms.nissan.activity.WebpageActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.pb_webview, "field 'pbWebview'");
    target.pbWebview = finder.castView(view, R.id.pb_webview, "field 'pbWebview'");
    view = finder.findRequiredView(source, R.id.wv_webpage, "field 'wvWebpage'");
    target.wvWebpage = finder.castView(view, R.id.wv_webpage, "field 'wvWebpage'");
  }

  @Override
  public void unbind(T target) {
    target.pbWebview = null;
    target.wvWebpage = null;
  }
}
