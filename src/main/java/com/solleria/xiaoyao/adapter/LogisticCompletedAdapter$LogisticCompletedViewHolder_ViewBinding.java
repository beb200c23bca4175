/*
 * Connects the five TextView fields of LogisticCompletedAdapter.LogisticCompletedViewHolder to
 * views in the row, looked up by id, and nulls them again on unbind. The constructor runs when
 * ButterKnife.bind is called in the holder's constructor. findRequiredViewAsType throws if an id
 * is absent or its view has another type, and the quoted field name appears in the message.
 */
package com.solleria.xiaoyao.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solleria.xiaoyao.R;

public class LogisticCompletedAdapter$LogisticCompletedViewHolder_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; null marks the binding as released.
   */
  private LogisticCompletedAdapter.LogisticCompletedViewHolder target;

  @UiThread
  public LogisticCompletedAdapter$LogisticCompletedViewHolder_ViewBinding(LogisticCompletedAdapter.LogisticCompletedViewHolder target,
      View source) {
    this.target = target;

    target.tvOrderPrice = Utils.findRequiredViewAsType(source, R.id.tv_order_price, "field 'tvOrderPrice'", TextView.class);
    target.tvOrderTotalPrice = Utils.findRequiredViewAsType(source, R.id.tv_order_total_price, "field 'tvOrderTotalPrice'", TextView.class);
    target.tvSendAddressDetail = Utils.findRequiredViewAsType(source, R.id.tv_send_address_detail, "field 'tvSendAddressDetail'", TextView.class);
    target.tvReceiveAddressDetail = Utils.findRequiredViewAsType(source, R.id.tv_receive_address_detail, "field 'tvReceiveAddressDetail'", TextView.class);
    target.tvReceiveAddressPhone = Utils.findRequiredViewAsType(source, R.id.tv_receive_address_phone, "field 'tvReceiveAddressPhone'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LogisticCompletedAdapter.LogisticCompletedViewHolder target = this.target;
    // A second unbind fails at once rather than nulling the fields of a holder that is already
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropped before the fields are cleared, so the check above sees null on any later call.
    this.target = null;

    target.tvOrderPrice = null;
    target.tvOrderTotalPrice = null;
    target.tvSendAddressDetail = null;
    target.tvReceiveAddressDetail = null;
    target.tvReceiveAddressPhone = null;
  }
}
