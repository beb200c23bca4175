/*
 * Wires the counselor upgrade fragment to its layout. The constructor finds each required view in
 * the source hierarchy and stores it in the fragment's fields. It also attaches click listeners
 * that all forward to the fragment's single onViewClicked handler, which tells the views apart by
 * id. The id card, work card and capacity card rows and the submit button only receive clicks, so
 * they are kept in this object's own fields rather than on the fragment. unbind undoes this work,
 * may run only once, and reads every saved click view, so it relies on the constructor having
 * completed.
 */
package com.solleria.xiaoyao.mvp.view.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solleria.xiaoyao.R;

public class UpgradePermissionCounselorFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment until unbind sets it to null; that null is how a second unbind call is
   * detected.
   */
  private UpgradePermissionCounselorFragment target;

  /**
   * Each ...ClickView field keeps a view that was given a listener, so unbind can detach it later;
   * for the three rows and the submit button this is the only reference kept.
   */
  private View ivIdCardFrontClickView;

  private View ivIdCardBackClickView;

  private View ivWorkCardClickView;

  private View ivCapacityCardClickView;

  private View llProtocolClickView;

  private View ivProtocolClickView;

  private View llIdCardClickView;

  private View llWorkCardClickView;

  private View llCapacityCardClickView;

  private View tvSubmitClickView;

  public UpgradePermissionCounselorFragment_ViewBinding(
      final UpgradePermissionCounselorFragment target, View source) {
    this.target = target;

    // Scratch variable reused for every clickable view: it is found once, optionally cast into a
    // fragment field, then saved and given a listener.
    View view;
    // findRequiredViewAsType throws IllegalStateException, naming the quoted field, if the id is
    // absent or the view has the wrong type, so a layout mismatch fails here at bind time instead
    // of later as a null field.
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    // Found as a plain View first because the same instance serves both the ImageView field and
    // the click listener; castView then checks that it really is an ImageView.
    view = Utils.findRequiredView(source, R.id.iv_id_card_front, "field 'ivIdCardFront' and method 'onViewClicked'");
    target.ivIdCardFront = Utils.castView(view, R.id.iv_id_card_front, "field 'ivIdCardFront'", ImageView.class);
    ivIdCardFrontClickView = view;
    // The debouncing listener ignores rapid repeat taps, so a double tap does not call
    // onViewClicked twice; it passes the clicked view along so the fragment can branch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_id_card_back, "field 'ivIdCardBack' and method 'onViewClicked'");
    target.ivIdCardBack = Utils.castView(view, R.id.iv_id_card_back, "field 'ivIdCardBack'", ImageView.class);
    ivIdCardBackClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvIdCard = Utils.findRequiredViewAsType(source, R.id.tv_id_card, "field 'tvIdCard'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_work_card, "field 'ivWorkCard' and method 'onViewClicked'");
    target.ivWorkCard = Utils.castView(view, R.id.iv_work_card, "field 'ivWorkCard'", ImageView.class);
    ivWorkCardClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_capacity_card, "field 'ivCapacityCard' and method 'onViewClicked'");
    target.ivCapacityCard = Utils.castView(view, R.id.iv_capacity_card, "field 'ivCapacityCard'", ImageView.class);
    ivCapacityCardClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.llLabelList = Utils.findRequiredViewAsType(source, R.id.ll_label_list, "field 'llLabelList'", LinearLayout.class);
    target.tvPayAmount = Utils.findRequiredViewAsType(source, R.id.tv_pay_amount, "field 'tvPayAmount'", TextView.class);
    target.etIntro = Utils.findRequiredViewAsType(source, R.id.et_intro, "field 'etIntro'", EditText.class);
    view = Utils.findRequiredView(source, R.id.ll_protocol, "field 'llProtocol' and method 'onViewClicked'");
    target.llProtocol = Utils.castView(view, R.id.ll_protocol, "field 'llProtocol'", LinearLayout.class);
    llProtocolClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_protocol, "field 'ivProtocol' and method 'onViewClicked'");
    target.ivProtocol = Utils.castView(view, R.id.iv_protocol, "field 'ivProtocol'", ImageView.class);
    ivProtocolClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // This row has no fragment field, only a click binding, so its view is reachable solely
    // through llIdCardClickView.
    view = Utils.findRequiredView(source, R.id.ll_id_card, "method 'onViewClicked'");
    llIdCardClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_work_card, "method 'onViewClicked'");
    llWorkCardClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_capacity_card, "method 'onViewClicked'");
    llCapacityCardClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The submit button is likewise click-only in this binding; no fragment field is filled for
    // it.
    view = Utils.findRequiredView(source, R.id.tv_submit, "method 'onViewClicked'");
    tvSubmitClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    UpgradePermissionCounselorFragment target = this.target;
    // A second call throws because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's view fields drops its references to the destroyed hierarchy; fragment
    // code that touches them after unbind sees null.
    target.etName = null;
    target.etPhone = null;
    target.ivIdCardFront = null;
    target.ivIdCardBack = null;
    target.tvIdCard = null;
    target.ivWorkCard = null;
    target.ivCapacityCard = null;
    target.llLabelList = null;
    target.tvPayAmount = null;
    target.etIntro = null;
    target.llProtocol = null;
    target.ivProtocol = null;

    // Removing each listener releases the fragment captured by the anonymous listener before the
    // stored view itself is dropped.
    ivIdCardFrontClickView.setOnClickListener(null);
    ivIdCardFrontClickView = null;
    ivIdCardBackClickView.setOnClickListener(null);
    ivIdCardBackClickView = null;
    ivWorkCardClickView.setOnClickListener(null);
    ivWorkCardClickView = null;
    ivCapacityCardClickView.setOnClickListener(null);
    ivCapacityCardClickView = null;
    llProtocolClickView.setOnClickListener(null);
    llProtocolClickView = null;
    ivProtocolClickView.setOnClickListener(null);
    ivProtocolClickView = null;
    llIdCardClickView.setOnClickListener(null);
    llIdCardClickView = null;
    llWorkCardClickView.setOnClickListener(null);
    llWorkCardClickView = null;
    llCapacityCardClickView.setOnClickListener(null);
    llCapacityCardClickView = null;
    tvSubmitClickView.setOnClickListener(null);
    tvSubmitClickView = null;
  }
}
