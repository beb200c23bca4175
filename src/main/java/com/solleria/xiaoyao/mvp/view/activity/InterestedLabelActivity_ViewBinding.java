/*
 * Binds InterestedLabelActivity's skip button, label container and confirm button from its layout,
 * and routes clicks on the two buttons to onViewClicked. unbind clears all of this exactly once.
 */
package com.solleria.xiaoyao.mvp.view.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solleria.xiaoyao.R;

public class InterestedLabelActivity_ViewBinding implements Unbinder {
  private InterestedLabelActivity target;

  private View viewTvSkip;

  private View viewTvEnsure;

  public InterestedLabelActivity_ViewBinding(InterestedLabelActivity target) {
    // Searches from the decor view, so views anywhere in the window can be found.
    this(target, target.getWindow().getDecorView());
  }

  public InterestedLabelActivity_ViewBinding(final InterestedLabelActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup throws with the quoted description if the id is absent or the view has
    // another type.
    view = Utils.findRequiredView(source, R.id.tv_skip, "field 'tvSkip' and method 'onViewClicked'");
    target.tvSkip = Utils.castView(view, R.id.tv_skip, "field 'tvSkip'", TextView.class);
    viewTvSkip = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.llLabel = Utils.findRequiredViewAsType(source, R.id.ll_label, "field 'llLabel'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_ensure, "field 'tvEnsure' and method 'onViewClicked'");
    target.tvEnsure = Utils.castView(view, R.id.tv_ensure, "field 'tvEnsure'", TextView.class);
    viewTvEnsure = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    InterestedLabelActivity target = this.target;
    // A null target means unbind has already run, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSkip = null;
    target.llLabel = null;
    target.tvEnsure = null;

    // The listeners capture the activity, so they are removed to let the activity be released.
    viewTvSkip.setOnClickListener(null);
    viewTvSkip = null;
    viewTvEnsure.setOnClickListener(null);
    viewTvEnsure = null;
  }
}
