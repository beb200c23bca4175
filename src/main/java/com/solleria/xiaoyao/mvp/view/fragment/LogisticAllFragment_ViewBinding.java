/*
 * Injects LogisticAllFragment's RecyclerView from the root view and clears it again. The lookup
 * fails if rv_content is missing or is not a RecyclerView, and unbind may run only once.
 */
package com.solleria.xiaoyao.mvp.view.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solleria.xiaoyao.R;

public class LogisticAllFragment_ViewBinding implements Unbinder {
  private LogisticAllFragment target;

  public LogisticAllFragment_ViewBinding(LogisticAllFragment target, View source) {
    this.target = target;

    target.rvContent = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'rvContent'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    LogisticAllFragment target = this.target;
    // A second unbind throws, because target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvContent = null;
  }
}
