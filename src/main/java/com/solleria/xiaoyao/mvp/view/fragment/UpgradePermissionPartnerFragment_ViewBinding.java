/*
 * Binds the partner upgrade fragment's seven form and label views and its three clickable views,
 * routing every click to the fragment's onViewClicked. Here the submit button also fills tvSubmit,
 * which the fragment uses to anchor its loading popup. unbind clears the fragment's fields and
 * detaches the listeners, and may run only once per binding.
 */
package com.solleria.xiaoyao.mvp.view.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solleria.xiaoyao.R;

public class UpgradePermissionPartnerFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; null marks the binding as already cleared.
   */
  private UpgradePermissionPartnerFragment target;

  /**
   * The click views are kept only so unbind can remove their listeners.
   */
  private View llProtocolClickView;

  private View ivProtocolClickView;

  private View tvSubmitClickView;

  public UpgradePermissionPartnerFragment_ViewBinding(
      final UpgradePermissionPartnerFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws IllegalStateException, naming the quoted field, if the id is missing or
    // the view is not the expected type.
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.etCity = Utils.findRequiredViewAsType(source, R.id.et_city, "field 'etCity'", EditText.class);
    target.etGuild = Utils.findRequiredViewAsType(source, R.id.et_guild, "field 'etGuild'", EditText.class);
    target.etCareer = Utils.findRequiredViewAsType(source, R.id.et_career, "field 'etCareer'", EditText.class);
    target.tvPayAmount = Utils.findRequiredViewAsType(source, R.id.tv_pay_amount, "field 'tvPayAmount'", TextView.class);
    target.etReason = Utils.findRequiredViewAsType(source, R.id.et_reason, "field 'etReason'", EditText.class);
    // The debounced listener ignores rapid repeat taps, so one quick double tap on submit cannot
    // start two upgrade requests.
    view = Utils.findRequiredView(source, R.id.ll_protocol, "field 'llProtocol' and method 'onViewClicked'");
    target.llProtocol = Utils.castView(view, R.id.ll_protocol, "field 'llProtocol'", LinearLayout.class);
    llProtocolClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_protocol, "field 'ivProtocol' and method 'onViewClicked'");
    target.ivProtocol = Utils.castView(view, R.id.iv_protocol, "field 'ivProtocol'", ImageView.class);
    ivProtocolClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // tvSubmit must be bound because the fragment anchors its loading popup to it before calling
    // the presenter.
    view = Utils.findRequiredView(source, R.id.tv_submit, "field 'tvSubmit' and method 'onViewClicked'");
    target.tvSubmit = Utils.castView(view, R.id.tv_submit, "field 'tvSubmit'", TextView.class);
    tvSubmitClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    UpgradePermissionPartnerFragment target = this.target;
    // A second unbind throws here because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etName = null;
    target.etPhone = null;
    target.etCity = null;
    target.etGuild = null;
    target.etCareer = null;
    target.tvPayAmount = null;
    target.etReason = null;
    target.llProtocol = null;
    target.ivProtocol = null;
    target.tvSubmit = null;

    // Detaching the listeners releases the fragment captured by each anonymous listener.
    llProtocolClickView.setOnClickListener(null);
    llProtocolClickView = null;
    ivProtocolClickView.setOnClickListener(null);
    ivProtocolClickView = null;
    tvSubmitClickView.setOnClickListener(null);
    tvSubmitClickView = null;
  }
}
