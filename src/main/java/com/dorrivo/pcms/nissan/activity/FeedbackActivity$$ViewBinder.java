/*
 * Connects FeedbackActivity to its layout for ButterKnife. bind looks up the back row, content
 * field, counter text, submit button and progress bar, and casts each into the target's matching
 * field. It also attaches debounced click listeners to the back row and the submit button. unbind
 * nulls all five fields.
 */
package com.dorrivo.pcms.nissan.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorrivo.pcms.nissan.R;

public class FeedbackActivity$$ViewBinder<T extends FeedbackActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ll_back, "field 'llBack' and method 'onClick'");
    target.llBack = finder.castView(view, R.id.ll_back, "field 'llBack'");
    // Both listeners pass the tapped view to a single target.onClick(View), which tells back from
    // submit by the view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.et_feedback_content, "field 'etFeedbackContent'");
    target.etFeedbackContent = finder.castView(view, R.id.et_feedback_content, "field 'etFeedbackContent'");
    view = finder.findRequiredView(source, R.id.tv_input_num, "field 'tvInputNum'");
    target.tvInputNum = finder.castView(view, R.id.tv_input_num, "field 'tvInputNum'");
    // The local view variable is reassigned for each lookup, so the listener below goes on the
    // submit button, not the back row.
    view = finder.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'onClick'");
    target.btnSubmit = finder.castView(view, R.id.btn_submit, "field 'btnSubmit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.pb_activity_loading_data, "field 'pbActivityLoadingData'");
    target.pbActivityLoadingData = finder.castView(view, R.id.pb_activity_loading_data, "field 'pbActivityLoadingData'");
  }

  /**
   * Clearing the fields drops the activity's references to its views.
   */
  @Override
  public void unbind(T target) {
    target.llBack = null;
    target.etFeedbackContent = null;
    target.tvInputNum = null;
    target.btnSubmit = null;
    target.pbActivityLoadingData = null;
  }
}
