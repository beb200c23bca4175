/*
 * Connects BankCardListActivity's eight annotated fields to views in its layout and routes clicks
 * on the back icon and the add-card button to onViewClicked. Two views get listeners, so two of
 * them are kept for unbind, which clears the fields, detaches both listeners and forbids a second
 * call. The one-argument constructor searches the activity window's decor view.
 */
package com.solleria.xiaoyao.mvp.view.activity;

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

public class BankCardListActivity_ViewBinding implements Unbinder {
    private BankCardListActivity target;

    /**
     * Kept, like viewTvAddBankCard, only so unbind can detach the listener, since each anonymous
     * listener holds target.
     */
    private View viewIvBack;
    private View viewTvAddBankCard;

    public BankCardListActivity_ViewBinding(BankCardListActivity target) {
        // The content view must already be set, since each lookup below is required and throws
        // when its id is absent.
        this(target, target.getWindow().getDecorView());
    }

    public BankCardListActivity_ViewBinding(final BankCardListActivity target, View source) {
        this.target = target;

        View view;
        // A single lookup feeds both the ivBack field and its click listener; the description
        // string is what the error reports if the id is missing.
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
        target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
        viewIvBack = view;
        // The debouncing listener drops taps that arrive while a click is still being handled, so
        // one quick double tap finishes the screen once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.ivOperate = Utils.findRequiredViewAsType(source, R.id.iv_operate, "field 'ivOperate'", ImageView.class);
        target.tvOperate = Utils.findRequiredViewAsType(source, R.id.tv_operate, "field 'tvOperate'", TextView.class);
        target.flTitleBar = Utils.findRequiredViewAsType(source, R.id.fl_title_bar, "field 'flTitleBar'", FrameLayout.class);
        target.srlRefresh = Utils.findRequiredViewAsType(source, R.id.srl_refresh, "field 'srlRefresh'", SwipeRefreshLayout.class);
        target.rvBankCardList = Utils.findRequiredViewAsType(source, R.id.rv_bank_card_list, "field 'rvBankCardList'", RecyclerView.class);
        // The add button shares onViewClicked with the back icon, and that method tells them apart
        // by view id.
        view = Utils.findRequiredView(source, R.id.tv_add_bank_card, "field 'tvAddBankCard' and method 'onViewClicked'");
        target.tvAddBankCard = Utils.castView(view, R.id.tv_add_bank_card, "field 'tvAddBankCard'", TextView.class);
        viewTvAddBankCard = view;
        // Debounced as well, so a double tap starts AddBankCardActivity once rather than twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        BankCardListActivity target = this.target;
        // target doubles as the bound flag; clearing it first makes a repeat call throw here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivBack = null;
        target.tvTitle = null;
        target.ivOperate = null;
        target.tvOperate = null;
        target.flTitleBar = null;
        target.srlRefresh = null;
        target.rvBankCardList = null;
        target.tvAddBankCard = null;

        // Both listeners are detached because each one captures target and would keep the activity
        // reachable from its view.
        viewIvBack.setOnClickListener(null);
        viewIvBack = null;
        viewTvAddBankCard.setOnClickListener(null);
        viewTvAddBankCard = null;
    }
}
