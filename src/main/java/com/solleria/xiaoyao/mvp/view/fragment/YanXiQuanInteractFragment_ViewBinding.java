/*
 * Binds the refresh layout and the bridge WebView of YanXiQuanInteractFragment, and clears both in
 * unbind. There are no click bindings. Only the root-view constructor exists, so the caller must
 * pass the fragment's inflated view.
 */
package com.solleria.xiaoyao.mvp.view.fragment;

import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.solleria.xiaoyao.R;

public class YanXiQuanInteractFragment_ViewBinding implements Unbinder {
  private YanXiQuanInteractFragment target;

  public YanXiQuanInteractFragment_ViewBinding(YanXiQuanInteractFragment target, View source) {
    this.target = target;

    target.srlRefresh = Utils.findRequiredViewAsType(source, R.id.srl_refresh, "field 'srlRefresh'", SwipeRefreshLayout.class);
    target.wvContent = Utils.findRequiredViewAsType(source, R.id.wv_content, "field 'wvContent'", BridgeWebView.class);
  }

  @Override
  public void unbind() {
    YanXiQuanInteractFragment target = this.target;
    // Throws on a second call, because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.srlRefresh = null;
    target.wvContent = null;
  }
}
