/*
 * Looks up YaoBiBalanceActivity's six bound view fields in a root view and sends clicks on the
 * back button and the operate text to onViewClicked. Each clickable view is kept in its own field
 * so unbind can remove its listener. unbind nulls every bound field and can run only once.
 */
package com.solleria.xiaoyao.mvp.view.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.solleria.xiaoyao.R;

public class YaoBiBalanceActivity_ViewBinding implements Unbinder {
  private YaoBiBalanceActivity target;

  private View view7f0900fe;

  private View view7f090347;

  public YaoBiBalanceActivity_ViewBinding(YaoBiBalanceActivity target) {
    // With only an activity, the window's decor view is the root that every lookup searches.
    this(target, target.getWindow().getDecorView());
  }

  public YaoBiBalanceActivity_ViewBinding(final YaoBiBalanceActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup fails with an error naming the field in the description string when the view is
    // missing or has another type.
    target.flTitleBar = Utils.findRequiredViewAsType(source, R.id.fl_title_bar, "field 'flTitleBar'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    // The back view is kept here so unbind can detach its click listener later.
    view7f0900fe = view;
    // DebouncingOnClickListener drops rapid repeated clicks, so a double tap on the back button
    // calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_operate, "field 'tvOperate' and method 'onViewClicked'");
    target.tvOperate = Utils.castView(view, R.id.tv_operate, "field 'tvOperate'", TextView.class);
    // The operate view is kept here for the same reason, and its clicks go to the same
    // onViewClicked, which tells the two apart by view id.
    view7f090347 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.srlRefresh = Utils.findRequiredViewAsType(source, R.id.srl_refresh, "field 'srlRefresh'", SwipeRefreshLayout.class);
    target.bwvContent = Utils.findRequiredViewAsType(source, R.id.bwv_content, "field 'bwvContent'", BridgeWebView.class);
  }

  @Override
  public void unbind() {
    YaoBiBalanceActivity target = this.target;
    // Calling unbind a second time throws, because the first call clears the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.flTitleBar = null;
    target.ivBack = null;
    target.tvTitle = null;
    target.tvOperate = null;
    target.srlRefresh = null;
    target.bwvContent = null;

    // The listeners are removed before the references are cleared, so the views no longer call
    // into the activity.
    view7f0900fe.setOnClickListener(null);
    view7f0900fe = null;
    view7f090347.setOnClickListener(null);
    view7f090347 = null;
  }
}
