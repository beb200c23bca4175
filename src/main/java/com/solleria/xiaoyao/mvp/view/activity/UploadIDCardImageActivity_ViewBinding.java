/*
 * Connects UploadIDCardImageActivity to its layout. The constructor looks up the back icon, title,
 * title bar and both card images inside source, which is the window's decor view by default,
 * assigns them to the activity's fields, and sends clicks on the back icon, both images and the
 * confirm view to onViewClicked. unbind undoes this exactly once, nulling the fields and removing
 * the listeners.
 */
package com.solleria.xiaoyao.mvp.view.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solleria.xiaoyao.R;

public class UploadIDCardImageActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  private UploadIDCardImageActivity target;

  /**
   * Each clickable view is remembered so unbind can detach its listener; tv_ensure is bound only
   * for clicks and has no field in the activity.
   */
  private View viewIvBack;

  private View viewIvImageFront;

  private View viewIvImageBack;

  private View viewTvEnsure;

  public UploadIDCardImageActivity_ViewBinding(UploadIDCardImageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public UploadIDCardImageActivity_ViewBinding(final UploadIDCardImageActivity target, View source
      ) {
    this.target = target;

    View view;
    // Required lookups throw when the id is absent, with a message naming the field and method
    // that needed it, so a layout change fails at bind time rather than on first use.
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
    target.flTitleBar = Utils.findRequiredViewAsType(source, R.id.fl_title_bar, "field 'flTitleBar'", FrameLayout.class);
    // The front and back images are both fields and click targets: the activity loads photos into
    // them and opens the camera for that side when they are tapped.
    view = Utils.findRequiredView(source, R.id.iv_image_front, "field 'ivImageFront' and method 'onViewClicked'");
    target.ivImageFront = Utils.castView(view, R.id.iv_image_front, "field 'ivImageFront'", ImageView.class);
    viewIvImageFront = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_image_back, "field 'ivImageBack' and method 'onViewClicked'");
    target.ivImageBack = Utils.castView(view, R.id.iv_image_back, "field 'ivImageBack'", ImageView.class);
    viewIvImageBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_ensure, "method 'onViewClicked'");
    viewTvEnsure = view;
    // DebouncingOnClickListener lets only one click through per frame, so a double tap on confirm
    // cannot set the result and finish twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    UploadIDCardImageActivity target = this.target;
    // Unbinding twice throws, because the first call already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.flTitleBar = null;
    target.ivImageFront = null;
    target.ivImageBack = null;

    // Removing the listeners stops the detached views from holding closures that reference the
    // activity.
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewIvImageFront.setOnClickListener(null);
    viewIvImageFront = null;
    viewIvImageBack.setOnClickListener(null);
    viewIvImageBack = null;
    viewTvEnsure.setOnClickListener(null);
    viewTvEnsure = null;
  }
}
