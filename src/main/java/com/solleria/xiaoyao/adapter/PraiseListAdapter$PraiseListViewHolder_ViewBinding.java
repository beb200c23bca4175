/*
 * Fills the four view fields of PraiseListViewHolder (portrait, nickname, date-time and image) by
 * id from the item view, checking the type of each. It fails if a view is missing or has a
 * mismatched type. unbind sets all four fields and the target reference to null, so the holder no
 * longer points at those views.
 */
package com.solleria.xiaoyao.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solleria.xiaoyao.R;

public class PraiseListAdapter$PraiseListViewHolder_ViewBinding implements Unbinder {
  private PraiseListAdapter.PraiseListViewHolder target;

  public PraiseListAdapter$PraiseListViewHolder_ViewBinding(
      PraiseListAdapter.PraiseListViewHolder target, View source) {
    this.target = target;

    target.ivPortrait = Utils.findRequiredViewAsType(source, R.id.iv_portrait, "field 'ivPortrait'", ImageView.class);
    target.tvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvNickname'", TextView.class);
    target.tvDatetime = Utils.findRequiredViewAsType(source, R.id.tv_datetime, "field 'tvDatetime'", TextView.class);
    target.ivImage = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'ivImage'", ImageView.class);
  }

  @Override
  public void unbind() {
    PraiseListAdapter.PraiseListViewHolder target = this.target;
    // Since target is cleared on the first call, calling unbind again throws instead of running
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivPortrait = null;
    target.tvNickname = null;
    target.tvDatetime = null;
    target.ivImage = null;
  }
}
