/*
 * Binds MyYbDetailActivity's title bar, title, back icon and web view fields to views found under
 * a root view. It sends back-icon clicks to onViewClicked, and unbind reverses every assignment.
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

public class MyYbDetailActivity_ViewBinding implements Unbinder {
  private MyYbDetailActivity target;

  private View backView;

  public MyYbDetailActivity_ViewBinding(MyYbDetailActivity target) {
    // The decor view is the root, so this constructor needs the activity's content view to be set
    // already.
    this(target, target.getWindow().getDecorView());
  }

  public MyYbDetailActivity_ViewBinding(final MyYbDetailActivity target, View source) {
    this.target = target;

    View view;
    // Fails with an exception if the id is absent, and the message names the field and method that
    // need it.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    // Remembered so that unbind can remove the click listener set just below.
    backView = view;
    // Debouncing keeps a rapid double tap from finishing the screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.flTitleBar = Utils.findRequiredViewAsType(source, R.id.fl_title_bar, "field 'flTitleBar'", FrameLayout.class);
    target.bwvContent = Utils.findRequiredViewAsType(source, R.id.bwv_content, "field 'bwvContent'", BridgeWebView.class);
  }

  @Override
  public void unbind() {
    MyYbDetailActivity target = this.target;
    // Because target is nulled on the first call, a repeated unbind throws rather than silently
    // returning.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.flTitleBar = null;
    target.bwvContent = null;

    // Detaching the listener drops its reference to the activity.
    backView.setOnClickListener(null);
    backView = null;
  }
}
