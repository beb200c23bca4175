/*
 * Connects InstashotMediaActivity's view fields to the views in its layout and sends clicks on
 * four of those views to the activity's onViewClicked. The constructor finds each view by id,
 * casts it to the field's type and stores it. It also keeps a separate reference to every
 * clickable view, so unbind can later detach that view's listener. unbind undoes all of this
 * exactly once by nulling the target, every view field and every listener. Every lookup is
 * required, so the binding can only be built once the layout is present.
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

public class InstashotMediaActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind runs; a null value afterwards marks the binding as cleared.
   */
  private InstashotMediaActivity target;

  private View viewIvBack;

  private View viewIvImage;

  private View viewCivRemove;

  private View viewTvSubmit;

  /**
   * Uses the window's decor view as the search root, so a view anywhere in the activity's window
   * can be found.
   */
  public InstashotMediaActivity_ViewBinding(InstashotMediaActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public InstashotMediaActivity_ViewBinding(final InstashotMediaActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup throws an exception carrying the quoted description if the id is absent or
    // the view has another type, so the layout and the fields must stay in step.
    target.flTitleBar = Utils.findRequiredViewAsType(source, R.id.fl_title_bar, "field 'flTitleBar'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    viewIvBack = view;
    // All four listeners forward to the same onViewClicked, which must tell the views apart by id.
    // The debouncing base drops repeat clicks that arrive in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_image, "field 'ivImage' and method 'onViewClicked'");
    target.ivImage = Utils.castView(view, R.id.iv_image, "field 'ivImage'", ImageView.class);
    viewIvImage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
    target.tvCharCount = Utils.findRequiredViewAsType(source, R.id.tv_char_count, "field 'tvCharCount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.civ_remove, "field 'civRemove' and method 'onViewClicked'");
    target.civRemove = Utils.castView(view, R.id.civ_remove, "field 'civRemove'", CircleImageView.class);
    viewCivRemove = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvVideoLimitTip = Utils.findRequiredViewAsType(source, R.id.tv_video_limit_tip, "field 'tvVideoLimitTip'", TextView.class);
    target.llInfo = Utils.findRequiredViewAsType(source, R.id.ll_info, "field 'llInfo'", LinearLayout.class);
    target.ivCoverImage = Utils.findRequiredViewAsType(source, R.id.iv_cover_image, "field 'ivCoverImage'", ImageView.class);
    target.tvGoodsTitle = Utils.findRequiredViewAsType(source, R.id.tv_goods_title, "field 'tvGoodsTitle'", TextView.class);
    target.tvGoodsPrice = Utils.findRequiredViewAsType(source, R.id.tv_goods_price, "field 'tvGoodsPrice'", TextView.class);
    // The submit view gets a listener but no field in the activity, so this stored reference is
    // the only handle on it here.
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
    InstashotMediaActivity target = this.target;
    // Clearing the target first makes a second unbind call throw instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.flTitleBar = null;
    target.ivBack = null;
    target.tvTitle = null;
    target.ivImage = null;
    target.etContent = null;
    target.tvCharCount = null;
    target.civRemove = null;
    target.tvVideoLimitTip = null;
    target.llInfo = null;
    target.ivCoverImage = null;
    target.tvGoodsTitle = null;
    target.tvGoodsPrice = null;

    // Each listener holds the activity, so it is removed to stop the views from keeping the
    // activity reachable.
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
