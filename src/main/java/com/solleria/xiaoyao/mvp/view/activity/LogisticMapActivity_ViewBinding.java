/*
 * Connects a LogisticMapActivity to its layout. The constructor looks up the map, title bar,
 * address, goods, order-number and confirm views by id, stores them in the activity's fields, and
 * routes clicks on the back and confirm views to the activity's single onViewClicked handler.
 * unbind reverses all of this and can run only once. The two views kept here exist so that their
 * click listeners can still be removed after the activity's own fields are nulled.
 */
package com.solleria.xiaoyao.mvp.view.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.baidu.mapapi.map.MapView;
import com.solleria.xiaoyao.R;

public class LogisticMapActivity_ViewBinding implements Unbinder {
  private LogisticMapActivity target;

  /**
   * Kept apart from target.ivBack because unbind nulls the activity field before it detaches this
   * view's listener.
   */
  private View ivBackView;

  private View tvEnsureView;

  /**
   * Searches from the window's decor view, so the activity's content must already be set.
   * Otherwise the required lookups below fail with an exception instead of leaving a field null.
   */
  public LogisticMapActivity_ViewBinding(LogisticMapActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LogisticMapActivity_ViewBinding(final LogisticMapActivity target, View source) {
    this.target = target;

    View view;
    target.mvMap = Utils.findRequiredViewAsType(source, R.id.mv_map, "field 'mvMap'", MapView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    // The debouncing listener drops a click that arrives while another one is still being handled.
    // A quick double tap therefore reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.flTitleBar = Utils.findRequiredViewAsType(source, R.id.fl_title_bar, "field 'flTitleBar'", FrameLayout.class);
    target.tvSendAddressDetail = Utils.findRequiredViewAsType(source, R.id.tv_send_address_detail, "field 'tvSendAddressDetail'", TextView.class);
    target.tvReceiveAddressDetail = Utils.findRequiredViewAsType(source, R.id.tv_receive_address_detail, "field 'tvReceiveAddressDetail'", TextView.class);
    target.tvGoodsList = Utils.findRequiredViewAsType(source, R.id.tv_goods_list, "field 'tvGoodsList'", TextView.class);
    target.tvOrderNum = Utils.findRequiredViewAsType(source, R.id.tv_order_num, "field 'tvOrderNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_ensure, "field 'tvEnsure' and method 'onViewClicked'");
    target.tvEnsure = Utils.castView(view, R.id.tv_ensure, "field 'tvEnsure'", TextView.class);
    tvEnsureView = view;
    // The same handler serves both clickable views, so onViewClicked has to tell them apart by the
    // view it receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    LogisticMapActivity target = this.target;
    // Clearing target first makes a second unbind fail here rather than clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mvMap = null;
    target.ivBack = null;
    target.tvTitle = null;
    target.flTitleBar = null;
    target.tvSendAddressDetail = null;
    target.tvReceiveAddressDetail = null;
    target.tvGoodsList = null;
    target.tvOrderNum = null;
    target.tvEnsure = null;

    ivBackView.setOnClickListener(null);
    ivBackView = null;
    tvEnsureView.setOnClickListener(null);
    tvEnsureView = null;
  }
}
