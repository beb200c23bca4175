/*
 * Hooks the tv_enter view to WriteDataFinishActivity's onViewClicked through a debouncing
 * listener. No view fields are set on the activity, and unbind detaches that listener.
 */
package com.solleria.xiaoyao.mvp.view.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solleria.xiaoyao.R;

public class WriteDataFinishActivity_ViewBinding implements Unbinder {
  private WriteDataFinishActivity target;

  private View tvEnterView;

  public WriteDataFinishActivity_ViewBinding(WriteDataFinishActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public WriteDataFinishActivity_ViewBinding(final WriteDataFinishActivity target, View source) {
    this.target = target;

    View view;
    // No field is set from this view; it is only looked up to attach the click handler, and it
    // must be in the layout.
    view = Utils.findRequiredView(source, R.id.tv_enter, "method 'onViewClicked'");
    tvEnterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    // A second call finds target already null and throws instead of detaching again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;


    tvEnterView.setOnClickListener(null);
    tvEnterView = null;
  }
}
