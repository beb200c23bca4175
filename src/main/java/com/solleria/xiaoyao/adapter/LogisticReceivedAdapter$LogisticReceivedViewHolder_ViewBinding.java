/*
 * Connects the eight views of LogisticReceivedAdapter.LogisticReceivedViewHolder to the row view
 * by id and nulls all of them on unbind. These are six TextViews plus the complete and cancel
 * buttons. The constructor runs when ButterKnife.bind is called in the holder's constructor. Each
 * lookup throws and names the field when its id is absent or its view has the wrong type, so a
 * layout that lacks one of these ids fails as soon as a row is created.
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

public class LogisticReceivedAdapter$LogisticReceivedViewHolder_ViewBinding implements Unbinder {
  /**
   * Set once in the constructor and null after unbind; that null is how a repeated unbind is
   * detected.
   */
  private LogisticReceivedAdapter.LogisticReceivedViewHolder target;

  @UiThread
  public LogisticReceivedAdapter$LogisticReceivedViewHolder_ViewBinding(LogisticReceivedAdapter.LogisticReceivedViewHolder target,
      View source) {
    this.target = target;

    target.tvOrderPrice = Utils.findRequiredViewAsType(source, R.id.tv_order_price, "field 'tvOrderPrice'", TextView.class);
    target.tvOrderTotalPrice = Utils.findRequiredViewAsType(source, R.id.tv_order_total_price, "field 'tvOrderTotalPrice'", TextView.class);
    target.tvSendAddressDetail = Utils.findRequiredViewAsType(source, R.id.tv_send_address_detail, "field 'tvSendAddressDetail'", TextView.class);
    target.tvReceiveAddressDetail = Utils.findRequiredViewAsType(source, R.id.tv_receive_address_detail, "field 'tvReceiveAddressDetail'", TextView.class);
    target.tvReceiveAddressPhone = Utils.findRequiredViewAsType(source, R.id.tv_receive_address_phone, "field 'tvReceiveAddressPhone'", TextView.class);
    target.tvReceiveAddressDistance = Utils.findRequiredViewAsType(source, R.id.tv_receive_address_distance, "field 'tvReceiveAddressDistance'", TextView.class);
    // The two buttons are looked up as Button, so the layout must declare btn_complete and
    // btn_cancel as Button or a subclass of it.
    target.btnComplete = Utils.findRequiredViewAsType(source, R.id.btn_complete, "field 'btnComplete'", Button.class);
    target.btnCancel = Utils.findRequiredViewAsType(source, R.id.btn_cancel, "field 'btnCancel'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LogisticReceivedAdapter.LogisticReceivedViewHolder target = this.target;
    // Unbinding twice throws IllegalStateException instead of touching the holder again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvOrderPrice = null;
    target.tvOrderTotalPrice = null;
    target.tvSendAddressDetail = null;
    target.tvReceiveAddressDetail = null;
    target.tvReceiveAddressPhone = null;
    target.tvReceiveAddressDistance = null;
    target.btnComplete = null;
    target.btnCancel = null;
  }
}
