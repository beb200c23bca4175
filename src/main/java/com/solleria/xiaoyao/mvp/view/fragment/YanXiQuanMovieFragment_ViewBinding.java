/*
 * Connects YanXiQuanMovieFragment's refresh layout, video container and bridge web view to its
 * fields, and clears them on unbind. Every lookup is required, so a layout missing any of the
 * three ids makes construction fail.
 */
package com.solleria.xiaoyao.mvp.view.fragment;

import android.view.View;
import android.widget.FrameLayout;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.solleria.xiaoyao.R;

public class YanXiQuanMovieFragment_ViewBinding implements Unbinder {
  private YanXiQuanMovieFragment target;

  public YanXiQuanMovieFragment_ViewBinding(YanXiQuanMovieFragment target, View source) {
    this.target = target;

    target.srlRefresh = Utils.findRequiredViewAsType(source, R.id.srl_refresh, "field 'srlRefresh'", SwipeRefreshLayout.class);
    // The container's id must be present even though the web view is what gets loaded.
    target.flVideoContainer = Utils.findRequiredViewAsType(source, R.id.fl_video_container, "field 'flVideoContainer'", FrameLayout.class);
    target.wvContent = Utils.findRequiredViewAsType(source, R.id.wv_content, "field 'wvContent'", BridgeWebView.class);
  }

  @Override
  public void unbind() {
    YanXiQuanMovieFragment target = this.target;
    // Because target is cleared first, calling unbind twice throws here instead of silently
    // nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.srlRefresh = null;
    target.flVideoContainer = null;
    target.wvContent = null;
  }
}
