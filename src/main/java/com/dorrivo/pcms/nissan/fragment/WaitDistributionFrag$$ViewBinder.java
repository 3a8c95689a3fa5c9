/*
 * Binds WaitDistributionFrag's view fields and its one onClick handler to the views found under
 * the given source, using ButterKnife's Finder. bind looks up each required view by resource id,
 * casts it to the field's type and stores it on the target. Seven of those views also get a
 * debouncing click listener that forwards to target.onClick. unbind sets the same nineteen fields
 * back to null, and the fragment's network callbacks test mLvClues for null to notice that the
 * view is gone.
 */
package com.dorrivo.pcms.nissan.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorrivo.pcms.nissan.R;
import com.dorrivo.pcms.nissan.view.xlistview.XListView;

/**
 * The bound T extends WaitDistributionFrag, so one binder serves that fragment and any subclass of
 * it.
 */
public class WaitDistributionFrag$$ViewBinder<T extends WaitDistributionFrag> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // view is reused for every lookup. Each description string names the field or method the view
    // is meant for, and ButterKnife puts it in the error it raises when the id is not found under
    // source.
    View view;
    view = finder.findRequiredView(source, R.id.lv_clues, "field 'mLvClues'");
    // castView converts the found View to the field's declared type (here XListView) and reports
    // the same description if the view is of another type.
    target.mLvClues = finder.castView(view, R.id.lv_clues, "field 'mLvClues'");
    view = finder.findRequiredView(source, R.id.ll_no_data, "field 'mLlNoData'");
    target.mLlNoData = finder.castView(view, R.id.ll_no_data, "field 'mLlNoData'");
    view = finder.findRequiredView(source, R.id.iv_time, "field 'mIvTime'");
    target.mIvTime = finder.castView(view, R.id.iv_time, "field 'mIvTime'");
    view = finder.findRequiredView(source, R.id.iv_buy_grade, "field 'mIvBuyGrade'");
    target.mIvBuyGrade = finder.castView(view, R.id.iv_buy_grade, "field 'mIvBuyGrade'");
    view = finder.findRequiredView(source, R.id.tv_buy_grade, "field 'mTvBuyGrade'");
    target.mTvBuyGrade = finder.castView(view, R.id.tv_buy_grade, "field 'mTvBuyGrade'");
    // The description names both the field and the method because this one view fills mLlBuyGrade
    // and also takes a click listener.
    view = finder.findRequiredView(source, R.id.ll_buy_grade, "field 'mLlBuyGrade' and method 'onClick'");
    target.mLlBuyGrade = finder.castView(view, R.id.ll_buy_grade, "field 'mLlBuyGrade'");
    ((View) view).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          // DebouncingOnClickListener ignores further clicks until its re-enable post runs on the
          // main thread, so a fast double tap reaches onClick once. Every listener here passes the
          // clicked view, and onClick switches on that view's id.
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.iv_car_type, "field 'mIvCarType'");
    target.mIvCarType = finder.castView(view, R.id.iv_car_type, "field 'mIvCarType'");
    view = finder.findRequiredView(source, R.id.tv_car_type, "field 'mTvCarType'");
    target.mTvCarType = finder.castView(view, R.id.tv_car_type, "field 'mTvCarType'");
    view = finder.findRequiredView(source, R.id.ll_car_type, "field 'mLlCarType' and method 'onClick'");
    target.mLlCarType = finder.castView(view, R.id.ll_car_type, "field 'mLlCarType'");
    ((View) view).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.iv_channel, "field 'mIvChannel'");
    target.mIvChannel = finder.castView(view, R.id.iv_channel, "field 'mIvChannel'");
    view = finder.findRequiredView(source, R.id.tv_channel, "field 'mTvChannel'");
    target.mTvChannel = finder.castView(view, R.id.tv_channel, "field 'mTvChannel'");
    view = finder.findRequiredView(source, R.id.ll_channel, "field 'mLlChannel' and method 'onClick'");
    target.mLlChannel = finder.castView(view, R.id.ll_channel, "field 'mLlChannel'");
    ((View) view).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.ll_buy_grade_selected, "field 'mLlBuyGradeSelected' and method 'onClick'");
    target.mLlBuyGradeSelected = finder.castView(view, R.id.ll_buy_grade_selected, "field 'mLlBuyGradeSelected'");
    ((View) view).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.lv_buy_grade, "field 'mLvBuyGrade'");
    target.mLvBuyGrade = finder.castView(view, R.id.lv_buy_grade, "field 'mLvBuyGrade'");
    view = finder.findRequiredView(source, R.id.ll_car_type_selected, "field 'mLlCarTypeSelected' and method 'onClick'");
    target.mLlCarTypeSelected = finder.castView(view, R.id.ll_car_type_selected, "field 'mLlCarTypeSelected'");
    ((View) view).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.lv_car_type, "field 'mLvCarType'");
    target.mLvCarType = finder.castView(view, R.id.lv_car_type, "field 'mLvCarType'");
    view = finder.findRequiredView(source, R.id.ll_channel_selected, "field 'mLlChannelSelected' and method 'onClick'");
    target.mLlChannelSelected = finder.castView(view, R.id.ll_channel_selected, "field 'mLlChannelSelected'");
    ((View) view).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.lv_channel, "field 'mLvChannel'");
    target.mLvChannel = finder.castView(view, R.id.lv_channel, "field 'mLvChannel'");
    view = finder.findRequiredView(source, R.id.pb_activity_loading_data, "field 'pbActivityLoadingData'");
    target.pbActivityLoadingData = finder.castView(view, R.id.pb_activity_loading_data, "field 'pbActivityLoadingData'");
    // ll_time only gets a listener and no field, so the fragment never holds a reference to that
    // row itself.
    view = finder.findRequiredView(source, R.id.ll_time, "method 'onClick'");
    ((View) view).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Only fields are cleared here, in the same set that bind filled. After this, mLvClues and
   * pbActivityLoadingData are null, so a late request callback that checks mLvClues first will
   * return before touching any view.
   */
  @Override
  public void unbind(T target) {
    target.mLvClues = null;
    target.mLlNoData = null;
    target.mIvTime = null;
    target.mIvBuyGrade = null;
    target.mTvBuyGrade = null;
    target.mLlBuyGrade = null;
    target.mIvCarType = null;
    target.mTvCarType = null;
    target.mLlCarType = null;
    target.mIvChannel = null;
    target.mTvChannel = null;
    target.mLlChannel = null;
    target.mLlBuyGradeSelected = null;
    target.mLvBuyGrade = null;
    target.mLlCarTypeSelected = null;
    target.mLvCarType = null;
    target.mLlChannelSelected = null;
    target.mLvChannel = null;
    target.pbActivityLoadingData = null;
  }
}
