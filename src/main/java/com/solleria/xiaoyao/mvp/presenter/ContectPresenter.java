/*
 * Keeps the view passed to its constructor for the ContectContract screen; subscribe and
 * unSubscribe do nothing, so they need no call order.
 */
package com.solleria.xiaoyao.mvp.presenter;

import com.solleria.xiaoyao.contract.ContectContract;

public class ContectPresenter implements ContectContract.Presenter {

    private ContectContract.View mView;

    public ContectPresenter(ContectContract.View view) {
        this.mView = view;
    }

    @Override
    public void subscribe() {

    }

    @Override
    public void unSubscribe() {

    }
}
