/*
 * Binds YanXiKongJianActivity's views to its fields from a root view and routes back-button clicks
 * to onViewClicked; unbind clears the fields and the listener again and can run only once per
 * binding.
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

public class YanXiKongJianActivity_ViewBinding implements Unbinder {
  private YanXiKongJianActivity target;

  private View ivBackView;

  public YanXiKongJianActivity_ViewBinding(YanXiKongJianActivity target) {
    // Uses the window's decor view as the root, so the activity's content view must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  public YanXiKongJianActivity_ViewBinding(final YanXiKongJianActivity target, View source) {
    this.target = target;

    View view;
    target.flTitleBar = Utils.findRequiredViewAsType(source, R.id.fl_title_bar, "field 'flTitleBar'", FrameLayout.class);
    // The back button is fetched as a plain View because it backs both a field and a click method;
    // ivBackView keeps it so unbind can detach the listener.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    // Butter Knife's debouncing listener drops a second click that arrives before the first has
    // been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.srlRefresh = Utils.findRequiredViewAsType(source, R.id.srl_refresh, "field 'srlRefresh'", SwipeRefreshLayout.class);
    target.bwvContent = Utils.findRequiredViewAsType(source, R.id.bwv_content, "field 'bwvContent'", BridgeWebView.class);
  }

  @Override
  public void unbind() {
    YanXiKongJianActivity target = this.target;
    // target is nulled right after this check, so a second unbind throws instead of clearing
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.flTitleBar = null;
    target.ivBack = null;
    target.tvTitle = null;
    target.srlRefresh = null;
    target.bwvContent = null;

    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
