/*
 * Injects HomeFragment's status-bar placeholder, refresh layout and bridge WebView from the
 * inflated root view, and clears them again. The constructor looks up each id with ButterKnife's
 * findRequiredViewAsType, which fails when a view is missing or has another type. unbind nulls the
 * same fields and works only once.
 */
package com.solleria.xiaoyao.mvp.view.fragment;

import android.view.View;
import android.widget.FrameLayout;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.solleria.xiaoyao.R;

public class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment target;

  public HomeFragment_ViewBinding(HomeFragment target, View source) {
    this.target = target;

    target.flStatusBar = Utils.findRequiredViewAsType(source, R.id.fl_status_bar, "field 'flStatusBar'", FrameLayout.class);
    target.srlRefresh = Utils.findRequiredViewAsType(source, R.id.srl_refresh, "field 'srlRefresh'", SwipeRefreshLayout.class);
    target.wvContent = Utils.findRequiredViewAsType(source, R.id.wv_content, "field 'wvContent'", BridgeWebView.class);
  }

  @Override
  public void unbind() {
    HomeFragment target = this.target;
    // A second call finds target already cleared and throws rather than touching the fragment
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.flStatusBar = null;
    target.srlRefresh = null;
    target.wvContent = null;
  }
}
