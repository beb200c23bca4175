/*
 * Finds the six views of YanXiQuanFragment by id, failing with a message naming the field when one
 * is missing or has the wrong type. Clicks on the two title-bar icons go to onViewClicked through
 * a debouncing listener. Those two views are also kept in fields, so unbind can remove their
 * listeners after clearing the fragment's fields.
 */
package com.solleria.xiaoyao.mvp.view.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.solleria.xiaoyao.R;

public class YanXiQuanFragment_ViewBinding implements Unbinder {
  private YanXiQuanFragment target;

  private View ivBackView;

  private View ivOperateView;

  public YanXiQuanFragment_ViewBinding(final YanXiQuanFragment target, View source) {
    this.target = target;

    View view;
    target.flTitleBar = Utils.findRequiredViewAsType(source, R.id.fl_title_bar, "field 'flTitleBar'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    // DebouncingOnClickListener filters out repeated clicks in quick succession, so one burst of
    // taps opens a single screen or popup.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_operate, "field 'ivOperate' and method 'onViewClicked'");
    target.ivOperate = Utils.castView(view, R.id.iv_operate, "field 'ivOperate'", ImageView.class);
    ivOperateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tlType = Utils.findRequiredViewAsType(source, R.id.tl_type, "field 'tlType'", TabLayout.class);
    target.vpContent = Utils.findRequiredViewAsType(source, R.id.vp_content, "field 'vpContent'", ViewPager.class);
  }

  @Override
  public void unbind() {
    YanXiQuanFragment target = this.target;
    // Calling unbind twice throws, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.flTitleBar = null;
    target.ivBack = null;
    target.ivOperate = null;
    target.tvTitle = null;
    target.tlType = null;
    target.vpContent = null;

    // Removing the listeners stops the views from holding the fragment through the anonymous click
    // listeners after unbinding.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    ivOperateView.setOnClickListener(null);
    ivOperateView = null;
  }
}
