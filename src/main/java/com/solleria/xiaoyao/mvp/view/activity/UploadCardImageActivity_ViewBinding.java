/*
 * Connects UploadCardImageActivity to its layout. The constructor looks up each view by id inside
 * source, which is the window's decor view by default, stores it in the activity's fields, and
 * routes clicks on the back, take-photo and confirm views to onViewClicked. unbind reverses this
 * once, clearing the fields and detaching the listeners.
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

public class UploadCardImageActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; null marks the bindings as already released.
   */
  private UploadCardImageActivity target;

  /**
   * The three clickable views are kept so unbind can remove their listeners; fl_take_photo and
   * tv_ensure have no field in the activity.
   */
  private View viewIvBack;

  private View viewFlTakePhoto;

  private View viewTvEnsure;

  public UploadCardImageActivity_ViewBinding(UploadCardImageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public UploadCardImageActivity_ViewBinding(final UploadCardImageActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup throws when the id is absent, with a message naming the field and method
    // that needed it, so a layout mismatch fails at bind time.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    viewIvBack = view;
    // DebouncingOnClickListener passes on only one click until the next frame, so a fast double
    // tap does not call onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.flTitleBar = Utils.findRequiredViewAsType(source, R.id.fl_title_bar, "field 'flTitleBar'", FrameLayout.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
    target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
    target.ivImage = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'ivImage'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.fl_take_photo, "method 'onViewClicked'");
    viewFlTakePhoto = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_ensure, "method 'onViewClicked'");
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
    UploadCardImageActivity target = this.target;
    // A second unbind call throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.flTitleBar = null;
    target.tvType = null;
    target.tvTip = null;
    target.ivImage = null;

    // Listeners are removed so the views no longer hold closures that reference the activity.
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewFlTakePhoto.setOnClickListener(null);
    viewFlTakePhoto = null;
    viewTvEnsure.setOnClickListener(null);
    viewTvEnsure = null;
  }
}
