/*
 * Fills the ContentViewHolder's ivImage and civRemove fields with the views whose ids are iv_image
 * and civ_remove in the item view, and fails if either view is missing or of another type. unbind
 * clears both fields and the target reference.
 */
package com.solleria.xiaoyao.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solleria.xiaoyao.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class PersonalPublishAdapter$ContentViewHolder_ViewBinding implements Unbinder {
  private PersonalPublishAdapter.ContentViewHolder target;

  public PersonalPublishAdapter$ContentViewHolder_ViewBinding(
      PersonalPublishAdapter.ContentViewHolder target, View source) {
    this.target = target;

    target.ivImage = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'ivImage'", ImageView.class);
    target.civRemove = Utils.findRequiredViewAsType(source, R.id.civ_remove, "field 'civRemove'", CircleImageView.class);
  }

  @Override
  public void unbind() {
    PersonalPublishAdapter.ContentViewHolder target = this.target;
    // A second unbind throws, because the first call has already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivImage = null;
    target.civRemove = null;
  }
}
