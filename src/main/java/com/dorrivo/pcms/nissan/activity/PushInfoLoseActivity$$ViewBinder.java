/*
 * Binds the back row and the lost-info text view of a PushInfoLoseActivity and sends taps on the
 * back row to its onClick(). unbind nulls both fields.
 */
package com.dorrivo.pcms.nissan.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorrivo.pcms.nissan.R;

public class PushInfoLoseActivity$$ViewBinder<T extends PushInfoLoseActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ll_back, "field 'llBack' and method 'onClick'");
    target.llBack = finder.castView(view, R.id.ll_back, "field 'llBack'");
    // DebouncingOnClickListener ignores repeat taps that arrive before the main thread re-enables
    // it, so a quick double tap reaches onClick() once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_lose_info, "field 'tvLoseInfo'");
    target.tvLoseInfo = finder.castView(view, R.id.tv_lose_info, "field 'tvLoseInfo'");
  }

  @Override
  public void unbind(T target) {
    target.llBack = null;
    target.tvLoseInfo = null;
  }
}
