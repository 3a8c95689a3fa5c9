/*
 * Binds the progress bar and web view of a PushDetailActivity from its layout and clears both
 * fields on unbind. Each lookup uses findRequiredView, so a layout without either id fails when
 * binding rather than leaving a null field.
 */
package com.dorrivo.pcms.nissan.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.ButterKnife;

import com.dorrivo.pcms.nissan.R;

public class PushDetailActivity$$ViewBinder<T extends PushDetailActivity> implements ButterKnife.ViewBinder<T> {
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
    // Drops the references bind() set so the target no longer holds its views.
    target.pbWebview = null;
    target.wvWebpage = null;
  }
}
