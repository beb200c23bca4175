/*
 * Binds UserGuideActivity's title bar, back icon, title and web view from source, which is the
 * window's decor view by default, and sends back-icon clicks to onViewClicked. unbind clears these
 * fields and the listener, and may be called only once.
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

public class UserGuideActivity_ViewBinding implements Unbinder {
  private UserGuideActivity target;

  /**
   * Only the back icon has a click handler, so it is the only view kept for unbind to detach.
   */
  private View viewIvBack;

  public UserGuideActivity_ViewBinding(UserGuideActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public UserGuideActivity_ViewBinding(final UserGuideActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view is not of the expected class, so a
    // layout mismatch fails when binding.
    target.flTitleBar = Utils.findRequiredViewAsType(source, R.id.fl_title_bar, "field 'flTitleBar'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    viewIvBack = view;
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
    UserGuideActivity target = this.target;
    // A second unbind throws, because the first call already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.flTitleBar = null;
    target.ivBack = null;
    target.tvTitle = null;
    target.bwvContent = null;

    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
  }
}
