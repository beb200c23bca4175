/*
 * Connects GenerateCouponActivity to its layout. The constructor looks up each view by ID, casts
 * it into the matching activity field, and attaches listeners that forward clicks to onViewClicked
 * and long presses on the link to onViewLongClicked. Views that get listeners are also kept in
 * private fields, so unbind can detach the listeners after the activity's own fields have been
 * nulled. unbind uses target as its "still bound" flag, so a second call throws.
 */
package com.solleria.xiaoyao.mvp.view.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solleria.xiaoyao.R;

public class GenerateCouponActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind. A null value marks the bindings as already cleared.
   */
  private GenerateCouponActivity target;

  /**
   * These view fields keep their own references because unbind nulls the activity fields before it
   * removes the listeners.
   */
  private View viewIvBack;

  private View viewTvExpireDate;

  private View viewTvCopyCouponUrl;

  private View viewTvCouponUrl;

  private View viewTvSubmit;

  public GenerateCouponActivity_ViewBinding(GenerateCouponActivity target) {
    // The window's decor view is used as the root, so the lookups search the whole window.
    this(target, target.getWindow().getDecorView());
  }

  public GenerateCouponActivity_ViewBinding(final GenerateCouponActivity target, View source) {
    this.target = target;

    View view;
    // If the ID is missing or the view has a different type, the lookup fails with an error that
    // quotes the field description passed here.
    target.flTitleBar = Utils.findRequiredViewAsType(source, R.id.fl_title_bar, "field 'flTitleBar'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    viewIvBack = view;
    // The debouncing listener drops repeat taps that arrive before it re-enables itself, so a
    // quick double tap calls onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    target.etMoney = Utils.findRequiredViewAsType(source, R.id.et_money, "field 'etMoney'", EditText.class);
    target.etDoctorName = Utils.findRequiredViewAsType(source, R.id.et_doctor_name, "field 'etDoctorName'", EditText.class);
    target.etHospital = Utils.findRequiredViewAsType(source, R.id.et_hospital, "field 'etHospital'", EditText.class);
    target.etHospitalAddress = Utils.findRequiredViewAsType(source, R.id.et_hospital_address, "field 'etHospitalAddress'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_expire_date, "field 'tvExpireDate' and method 'onViewClicked'");
    target.tvExpireDate = Utils.castView(view, R.id.tv_expire_date, "field 'tvExpireDate'", TextView.class);
    viewTvExpireDate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_copy_coupon_url, "field 'tvCopyCouponUrl' and method 'onViewClicked'");
    target.tvCopyCouponUrl = Utils.castView(view, R.id.tv_copy_coupon_url, "field 'tvCopyCouponUrl'", TextView.class);
    viewTvCopyCouponUrl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // This view is the only one with both a click and a long-click listener, and unbind clears
    // both.
    view = Utils.findRequiredView(source, R.id.tv_coupon_url, "field 'tvCouponUrl', method 'onViewClicked', and method 'onViewLongClicked'");
    target.tvCouponUrl = Utils.castView(view, R.id.tv_coupon_url, "field 'tvCouponUrl'", TextView.class);
    viewTvCouponUrl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The long-click listener is not debounced. Its result comes straight from onViewLongClicked
    // and decides whether the press is consumed.
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View v) {
        return target.onViewLongClicked(v);
      }
    });
    // tv_submit has no activity field, so only the view reference kept here is used to clear its
    // listener.
    view = Utils.findRequiredView(source, R.id.tv_submit, "method 'onViewClicked'");
    viewTvSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    GenerateCouponActivity target = this.target;
    // target is read and cleared before any other work, so a second unbind throws before it
    // touches any field.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.flTitleBar = null;
    target.ivBack = null;
    target.tvTitle = null;
    target.etName = null;
    target.etMoney = null;
    target.etDoctorName = null;
    target.etHospital = null;
    target.etHospitalAddress = null;
    target.tvExpireDate = null;
    target.tvCopyCouponUrl = null;
    target.tvCouponUrl = null;

    // The listeners are removed through the kept view references, because the activity fields are
    // already null at this point.
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewTvExpireDate.setOnClickListener(null);
    viewTvExpireDate = null;
    viewTvCopyCouponUrl.setOnClickListener(null);
    viewTvCopyCouponUrl = null;
    viewTvCouponUrl.setOnClickListener(null);
    viewTvCouponUrl.setOnLongClickListener(null);
    viewTvCouponUrl = null;
    viewTvSubmit.setOnClickListener(null);
    viewTvSubmit = null;
  }
}
