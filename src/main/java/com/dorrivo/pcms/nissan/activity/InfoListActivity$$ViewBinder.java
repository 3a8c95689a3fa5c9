/*
 * Copies three views from the activity's layout onto its llBack, lvInfo and pbActivityLoadingData
 * fields, and adds a debounced click on the back row that calls target.onClick. Each lookup is
 * required, so bind must run after the content view is set; unbind clears the same three fields.
 */
package com.dorrivo.pcms.nissan.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorrivo.pcms.nissan.R;

public class InfoListActivity$$ViewBinder<T extends InfoListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string only labels the field and method in the error raised when the view is
    // absent.
    view = finder.findRequiredView(source, R.id.ll_back, "field 'llBack' and method 'onClick'");
    target.llBack = finder.castView(view, R.id.ll_back, "field 'llBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    view = finder.findRequiredView(source, R.id.lv_info, "field 'lvInfo'");
    target.lvInfo = finder.castView(view, R.id.lv_info, "field 'lvInfo'");
    view = finder.findRequiredView(source, R.id.pb_activity_loading_data, "field 'pbActivityLoadingData'");
    target.pbActivityLoadingData = finder.castView(view, R.id.pb_activity_loading_data, "field 'pbActivityLoadingData'");
  }

  @Override
  public void unbind(T target) {
    target.llBack = null;
    target.lvInfo = null;
    target.pbActivityLoadingData = null;
  }
}
