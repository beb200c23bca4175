/*
 * Looks up YanXiQuanDetailActivity's four bound view fields in a root view and sends back-button
 * clicks to onViewClicked; unbind nulls those fields and detaches the click listener.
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

public class YanXiQuanDetailActivity_ViewBinding implements Unbinder {
  private YanXiQuanDetailActivity target;

  private View view7f0900fe;

  public YanXiQuanDetailActivity_ViewBinding(YanXiQuanDetailActivity target) {
    // With only an activity, the window's decor view is the root that all lookups search.
    this(target, target.getWindow().getDecorView());
  }

  public YanXiQuanDetailActivity_ViewBinding(final YanXiQuanDetailActivity target, View source) {
    this.target = target;

    View view;
    // The description string names the field in the error raised when the view is missing or has
    // the wrong type.
    target.flTitleBar = Utils.findRequiredViewAsType(source, R.id.fl_title_bar, "field 'flTitleBar'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    // The back view is kept here so unbind can remove its click listener.
    view7f0900fe = view;
    // DebouncingOnClickListener drops rapid repeated clicks before they reach onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.bwvContent = Utils.findRequiredViewAsType(source, R.id.bwv_content, "field 'bwvContent'", BridgeWebView.class);
  }

  @Override
  public void unbind() {
    YanXiQuanDetailActivity target = this.target;
    // A second unbind throws, because the target reference is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.flTitleBar = null;
    target.ivBack = null;
    target.tvTitle = null;
    target.bwvContent = null;

    view7f0900fe.setOnClickListener(null);
    view7f0900fe = null;
  }
}
