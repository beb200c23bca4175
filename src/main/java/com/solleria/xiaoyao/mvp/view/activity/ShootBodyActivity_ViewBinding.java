/*
 * Connects ShootBodyActivity's fields to views in its layout, using a CameraView instead of a
 * CameraKitView, and sends clicks on four views to onViewClicked. The constructor looks up the
 * views and attaches debouncing listeners. unbind clears the fields and listeners and can run only
 * once.
 */
package com.solleria.xiaoyao.mvp.view.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.cameraview.CameraView;
import com.solleria.xiaoyao.R;

public class ShootBodyActivity_ViewBinding implements Unbinder {
  private ShootBodyActivity target;

  /**
   * The clickable views are kept so their listeners can be removed in unbind.
   */
  private View viewSwitch;

  private View viewBack;

  private View viewShoot;

  private View viewCancel;

  @UiThread
  public ShootBodyActivity_ViewBinding(ShootBodyActivity target) {
    // Searches from the window's decor view, so the layout must be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShootBodyActivity_ViewBinding(final ShootBodyActivity target, View source) {
    this.target = target;

    // Fails with an exception if cv_camera is absent or is not a CameraView.
    target.cvCamera = Utils.findRequiredViewAsType(source, R.id.cv_camera, "field 'cvCamera'", CameraView.class);
    View view;
    // The same tv_switch view fills the field and receives a click listener.
    view = Utils.findRequiredView(source, R.id.tv_switch, "field 'tvSwitch' and method 'onViewClicked'");
    target.tvSwitch = Utils.castView(view, R.id.tv_switch, "field 'tvSwitch'", TextView.class);
    viewSwitch = view;
    // Quick repeat taps are dropped before they reach onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.ivImage = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'ivImage'", ImageView.class);
    // These views only forward clicks and are not assigned to activity fields.
    view = Utils.findRequiredView(source, R.id.tv_back, "method 'onViewClicked'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_shoot, "method 'onViewClicked'");
    viewShoot = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onViewClicked'");
    viewCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ShootBodyActivity target = this.target;
    // Calling unbind a second time throws, because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The activity's view fields are nulled so they no longer point at the layout.
    target.cvCamera = null;
    target.tvSwitch = null;
    target.ivImage = null;

    // Each listener is removed so none of the views keeps a reference to the activity.
    viewSwitch.setOnClickListener(null);
    viewSwitch = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewShoot.setOnClickListener(null);
    viewShoot = null;
    viewCancel.setOnClickListener(null);
    viewCancel = null;
  }
}
