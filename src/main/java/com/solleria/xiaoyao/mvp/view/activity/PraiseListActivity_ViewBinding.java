/*
 * Binds PraiseListActivity's view fields to views in a given layout tree and routes back-icon
 * clicks to onViewClicked. The constructor looks up each view by id and assigns it to the matching
 * field. unbind reverses this by nulling every field and removing the click listener. A second
 * unbind throws because target is already null.
 */
package com.solleria.xiaoyao.mvp.view.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solleria.xiaoyao.R;

public class PraiseListActivity_ViewBinding implements Unbinder {
  private PraiseListActivity target;

  private View viewIvBack;

  /**
   * Searches the window's decor view, so the Activity's content view must already be set or the
   * required lookups fail.
   */
  public PraiseListActivity_ViewBinding(PraiseListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PraiseListActivity_ViewBinding(final PraiseListActivity target, View source) {
    this.target = target;

    View view;
    // A missing id or a view of the wrong class throws here, with the quoted field name in the
    // message.
    target.flTitleBar = Utils.findRequiredViewAsType(source, R.id.fl_title_bar, "field 'flTitleBar'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    // Kept so that unbind can detach the click listener from the same view.
    viewIvBack = view;
    // The debouncing listener drops rapid repeat taps before they reach onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.rvContent = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'rvContent'", RecyclerView.class);
    target.srlRefresh = Utils.findRequiredViewAsType(source, R.id.srl_refresh, "field 'srlRefresh'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    PraiseListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so that any later call hits the check above instead of nulling fields twice.
    this.target = null;

    target.flTitleBar = null;
    target.ivBack = null;
    target.tvTitle = null;
    target.rvContent = null;
    target.srlRefresh = null;

    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
  }
}
