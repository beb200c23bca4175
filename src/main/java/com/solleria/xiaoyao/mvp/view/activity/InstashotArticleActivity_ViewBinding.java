/*
 * Connects the activity's annotated fields and click handler to the views in its layout. The
 * two-argument constructor looks up each id under the root view, casts it to the field's type and
 * stores it on the target, failing with the given description if a view is missing or of another
 * type. The four clickable views all route to onViewClicked through debounced listeners, and each
 * is also kept in its own field. unbind nulls the target's fields, detaches those listeners and
 * may run only once.
 */
package com.solleria.xiaoyao.mvp.view.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solleria.xiaoyao.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class InstashotArticleActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind. A null value here is how a second unbind call is detected.
   */
  private InstashotArticleActivity target;

  /**
   * Kept apart from the target's fields so unbind can still remove the listener after those fields
   * are nulled.
   */
  private View viewIvBack;

  private View viewIvImage;

  private View viewCivRemove;

  private View viewTvSubmit;

  public InstashotArticleActivity_ViewBinding(InstashotArticleActivity target) {
    // Binds against the window's decor view, so any id inside the activity's content can be found.
    this(target, target.getWindow().getDecorView());
  }

  public InstashotArticleActivity_ViewBinding(final InstashotArticleActivity target, View source) {
    this.target = target;

    View view;
    target.flTitleBar = Utils.findRequiredViewAsType(source, R.id.fl_title_bar, "field 'flTitleBar'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    viewIvBack = view;
    // Debounced so that repeat clicks arriving before the listener re-enables are dropped, which
    // keeps a quick double tap from firing onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.etTitle = Utils.findRequiredViewAsType(source, R.id.et_title, "field 'etTitle'", EditText.class);
    target.tvTitleCharCount = Utils.findRequiredViewAsType(source, R.id.tv_title_char_count, "field 'tvTitleCharCount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_image, "field 'ivImage' and method 'onViewClicked'");
    target.ivImage = Utils.castView(view, R.id.iv_image, "field 'ivImage'", ImageView.class);
    viewIvImage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.civ_remove, "field 'civRemove' and method 'onViewClicked'");
    target.civRemove = Utils.castView(view, R.id.civ_remove, "field 'civRemove'", CircleImageView.class);
    viewCivRemove = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.etPreview = Utils.findRequiredViewAsType(source, R.id.et_preview, "field 'etPreview'", EditText.class);
    target.tvCharCount = Utils.findRequiredViewAsType(source, R.id.tv_char_count, "field 'tvCharCount'", TextView.class);
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
    target.llInfo = Utils.findRequiredViewAsType(source, R.id.ll_info, "field 'llInfo'", LinearLayout.class);
    target.ivCoverImage = Utils.findRequiredViewAsType(source, R.id.iv_cover_image, "field 'ivCoverImage'", ImageView.class);
    target.tvGoodsTitle = Utils.findRequiredViewAsType(source, R.id.tv_goods_title, "field 'tvGoodsTitle'", TextView.class);
    target.tvGoodsPrice = Utils.findRequiredViewAsType(source, R.id.tv_goods_price, "field 'tvGoodsPrice'", TextView.class);
    // The submit view has no field on the activity; only its listener is bound, so viewTvSubmit is
    // its only reference here.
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
    InstashotArticleActivity target = this.target;
    // A second call throws instead of silently running again on already-cleared state.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.flTitleBar = null;
    target.ivBack = null;
    target.tvTitle = null;
    target.etTitle = null;
    target.tvTitleCharCount = null;
    target.ivImage = null;
    target.civRemove = null;
    target.etPreview = null;
    target.tvCharCount = null;
    target.etContent = null;
    target.llInfo = null;
    target.ivCoverImage = null;
    target.tvGoodsTitle = null;
    target.tvGoodsPrice = null;

    // Detaching the listeners removes the views' references to the activity held by the anonymous
    // listener classes.
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewIvImage.setOnClickListener(null);
    viewIvImage = null;
    viewCivRemove.setOnClickListener(null);
    viewCivRemove = null;
    viewTvSubmit.setOnClickListener(null);
    viewTvSubmit = null;
  }
}
