/*
 * Connects WaitDoneActivity's view fields to its layout and sends taps to its single onClick
 * handler. bind looks up each view id in source through the Finder, casts the view to the field's
 * type and stores it on the target. For the back row and the three list rows it also attaches a
 * click listener that passes the tapped view to target.onClick. unbind later clears every field
 * that bind set, so the activity keeps no view references after unbinding.
 */
package com.dorrivo.pcms.nissan.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorrivo.pcms.nissan.R;

public class WaitDoneActivity$$ViewBinder<T extends com.dorrivo.pcms.nissan.activity.WaitDoneActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws an exception carrying this description when the id is absent, so any
    // layout used with this activity must contain all nine ids.
    view = finder.findRequiredView(source, R.id.ll_back, "field 'llBack' and method 'onClick'");
    target.llBack = finder.castView(view, R.id.ll_back, "field 'llBack'");
    // The debouncing listener ignores further clicks that arrive before it re-enables itself on
    // the main thread, so a fast double tap fires onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_theme, "field 'tvTheme'");
    target.tvTheme = finder.castView(view, R.id.tv_theme, "field 'tvTheme'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
    target.tvTime = finder.castView(view, R.id.tv_time, "field 'tvTime'");
    view = finder.findRequiredView(source, R.id.tv_need_deal, "field 'tvNeedDeal'");
    target.tvNeedDeal = finder.castView(view, R.id.tv_need_deal, "field 'tvNeedDeal'");
    view = finder.findRequiredView(source, R.id.rl_need_deal, "field 'rlNeedDeal' and method 'onClick'");
    target.rlNeedDeal = finder.castView(view, R.id.rl_need_deal, "field 'rlNeedDeal'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_need_visit, "field 'tvNeedVisit'");
    target.tvNeedVisit = finder.castView(view, R.id.tv_need_visit, "field 'tvNeedVisit'");
    view = finder.findRequiredView(source, R.id.rl_need_visit, "field 'rlNeedVisit' and method 'onClick'");
    target.rlNeedVisit = finder.castView(view, R.id.rl_need_visit, "field 'rlNeedVisit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_need_shop, "field 'tvNeedShop'");
    target.tvNeedShop = finder.castView(view, R.id.tv_need_shop, "field 'tvNeedShop'");
    view = finder.findRequiredView(source, R.id.rl_need_shop, "field 'rlNeedShop' and method 'onClick'");
    target.rlNeedShop = finder.castView(view, R.id.rl_need_shop, "field 'rlNeedShop'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Sets the same nine fields that bind assigned back to null; a field added to bind needs a
   * matching line here.
   */
  @Override
  public void unbind(T target) {
    target.llBack = null;
    target.tvTheme = null;
    target.tvTime = null;
    target.tvNeedDeal = null;
    target.rlNeedDeal = null;
    target.tvNeedVisit = null;
    target.rlNeedVisit = null;
    target.tvNeedShop = null;
    target.rlNeedShop = null;
  }
}
