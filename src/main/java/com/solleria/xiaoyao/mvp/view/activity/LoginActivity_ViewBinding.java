/*
 * Binds LoginActivity's two input fields and four clickable views from its layout, sends every
 * click to onViewClicked, and undoes all of this in unbind. Each clickable view is also kept in
 * its own field, so its listener can still be removed after the activity's fields have been
 * nulled.
 */
package com.solleria.xiaoyao.mvp.view.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solleria.xiaoyao.R;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  private View viewTvVerifyCode;

  private View viewIvProtocol;

  private View viewTvProtocol;

  private View viewTvLogin;

  public LoginActivity_ViewBinding(LoginActivity target) {
    // Using the decor view as the root lets the lookups reach any view in the window.
    this(target, target.getWindow().getDecorView());
  }

  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup throws with the quoted description if the id is missing or the view has
    // another type.
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.etVerifyCode = Utils.findRequiredViewAsType(source, R.id.et_verify_code, "field 'etVerifyCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_verify_code, "field 'tvVerifyCode' and method 'onViewClicked'");
    target.tvVerifyCode = Utils.castView(view, R.id.tv_verify_code, "field 'tvVerifyCode'", TextView.class);
    viewTvVerifyCode = view;
    // The debouncing listener drops repeat clicks arriving in quick succession, so a fast double
    // tap on the code or login view gives one call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_protocol, "field 'ivProtocol' and method 'onViewClicked'");
    target.ivProtocol = Utils.castView(view, R.id.iv_protocol, "field 'ivProtocol'", ImageView.class);
    viewIvProtocol = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_protocol, "field 'tvProtocol' and method 'onViewClicked'");
    target.tvProtocol = Utils.castView(view, R.id.tv_protocol, "field 'tvProtocol'", TextView.class);
    viewTvProtocol = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_login, "field 'tvLogin' and method 'onViewClicked'");
    target.tvLogin = Utils.castView(view, R.id.tv_login, "field 'tvLogin'", TextView.class);
    viewTvLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // A cleared target means unbind has run before, so calling it again throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etPhone = null;
    target.etVerifyCode = null;
    target.tvVerifyCode = null;
    target.ivProtocol = null;
    target.tvProtocol = null;
    target.tvLogin = null;

    // Removing each listener drops its reference to the activity, so the activity can be freed.
    viewTvVerifyCode.setOnClickListener(null);
    viewTvVerifyCode = null;
    viewIvProtocol.setOnClickListener(null);
    viewIvProtocol = null;
    viewTvProtocol.setOnClickListener(null);
    viewTvProtocol = null;
    viewTvLogin.setOnClickListener(null);
    viewTvLogin = null;
  }
}
