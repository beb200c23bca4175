/*
 * Binds CouponDetailActivity's title bar, back arrow, title and bridge web view by id and routes
 * back-arrow clicks to onViewClicked. unbind reverses this and may run only once.
 */
package com.solleria.xiaoyao.mvp.view.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.solleria.xiaoyao.R;

/**
 * 领取尊享券界面
 */
public class CouponDetailActivity_ViewBinding implements Unbinder {
  private CouponDetailActivity target;

  /**
   * Held so unbind can detach its listener after the activity fields are nulled.
   */
  private View ivBackView;

  public CouponDetailActivity_ViewBinding(CouponDetailActivity target) {
    // Looks views up from the window's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public CouponDetailActivity_ViewBinding(final CouponDetailActivity target, View source) {
    this.target = target;

    View view;
    target.flTitleBar = Utils.findRequiredViewAsType(source, R.id.fl_title_bar, "field 'flTitleBar'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    // The debouncing listener passes the clicked view on, and onViewClicked finishes the activity
    // for the back-arrow id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.bwvContent = Utils.findRequiredViewAsType(source, R.id.bwv_content, "field 'bwvContent'", BridgeWebView.class);
  }

  @Override
  public void unbind() {
    CouponDetailActivity target = this.target;
    // A null target means unbind already ran, so a repeat call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.flTitleBar = null;
    target.ivBack = null;
    target.tvTitle = null;
    target.bwvContent = null;

    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
