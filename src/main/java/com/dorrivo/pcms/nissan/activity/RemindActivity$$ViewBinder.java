/*
 * Binds the back row and the four text views (theme, time, sender, content) of a RemindActivity to
 * its fields and sends taps on the back row to onClick(). Each lookup uses findRequiredView, so a
 * layout missing any of these ids fails at bind time instead of leaving a field null.
 */
package com.dorrivo.pcms.nissan.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorrivo.pcms.nissan.R;

public class RemindActivity$$ViewBinder<T extends RemindActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ll_back, "field 'llBack' and method 'onClick'");
    target.llBack = finder.castView(view, R.id.ll_back, "field 'llBack'");
    // The listener goes on the view just cast into llBack, before the view variable is reused for
    // the next lookup.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_theme, "field 'tvTheme'");
    target.tvTheme = finder.castView(view, R.id.tv_theme, "field 'tvTheme'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
    target.tvTime = finder.castView(view, R.id.tv_time, "field 'tvTime'");
    view = finder.findRequiredView(source, R.id.tv_sender, "field 'tvSender'");
    target.tvSender = finder.castView(view, R.id.tv_sender, "field 'tvSender'");
    view = finder.findRequiredView(source, R.id.tv_content, "field 'tvContent'");
    target.tvContent = finder.castView(view, R.id.tv_content, "field 'tvContent'");
  }

  @Override
  public void unbind(T target) {
    // Clears every field bind() set so the target stops holding its views.
    target.llBack = null;
    target.tvTheme = null;
    target.tvTime = null;
    target.tvSender = null;
    target.tvContent = null;
  }
}
