/*
 * Connects LoginActivity's annotated fields to the views in its layout and routes taps on the
 * remember-password row and the login button to its onClick. bind looks up each id in source
 * through the finder, casts the view to the field's type and assigns it. unbind later sets each of
 * those ten fields back to null.
 */
package com.dorrivo.pcms.nissan.activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorrivo.pcms.nissan.R;

public class LoginActivity$$ViewBinder<T extends LoginActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the quoted field when the id is missing from the
    // layout, so every one of these views must exist in activity_login.
    view = finder.findRequiredView(source, R.id.et_login_name, "field 'etLoginName'");
    target.etLoginName = finder.castView(view, R.id.et_login_name, "field 'etLoginName'");
    view = finder.findRequiredView(source, R.id.et_login_password, "field 'etLoginPassword'");
    target.etLoginPassword = finder.castView(view, R.id.et_login_password, "field 'etLoginPassword'");
    view = finder.findRequiredView(source, R.id.cb_remember_password, "field 'cbRememberPassword'");
    target.cbRememberPassword = finder.castView(view, R.id.cb_remember_password, "field 'cbRememberPassword'");
    view = finder.findRequiredView(source, R.id.ll_remember_password, "field 'llRememberPassword' and method 'onClick'");
    target.llRememberPassword = finder.castView(view, R.id.ll_remember_password, "field 'llRememberPassword'");
    // This row and the login button share one onClick, which switches on the view id. The
    // debouncing listener drops a tap that comes too soon after one already delivered, so a quick
    // double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'onClick'");
    target.btnLogin = finder.castView(view, R.id.btn_login, "field 'btnLogin'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.pb_activity_loading_data, "field 'pbActivityLoadingData'");
    target.pbActivityLoadingData = finder.castView(view, R.id.pb_activity_loading_data, "field 'pbActivityLoadingData'");
    view = finder.findRequiredView(source, R.id.rb_test_old, "field 'rbTestOld'");
    target.rbTestOld = finder.castView(view, R.id.rb_test_old, "field 'rbTestOld'");
    view = finder.findRequiredView(source, R.id.rb_test, "field 'rbTest'");
    target.rbTest = finder.castView(view, R.id.rb_test, "field 'rbTest'");
    view = finder.findRequiredView(source, R.id.rb_release, "field 'rbRelease'");
    target.rbRelease = finder.castView(view, R.id.rb_release, "field 'rbRelease'");
    view = finder.findRequiredView(source, R.id.rg_change_ip, "field 'rgChangeIp'");
    target.rgChangeIp = finder.castView(view, R.id.rg_change_ip, "field 'rgChangeIp'");
  }

  /**
   * Undoes bind by clearing each view field. The click listeners set in bind stay attached to the
   * views themselves.
   */
  @Override public void unbind(T target) {
    target.etLoginName = null;
    target.etLoginPassword = null;
    target.cbRememberPassword = null;
    target.llRememberPassword = null;
    target.btnLogin = null;
    target.pbActivityLoadingData = null;
    target.rbTestOld = null;
    target.rbTest = null;
    target.rbRelease = null;
    target.rgChangeIp = null;
  }
}
