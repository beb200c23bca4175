/*
 * Connects the views of PersonalFragment's inflated layout to its fields and sends taps on twenty
 * views to the one onViewClicked(View) method, which gets the tapped View to tell them apart. The
 * constructor looks up every view in source by id. It casts the ones the fragment keeps into its
 * fields, attaches a debouncing click listener to each clickable one, and keeps every clickable
 * view in a private field here. unbind undoes all of that: it clears the fragment fields, removes
 * each listener and drops the held views. It may run only once per binding.
 */
package com.solleria.xiaoyao.mvp.view.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solleria.xiaoyao.R;

public class PersonalFragment_ViewBinding implements Unbinder {
  /**
   * The fragment that receives the views; set to null by unbind, which is how a second unbind call
   * is detected.
   */
  private PersonalFragment target;

  /**
   * Each of these View fields holds a clickable view only so unbind can remove its listener; for
   * ll_msg, iv_setting and the other method-only views this is the sole reference kept.
   */
  private View civPortraitView;

  private View tvRecommendCodeView;

  private View tvMoneyCountView;

  private View ivLogisticsView;

  private View tvLogisticsView;

  private View ivPublishProjectView;

  private View tvPublishProjectView;

  private View ivStoreView;

  private View tvStoreView;

  private View tvYaoBiBalanceView;

  private View tvRecordView;

  private View llMsgView;

  private View ivSettingView;

  private View tvSignInView;

  private View tvMoneyCountTextView;

  private View tvAllOrderView;

  private View ivAllOrderView;

  private View tvFriendView;

  private View tvYinsiView;

  private View tvYonghuView;

  /**
   * source must be the root of the fragment's inflated layout and contain every id used below; a
   * missing id makes findRequiredView throw, with the quoted description naming the field or
   * method in the message.
   */
  public PersonalFragment_ViewBinding(PersonalFragment target, View source) {
    this.target = target;

    target.flTitleBar = Utils.findRequiredViewAsType(source, R.id.fl_title_bar, "field 'flTitleBar'", FrameLayout.class);
    target.srlRefresh = Utils.findRequiredViewAsType(source, R.id.srl_refresh, "field 'srlRefresh'", SwipeRefreshLayout.class);
    // One local is reused for each clickable view, because the same object is needed for the
    // fragment field, the private field here and the listener.
    View view;
    // Clickable views are looked up first and cast separately so that one lookup serves both the
    // typed field and the listener; castView throws if the view is not an ImageView.
    view = Utils.findRequiredView(source, R.id.civ_portrait, "field 'civPortrait' and method 'onViewClicked'");
    target.civPortrait = Utils.castView(view, R.id.civ_portrait, "field 'civPortrait'", ImageView.class);
    civPortraitView = view;
    // ButterKnife's DebouncingOnClickListener drops a click that arrives before its re-enable step
    // has run on the main thread. That state is shared by all such listeners, so a quick tap on
    // two of these views reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The listener captures the constructor's target parameter, not the field, so nulling
        // this.target does not stop calls; only removing the listener in unbind does.
        target.onViewClicked(v);
      }
    });
    target.tvNickName = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvNickName'", TextView.class);
    target.tvUserType = Utils.findRequiredViewAsType(source, R.id.tv_user_type, "field 'tvUserType'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_recommend_code, "field 'tvRecommendCode' and method 'onViewClicked'");
    target.tvRecommendCode = Utils.castView(view, R.id.tv_recommend_code, "field 'tvRecommendCode'", TextView.class);
    tvRecommendCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_money_count, "field 'tvMoneyCount' and method 'onViewClicked'");
    target.tvMoneyCount = Utils.castView(view, R.id.tv_money_count, "field 'tvMoneyCount'", TextView.class);
    tvMoneyCountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_logistics, "field 'ivLogistics' and method 'onViewClicked'");
    target.ivLogistics = Utils.castView(view, R.id.iv_logistics, "field 'ivLogistics'", ImageView.class);
    ivLogisticsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_logistics, "field 'tvLogistics' and method 'onViewClicked'");
    target.tvLogistics = Utils.castView(view, R.id.tv_logistics, "field 'tvLogistics'", TextView.class);
    tvLogisticsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_publish_project, "field 'ivPublishProject' and method 'onViewClicked'");
    target.ivPublishProject = Utils.castView(view, R.id.iv_publish_project, "field 'ivPublishProject'", ImageView.class);
    ivPublishProjectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_publish_project, "field 'tvPublishProject' and method 'onViewClicked'");
    target.tvPublishProject = Utils.castView(view, R.id.tv_publish_project, "field 'tvPublishProject'", TextView.class);
    tvPublishProjectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_store, "field 'ivStore' and method 'onViewClicked'");
    target.ivStore = Utils.castView(view, R.id.iv_store, "field 'ivStore'", ImageView.class);
    ivStoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_store, "field 'tvStore' and method 'onViewClicked'");
    target.tvStore = Utils.castView(view, R.id.tv_store, "field 'tvStore'", TextView.class);
    tvStoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_yaobi_balance, "field 'tvYaoBiBalance' and method 'onViewClicked'");
    target.tvYaoBiBalance = Utils.castView(view, R.id.tv_yaobi_balance, "field 'tvYaoBiBalance'", TextView.class);
    tvYaoBiBalanceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_record, "field 'tvRecord' and method 'onViewClicked'");
    target.tvRecord = Utils.castView(view, R.id.tv_record, "field 'tvRecord'", TextView.class);
    tvRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The two RecyclerViews are bound as fields only and get no click listener here.
    target.rvOrderStatus = Utils.findRequiredViewAsType(source, R.id.rv_order_status, "field 'rvOrderStatus'", RecyclerView.class);
    target.rvTools = Utils.findRequiredViewAsType(source, R.id.rv_tools, "field 'rvTools'", RecyclerView.class);
    // From here on the views are bound to the method alone and never stored on the fragment, so
    // onViewClicked can tell them apart only through the View it receives, for example by its id.
    view = Utils.findRequiredView(source, R.id.ll_msg, "method 'onViewClicked'");
    llMsgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_setting, "method 'onViewClicked'");
    ivSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sign_in, "method 'onViewClicked'");
    tvSignInView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_money_count_text, "method 'onViewClicked'");
    tvMoneyCountTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_all_order, "method 'onViewClicked'");
    tvAllOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_all_order, "method 'onViewClicked'");
    ivAllOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_friend, "method 'onViewClicked'");
    tvFriendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_yinsi, "method 'onViewClicked'");
    tvYinsiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_yonghu, "method 'onViewClicked'");
    tvYonghuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    // Read into a local so the field can be cleared before the fragment's views are released.
    PersonalFragment target = this.target;
    // A second unbind, or one after the target was cleared, fails here instead of touching
    // already-cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the other steps, so the binding counts as spent even if a later step throws.
    this.target = null;

    // The fragment stops holding its views, so any later access to these fields in the fragment
    // sees null.
    target.flTitleBar = null;
    target.srlRefresh = null;
    target.civPortrait = null;
    target.tvNickName = null;
    target.tvUserType = null;
    target.tvRecommendCode = null;
    target.tvMoneyCount = null;
    target.ivLogistics = null;
    target.tvLogistics = null;
    target.ivPublishProject = null;
    target.tvPublishProject = null;
    target.ivStore = null;
    target.tvStore = null;
    target.tvYaoBiBalance = null;
    target.tvRecord = null;
    target.rvOrderStatus = null;
    target.rvTools = null;

    // Removing each listener drops the view's reference to the anonymous listener, which holds the
    // fragment.
    civPortraitView.setOnClickListener(null);
    civPortraitView = null;
    tvRecommendCodeView.setOnClickListener(null);
    tvRecommendCodeView = null;
    tvMoneyCountView.setOnClickListener(null);
    tvMoneyCountView = null;
    ivLogisticsView.setOnClickListener(null);
    ivLogisticsView = null;
    tvLogisticsView.setOnClickListener(null);
    tvLogisticsView = null;
    ivPublishProjectView.setOnClickListener(null);
    ivPublishProjectView = null;
    tvPublishProjectView.setOnClickListener(null);
    tvPublishProjectView = null;
    ivStoreView.setOnClickListener(null);
    ivStoreView = null;
    tvStoreView.setOnClickListener(null);
    tvStoreView = null;
    tvYaoBiBalanceView.setOnClickListener(null);
    tvYaoBiBalanceView = null;
    tvRecordView.setOnClickListener(null);
    tvRecordView = null;
    llMsgView.setOnClickListener(null);
    llMsgView = null;
    ivSettingView.setOnClickListener(null);
    ivSettingView = null;
    tvSignInView.setOnClickListener(null);
    tvSignInView = null;
    tvMoneyCountTextView.setOnClickListener(null);
    tvMoneyCountTextView = null;
    tvAllOrderView.setOnClickListener(null);
    tvAllOrderView = null;
    ivAllOrderView.setOnClickListener(null);
    ivAllOrderView = null;
    tvFriendView.setOnClickListener(null);
    tvFriendView = null;
    tvYinsiView.setOnClickListener(null);
    tvYinsiView = null;
    tvYonghuView.setOnClickListener(null);
    tvYonghuView = null;
  }
}
