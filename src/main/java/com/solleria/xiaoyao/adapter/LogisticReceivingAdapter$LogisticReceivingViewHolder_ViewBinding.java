/*
 * Connects the seven views of LogisticReceivingAdapter.LogisticReceivingViewHolder to the row view
 * by id and clears them on unbind. These are six TextViews and the take button. The lookups happen
 * once, when ButterKnife.bind runs in the holder's constructor. A missing id, or a view of another
 * type, throws with the field name in the message.
 */
package com.solleria.xiaoyao.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solleria.xiaoyao.R;

public class LogisticReceivingAdapter$LogisticReceivingViewHolder_ViewBinding implements Unbinder {
  /**
   * Holds the bound holder until unbind and is null afterwards.
   */
  private LogisticReceivingAdapter.LogisticReceivingViewHolder target;

  @UiThread
  public LogisticReceivingAdapter$LogisticReceivingViewHolder_ViewBinding(LogisticReceivingAdapter.LogisticReceivingViewHolder target,
      View source) {
    this.target = target;

    target.tvOrderPrice = Utils.findRequiredViewAsType(source, R.id.tv_order_price, "field 'tvOrderPrice'", TextView.class);
    target.tvOrderTotalPrice = Utils.findRequiredViewAsType(source, R.id.tv_order_total_price, "field 'tvOrderTotalPrice'", TextView.class);
    target.tvSendAddressDetail = Utils.findRequiredViewAsType(source, R.id.tv_send_address_detail, "field 'tvSendAddressDetail'", TextView.class);
    target.tvReceiveAddressDetail = Utils.findRequiredViewAsType(source, R.id.tv_receive_address_detail, "field 'tvReceiveAddressDetail'", TextView.class);
    target.tvReceiveAddressPhone = Utils.findRequiredViewAsType(source, R.id.tv_receive_address_phone, "field 'tvReceiveAddressPhone'", TextView.class);
    target.tvReceiveAddressDistance = Utils.findRequiredViewAsType(source, R.id.tv_receive_address_distance, "field 'tvReceiveAddressDistance'", TextView.class);
    // btn_take must be a Button in the row layout, or the type check in findRequiredViewAsType
    // fails.
    target.btnTake = Utils.findRequiredViewAsType(source, R.id.btn_take, "field 'btnTake'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LogisticReceivingAdapter.LogisticReceivingViewHolder target = this.target;
    // Catches a second unbind by checking for a target that was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so the holder's fields are nulled only once.
    this.target = null;

    target.tvOrderPrice = null;
    target.tvOrderTotalPrice = null;
    target.tvSendAddressDetail = null;
    target.tvReceiveAddressDetail = null;
    target.tvReceiveAddressPhone = null;
    target.tvReceiveAddressDistance = null;
    target.btnTake = null;
  }
}
