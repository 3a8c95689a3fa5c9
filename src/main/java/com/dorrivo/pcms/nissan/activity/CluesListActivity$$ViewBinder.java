/*
 * Connects CluesListActivity to its layout for ButterKnife. bind finds the back icon and title
 * views in the source, stores them in the target's fields, and sends debounced taps on the icon to
 * target.onClick. unbind sets both fields back to null.
 */
package com.dorrivo.pcms.nissan.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorrivo.pcms.nissan.R;

public class CluesListActivity$$ViewBinder<T extends CluesListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string is what the lookup reports if the id is missing from the layout.
    view = finder.findRequiredView(source, R.id.iv_left, "field 'mIvLeft' and method 'onClick'");
    target.mIvLeft = finder.castView(view, R.id.iv_left, "field 'mIvLeft'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
  }

  @Override
  public void unbind(T target) {
    target.mIvLeft = null;
    target.mTvTitle = null;
  }
}
