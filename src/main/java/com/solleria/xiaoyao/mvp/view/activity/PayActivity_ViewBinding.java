/*
 * Binds PayActivity's title bar, back arrow, title and amount views. It sends clicks on iv_back,
 * tv_wx_pay and tv_balance_pay to the single onViewClicked handler, which switches on view id. All
 * three clickable views use debouncing listeners, so a quick double tap on a pay button triggers
 * one presenter request. Every id is required, and a missing one throws during construction.
 * unbind clears the four fields, detaches all three listeners and can run only once.
 */
package com.solleria.xiaoyao.mvp.view.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solleria.xiaoyao.R;

public class PayActivity_ViewBinding implements Unbinder {
    private PayActivity target;
    private View ivBackView;
    /**
     * The two pay buttons have no activity fields. These references exist only so unbind can
     * remove their listeners.
     */
    private View tvWxPayView;
    private View tvBalancePayView;

    public PayActivity_ViewBinding(PayActivity target) {
        // Looks up views under the window's decor view, which requires the content view to be set
        // already.
        this(target, target.getWindow().getDecorView());
    }

    public PayActivity_ViewBinding(final PayActivity target, View source) {
        this.target = target;
        View view;
        target.flTitleBar = Utils.findRequiredViewAsType(source, R.id.fl_title_bar, "field 'flTitleBar'", FrameLayout.class);
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
        target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
        ivBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvAmount = Utils.findRequiredViewAsType(source, R.id.tv_amount, "field 'tvAmount'", TextView.class);
        // Bound for its click only, so the view is kept uncast.
        view = Utils.findRequiredView(source, R.id.tv_wx_pay, "method 'onViewClicked'");
        tvWxPayView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        // Same pattern as the WeChat button. Both feed the same handler, which tells them apart by
        // id.
        view = Utils.findRequiredView(source, R.id.tv_balance_pay, "method 'onViewClicked'");
        tvBalancePayView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
    }

    @Override
    public void unbind() {
        PayActivity target = this.target;
        // target becomes null after the first unbind, so a second call throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.flTitleBar = null;
        target.ivBack = null;
        target.tvTitle = null;
        target.tvAmount = null;

        // All three listeners are cleared so no captured reference to the activity remains.
        ivBackView.setOnClickListener(null);
        ivBackView = null;
        tvWxPayView.setOnClickListener(null);
        tvWxPayView = null;
        tvBalancePayView.setOnClickListener(null);
        tvBalancePayView = null;
    }
}
