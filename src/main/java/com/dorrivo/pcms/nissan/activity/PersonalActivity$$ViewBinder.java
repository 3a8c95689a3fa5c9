/*
 * Connects PersonalActivity's annotated fields to the views in its layout and sends taps on the
 * back row, push-info row, feedback row and logout button to the shared onClick. bind finds each
 * required id in source, casts the view to the field's type and stores it. unbind sets all eight
 * fields back to null.
 */
package com.dorrivo.pcms.nissan.activity;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorrivo.pcms.nissan.R;

public class PersonalActivity$$ViewBinder<T extends PersonalActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A missing id makes findRequiredView fail with the quoted description, so activity_personal
    // must define every one of these views.
    view = finder.findRequiredView(source, R.id.ll_back, "field 'llBack' and method 'onClick'");
    target.llBack = finder.castView(view, R.id.ll_back, "field 'llBack'");
    // Four views share onClick, which switches on the view id. The debouncing listener keeps a
    // fast double tap from opening a screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_nickname, "field 'tvNickname'");
    target.tvNickname = finder.castView(view, R.id.tv_nickname, "field 'tvNickname'");
    view = finder.findRequiredView(source, R.id.tv_info_num, "field 'tvInfoNum'");
    target.tvInfoNum = finder.castView(view, R.id.tv_info_num, "field 'tvInfoNum'");
    view = finder.findRequiredView(source, R.id.rl_push_info, "field 'rlPushInfo' and method 'onClick'");
    target.rlPushInfo = finder.castView(view, R.id.rl_push_info, "field 'rlPushInfo'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_feedback, "field 'rlFeedback' and method 'onClick'");
    target.rlFeedback = finder.castView(view, R.id.rl_feedback, "field 'rlFeedback'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_version, "field 'tvVersion'");
    target.tvVersion = finder.castView(view, R.id.tv_version, "field 'tvVersion'");
    view = finder.findRequiredView(source, R.id.btn_logout, "field 'btnLogout' and method 'onClick'");
    target.btnLogout = finder.castView(view, R.id.btn_logout, "field 'btnLogout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The progress bar is bound without a listener; PersonalActivity only toggles its visibility.
    view = finder.findRequiredView(source, R.id.pb_activity_loading_data, "field 'pbActivityLoadingData'");
    target.pbActivityLoadingData = finder.castView(view, R.id.pb_activity_loading_data, "field 'pbActivityLoadingData'");
  }

  /**
   * Clears only the fields. The listeners set in bind stay on the views.
   */
  @Override public void unbind(T target) {
    target.llBack = null;
    target.tvNickname = null;
    target.tvInfoNum = null;
    target.rlPushInfo = null;
    target.rlFeedback = null;
    target.tvVersion = null;
    target.btnLogout = null;
    target.pbActivityLoadingData = null;
  }
}
