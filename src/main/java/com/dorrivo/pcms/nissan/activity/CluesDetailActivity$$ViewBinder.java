/*
 * Connects CluesDetailActivity's annotated fields to the views in its layout. bind() finds each
 * required view by id in source, casts it to the field's type and assigns it to the target. For
 * the back image and the three action buttons it also attaches a listener that forwards the click
 * to target.onClick. unbind() clears all eight fields so that the views are no longer referenced
 * after teardown. The ids and field names here must match the @Bind fields and the @OnClick list
 * in the activity.
 */
package com.dorrivo.pcms.nissan.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorrivo.pcms.nissan.R;
import com.dorrivo.pcms.nissan.view.ListViewForScrollView;

public class CluesDetailActivity$$ViewBinder<T extends CluesDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for each lookup in turn; every view is assigned to its field before the
    // next lookup overwrites it.
    View view;
    // findRequiredView fails with the quoted field description if the layout has no view with this
    // id.
    view = finder.findRequiredView(source, R.id.lv_clues_detail, "field 'lvCluesDetail'");
    target.lvCluesDetail = finder.castView(view, R.id.lv_clues_detail, "field 'lvCluesDetail'");
    view = finder.findRequiredView(source, R.id.tv_clues_detail_record, "field 'tvCluesDetailRecord'");
    target.tvCluesDetailRecord = finder.castView(view, R.id.tv_clues_detail_record, "field 'tvCluesDetailRecord'");
    view = finder.findRequiredView(source, R.id.lv_clues_detail_followup_record, "field 'lvCluesDetailFollowupRecord'");
    target.lvCluesDetailFollowupRecord = finder.castView(view, R.id.lv_clues_detail_followup_record, "field 'lvCluesDetailFollowupRecord'");
    // The description names both the field and the method because this view is bound and also
    // clicked.
    view = finder.findRequiredView(source, R.id.iv_left, "field 'ivLeft' and method 'onClick'");
    target.ivLeft = finder.castView(view, R.id.iv_left, "field 'ivLeft'");
    // The debouncing listener filters rapid repeat taps so that one press does not call onClick
    // twice.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    // Wired to onClick like the back icon. The activity may later call setClickable(false) on it,
    // which stops these clicks from arriving.
    view = finder.findRequiredView(source, R.id.btn_clues_detail_distribution, "field 'btnCluesDetailDistribution' and method 'onClick'");
    target.btnCluesDetailDistribution = finder.castView(view, R.id.btn_clues_detail_distribution, "field 'btnCluesDetailDistribution'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.btn_clues_detail_success, "field 'btnCluesDetailSuccess' and method 'onClick'");
    target.btnCluesDetailSuccess = finder.castView(view, R.id.btn_clues_detail_success, "field 'btnCluesDetailSuccess'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.btn_clues_detail_reject, "field 'btnCluesDetailReject' and method 'onClick'");
    target.btnCluesDetailReject = finder.castView(view, R.id.btn_clues_detail_reject, "field 'btnCluesDetailReject'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  @Override
  public void unbind(T target) {
    // Nulls every field that bind() set. The click listeners stay attached to the views
    // themselves.
    target.lvCluesDetail = null;
    target.tvCluesDetailRecord = null;
    target.lvCluesDetailFollowupRecord = null;
    target.ivLeft = null;
    target.tvTitle = null;
    target.btnCluesDetailDistribution = null;
    target.btnCluesDetailSuccess = null;
    target.btnCluesDetailReject = null;
  }
}
