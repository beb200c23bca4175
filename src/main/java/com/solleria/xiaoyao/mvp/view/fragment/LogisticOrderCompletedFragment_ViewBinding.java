/*
 * Injects LogisticOrderCompletedFragment's refresh layout, RecyclerView and loading overlay from
 * the inflated root view, and clears them. Each lookup uses findRequiredViewAsType, so a missing
 * id or wrong view type fails during binding. unbind nulls all three fields; it may run once,
 * after which the fragment must not touch these views.
 */
package com.solleria.xiaoyao.mvp.view.fragment;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solleria.xiaoyao.R;

public class LogisticOrderCompletedFragment_ViewBinding implements Unbinder {
  private LogisticOrderCompletedFragment target;

  public LogisticOrderCompletedFragment_ViewBinding(LogisticOrderCompletedFragment target,
      View source) {
    this.target = target;

    target.srlRefresh = Utils.findRequiredViewAsType(source, R.id.srl_refresh, "field 'srlRefresh'", SwipeRefreshLayout.class);
    target.rvContent = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'rvContent'", RecyclerView.class);
    target.llLoading = Utils.findRequiredViewAsType(source, R.id.ll_loading, "field 'llLoading'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    LogisticOrderCompletedFragment target = this.target;
    // target is nulled before the fields are cleared, so a repeated call throws instead of
    // clearing them twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.srlRefresh = null;
    target.rvContent = null;
    target.llLoading = null;
  }
}
