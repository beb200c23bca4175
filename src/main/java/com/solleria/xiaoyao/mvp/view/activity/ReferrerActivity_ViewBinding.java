/*
 * Binds ReferrerActivity's fields to views found under a root view. Clicks on confirm, skip and
 * the back icon go to onViewClicked through debounced listeners. unbind nulls the activity's
 * fields and removes the listeners it kept references to. It throws if called a second time.
 */
package com.solleria.xiaoyao.mvp.view.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solleria.xiaoyao.R;

public class ReferrerActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses null to detect a repeat call.
   */
  private ReferrerActivity target;

  private View tvEnsureClick;
  private View tvSkipClick;
  private View ivBackClick;

  public ReferrerActivity_ViewBinding(ReferrerActivity target) {
    // Uses the decor view so that any view in the activity window can be found.
    this(target, target.getWindow().getDecorView());
  }

  public ReferrerActivity_ViewBinding(final ReferrerActivity target, View source) {
    this.target = target;

    // Lookups throw with the quoted description if the layout lacks the id or holds a view of a
    // different type.
    target.flTitleBar = Utils.findRequiredViewAsType(source, R.id.fl_title_bar, "field 'flTitleBar'", FrameLayout.class);
    target.etReferrer = Utils.findRequiredViewAsType(source, R.id.et_referrer, "field 'etReferrer'", EditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_ensure, "field 'tvEnsure' and method 'onViewClicked'");
    target.tvEnsure = Utils.castView(view, R.id.tv_ensure, "field 'tvEnsure'", TextView.class);
    tvEnsureClick = view;
    // Debounced, so a rapid second tap is ignored while the first click is still being handled on
    // the main thread.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_skip, "field 'tvSkip' and method 'onViewClicked'");
    target.tvSkip = Utils.castView(view, R.id.tv_skip, "field 'tvSkip'", TextView.class);
    tvSkipClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // iv_back is bound for its click only, because the activity declares no field for it.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    ivBackClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ReferrerActivity target = this.target;
    // A cleared target means unbind already ran, so a repeat call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.flTitleBar = null;
    target.etReferrer = null;
    target.tvEnsure = null;
    target.tvSkip = null;

    // Removing the listeners releases their captured reference to the activity.
    tvEnsureClick.setOnClickListener(null);
    tvEnsureClick = null;
    tvSkipClick.setOnClickListener(null);
    tvSkipClick = null;
    ivBackClick.setOnClickListener(null);
    ivBackClick = null;
  }
}
