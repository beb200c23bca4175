/*
 * Keeps the view passed to its constructor for the CartSettlementContract screen; its subscribe
 * and unSubscribe hooks do no work, so they may be called in any order.
 */
package com.solleria.xiaoyao.mvp.presenter;

import com.solleria.xiaoyao.contract.CartSettlementContract;

public class CartSettlementPresenter implements CartSettlementContract.Presenter{

    private CartSettlementContract.View mView;

    public CartSettlementPresenter(CartSettlementContract.View view) {
        this.mView = view;
    }

    @Override
    public void subscribe() {

    }

    @Override
    public void unSubscribe() {

    }
}
