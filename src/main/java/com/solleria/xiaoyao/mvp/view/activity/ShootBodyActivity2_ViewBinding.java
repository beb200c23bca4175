/*
 * Connects ShootBodyActivity2's fields to views in its layout and sends clicks on four views to
 * onViewClicked. The constructor looks up the camera view, the switch label and the guide image,
 * and attaches a debouncing listener to each clickable view. unbind undoes all of this exactly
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

import com.camerakit.CameraKitView;
import com.solleria.xiaoyao.R;

public class ShootBodyActivity2_ViewBinding implements Unbinder {
  private ShootBodyActivity2 target;

  /**
   * These four fields keep the clicked views so unbind can detach their listeners.
   */
  private View viewSwitch;

  private View viewBack;

  private View viewShoot;

  private View viewCancel;

  @UiThread
  public ShootBodyActivity2_ViewBinding(ShootBodyActivity2 target) {
    // Uses the window's decor view as the search root, so the activity's layout must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShootBodyActivity2_ViewBinding(final ShootBodyActivity2 target, View source) {
    this.target = target;

    // Throws if the id is missing from the layout or the view is not a CameraKitView.
    target.ckvCamera = Utils.findRequiredViewAsType(source, R.id.ckv_camera, "field 'ckvCamera'", CameraKitView.class);
    View view;
    // tv_switch is both stored in a field and given a click listener, so one lookup serves both.
    view = Utils.findRequiredView(source, R.id.tv_switch, "field 'tvSwitch' and method 'onViewClicked'");
    target.tvSwitch = Utils.castView(view, R.id.tv_switch, "field 'tvSwitch'", TextView.class);
    viewSwitch = view;
    // The debouncing listener drops a quick repeat click, which stops a double tap from firing
    // onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.ivImage = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'ivImage'", ImageView.class);
    // tv_back, iv_shoot and tv_cancel only get listeners; they are not stored on the activity.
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
    ShootBodyActivity2 target = this.target;
    // A second call throws instead of clearing bindings that are already gone.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later call fail the check above.
    this.target = null;

    target.ckvCamera = null;
    target.tvSwitch = null;
    target.ivImage = null;

    // Removing the listeners stops the views from keeping a reference to the activity after
    // unbinding.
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
