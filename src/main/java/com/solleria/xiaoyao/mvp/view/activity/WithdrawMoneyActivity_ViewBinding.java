/*
 * Wires WithdrawMoneyActivity's view fields and click handling to its layout. The constructor
 * looks up each required view under the source view, casts it to the field's type and stores it on
 * the activity. The back icon, bank icon and submit button also get debouncing click listeners
 * that forward to onViewClicked. Those three views are kept in fields so unbind can detach their
 * listeners. unbind clears every field and listener and may run once.
 */
package com.solleria.xiaoyao.mvp.view.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solleria.xiaoyao.R;

public class WithdrawMoneyActivity_ViewBinding implements Unbinder {
  private WithdrawMoneyActivity target;

  private View ivBackView;

  private View ivBankIconView;

  private View tvSubmitView;

  /**
   * Uses the window's decor view as the search root, so lookups cover the whole activity layout.
   */
  public WithdrawMoneyActivity_ViewBinding(WithdrawMoneyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public WithdrawMoneyActivity_ViewBinding(final WithdrawMoneyActivity target, View source) {
    this.target = target;

    View view;
    // The description string goes into the exception thrown when this id is missing from the
    // layout.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    // The debouncing listener ignores further clicks until the current one is handled, so a fast
    // double tap on submit is not handled twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivOperate = Utils.findRequiredViewAsType(source, R.id.iv_operate, "field 'ivOperate'", ImageView.class);
    target.tvOperate = Utils.findRequiredViewAsType(source, R.id.tv_operate, "field 'tvOperate'", TextView.class);
    target.flTitleBar = Utils.findRequiredViewAsType(source, R.id.fl_title_bar, "field 'flTitleBar'", FrameLayout.class);
    target.etWithdrawMoneyNum = Utils.findRequiredViewAsType(source, R.id.et_withdraw_money_num, "field 'etWithdrawMoneyNum'", EditText.class);
    target.tvAccountNum = Utils.findRequiredViewAsType(source, R.id.tv_account_num, "field 'tvAccountNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_bank_icon, "field 'ivBankIcon' and method 'onViewClicked'");
    target.ivBankIcon = Utils.castView(view, R.id.iv_bank_icon, "field 'ivBankIcon'", ImageView.class);
    ivBankIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvBankName = Utils.findRequiredViewAsType(source, R.id.tv_bank_name, "field 'tvBankName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_submit, "field 'tvSubmit' and method 'onViewClicked'");
    target.tvSubmit = Utils.castView(view, R.id.tv_submit, "field 'tvSubmit'", TextView.class);
    tvSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    // Copying target to a local and nulling the field first makes a second call throw instead of
    // touching views already released.
    WithdrawMoneyActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.ivOperate = null;
    target.tvOperate = null;
    target.flTitleBar = null;
    target.etWithdrawMoneyNum = null;
    target.tvAccountNum = null;
    target.ivBankIcon = null;
    target.tvBankName = null;
    target.tvSubmit = null;

    // Removing the listeners drops their references to the activity along with the cleared fields.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    ivBankIconView.setOnClickListener(null);
    ivBankIconView = null;
    tvSubmitView.setOnClickListener(null);
    tvSubmitView = null;
  }
}
