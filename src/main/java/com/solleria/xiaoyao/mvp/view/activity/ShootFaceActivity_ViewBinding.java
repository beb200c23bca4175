/*
 * ButterKnife binder for ShootFaceActivity. The constructor finds each required view by id under
 * the source view, assigns the activity's fields and attaches a DebouncingOnClickListener to four
 * clickable views that forwards to onViewClicked. Those clickable views are kept in fields so
 * unbind can detach their listeners. unbind also nulls the activity fields and refuses a second
 * call.
 */
package com.solleria.xiaoyao.mvp.view.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.cameraview.CameraView;
import com.solleria.xiaoyao.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class ShootFaceActivity_ViewBinding implements Unbinder {
  private ShootFaceActivity target;

  private View ivBackView;

  private View ivCameraSwitchView;

  private View frameContentView;

  private View civShootView;

  public ShootFaceActivity_ViewBinding(ShootFaceActivity target) {
    // Uses the window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  public ShootFaceActivity_ViewBinding(final ShootFaceActivity target, View source) {
    this.target = target;

    View view;
    // The description string names the field in the exception raised if the id is missing or has
    // the wrong type.
    target.flTitleBar = Utils.findRequiredViewAsType(source, R.id.fl_title_bar, "field 'flTitleBar'", FrameLayout.class);
    // Found as a plain View first because the same view serves both a field and a click binding.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_camera_switch, "field 'ivCameraSwitch' and method 'onViewClicked'");
    target.ivCameraSwitch = Utils.castView(view, R.id.iv_camera_switch, "field 'ivCameraSwitch'", ImageView.class);
    ivCameraSwitchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.cvCamera = Utils.findRequiredViewAsType(source, R.id.cv_camera, "field 'cvCamera'", CameraView.class);
    target.civTestAnim = Utils.findRequiredViewAsType(source, R.id.civ_test_anim, "field 'civTestAnim'", CircleImageView.class);
    // frame_content has no field; only its click is bound.
    view = Utils.findRequiredView(source, R.id.frame_content, "method 'onViewClicked'");
    frameContentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.civ_shoot, "method 'onViewClicked'");
    civShootView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    ShootFaceActivity target = this.target;
    // target is nulled below, so a second unbind fails here instead of touching cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.flTitleBar = null;
    target.ivBack = null;
    target.tvTitle = null;
    target.ivCameraSwitch = null;
    target.cvCamera = null;
    target.civTestAnim = null;

    // Detaching listeners drops the anonymous classes that hold the activity.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    ivCameraSwitchView.setOnClickListener(null);
    ivCameraSwitchView = null;
    frameContentView.setOnClickListener(null);
    frameContentView = null;
    civShootView.setOnClickListener(null);
    civShootView = null;
  }
}
