/*
 * Binds CouponClassifyListActivity's title bar, back arrow, title and bridge web view from the
 * layout and sends back-arrow clicks to onViewClicked. unbind clears the fields and that listener
 * and may run only once.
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
 * 我的尊享券
 */
public class CouponClassifyListActivity_ViewBinding implements Unbinder {
  private CouponClassifyListActivity target;

  /**
   * Kept only so unbind can detach the click listener; the back arrow is the single clickable view
   * bound here.
   */
  private View ivBackView;

  public CouponClassifyListActivity_ViewBinding(CouponClassifyListActivity target) {
    // Searches the window's decor view, so the activity's content must already be in place.
    this(target, target.getWindow().getDecorView());
  }

  public CouponClassifyListActivity_ViewBinding(final CouponClassifyListActivity target,
      View source) {
    this.target = target;

    View view;
    target.flTitleBar = Utils.findRequiredViewAsType(source, R.id.fl_title_bar, "field 'flTitleBar'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    // Back-arrow taps are debounced and then passed to onViewClicked, which finishes the activity
    // for this id.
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
    CouponClassifyListActivity target = this.target;
    // Fails on a second call, because the first one set target to null.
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
