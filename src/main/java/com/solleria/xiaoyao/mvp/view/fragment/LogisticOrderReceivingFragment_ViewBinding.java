/*
 * Binds LogisticOrderReceivingFragment's three view fields to the views with matching ids under a
 * given root view, and sets them back to null on unbind.
 */
package com.solleria.xiaoyao.mvp.view.fragment;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solleria.xiaoyao.R;

public class LogisticOrderReceivingFragment_ViewBinding implements Unbinder {
  private LogisticOrderReceivingFragment target;

  public LogisticOrderReceivingFragment_ViewBinding(LogisticOrderReceivingFragment target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent under source or the view is of another
    // type, and it names the field in the message.
    target.srlRefresh = Utils.findRequiredViewAsType(source, R.id.srl_refresh, "field 'srlRefresh'", SwipeRefreshLayout.class);
    target.rvContent = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'rvContent'", RecyclerView.class);
    target.llLoading = Utils.findRequiredViewAsType(source, R.id.ll_loading, "field 'llLoading'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    LogisticOrderReceivingFragment target = this.target;
    // Calling unbind twice throws. target is nulled before the fields, so this binding can't be
    // used again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.srlRefresh = null;
    target.rvContent = null;
    target.llLoading = null;
  }
}
