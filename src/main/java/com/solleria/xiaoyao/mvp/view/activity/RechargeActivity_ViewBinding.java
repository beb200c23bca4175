/*
 * Connects RechargeActivity to its layout. The constructor looks up each view by id and stores the
 * typed view in the activity's field. For clickable views it attaches a DebouncingOnClickListener
 * that forwards to onViewClicked. The clickable views are also kept in this object's own fields so
 * unbind can detach their listeners, after which it nulls the activity's fields. The layout must
 * already be set when this is constructed, because a missing view makes the lookup fail, and
 * unbind may run only once.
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

public class RechargeActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; null marks the binding as already released.
   */
  private RechargeActivity target;

  /**
   * These references exist only so unbind can remove listeners. tvEnsureClick has no matching
   * activity field.
   */
  private View ivBackClick;
  private View tvRecharge100Click;
  private View tvRecharge300Click;
  private View tvRecharge500Click;
  private View etRechargeCustomClick;
  private View tvEnsureClick;

  public RechargeActivity_ViewBinding(RechargeActivity target) {
    // With no root given, lookups search the activity's whole decor view.
    this(target, target.getWindow().getDecorView());
  }

  public RechargeActivity_ViewBinding(final RechargeActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws with the quoted description when the id is missing or the view
    // has another type.
    target.flTitleBar = Utils.findRequiredViewAsType(source, R.id.fl_title_bar, "field 'flTitleBar'", FrameLayout.class);
    View view;
    // A view that is both a field and a click target is found once, cast into the field, and
    // reused for the listener.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackClick = view;
    // The debouncing listener ignores a click that arrives before the main thread has finished
    // with the previous one on any bound view, so a quick double tap cannot, for example, send the
    // confirm request twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvBalance = Utils.findRequiredViewAsType(source, R.id.tv_balance, "field 'tvBalance'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_recharge_100, "field 'tvRecharge100' and method 'onViewClicked'");
    target.tvRecharge100 = Utils.castView(view, R.id.tv_recharge_100, "field 'tvRecharge100'", TextView.class);
    tvRecharge100Click = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_recharge_300, "field 'tvRecharge300' and method 'onViewClicked'");
    target.tvRecharge300 = Utils.castView(view, R.id.tv_recharge_300, "field 'tvRecharge300'", TextView.class);
    tvRecharge300Click = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_recharge_500, "field 'tvRecharge500' and method 'onViewClicked'");
    target.tvRecharge500 = Utils.castView(view, R.id.tv_recharge_500, "field 'tvRecharge500'", TextView.class);
    tvRecharge500Click = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.et_recharge_custom, "field 'etRechargeCustom' and method 'onViewClicked'");
    target.etRechargeCustom = Utils.castView(view, R.id.et_recharge_custom, "field 'etRechargeCustom'", EditText.class);
    etRechargeCustomClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // tv_ensure is bound for its click only, because the activity declares no field for it.
    view = Utils.findRequiredView(source, R.id.tv_ensure, "method 'onViewClicked'");
    tvEnsureClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    RechargeActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call fail the check above.
    this.target = null;

    target.flTitleBar = null;
    target.ivBack = null;
    target.tvTitle = null;
    target.tvBalance = null;
    target.tvRecharge100 = null;
    target.tvRecharge300 = null;
    target.tvRecharge500 = null;
    target.etRechargeCustom = null;

    // Detaching the listeners drops the anonymous listeners' captured reference to the activity.
    ivBackClick.setOnClickListener(null);
    ivBackClick = null;
    tvRecharge100Click.setOnClickListener(null);
    tvRecharge100Click = null;
    tvRecharge300Click.setOnClickListener(null);
    tvRecharge300Click = null;
    tvRecharge500Click.setOnClickListener(null);
    tvRecharge500Click = null;
    etRechargeCustomClick.setOnClickListener(null);
    etRechargeCustomClick = null;
    tvEnsureClick.setOnClickListener(null);
    tvEnsureClick = null;
  }
}
