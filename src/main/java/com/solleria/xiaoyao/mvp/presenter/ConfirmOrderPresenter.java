/*
 * Keeps the view given at construction for the ConfirmOrderContract screen; its subscribe and
 * unSubscribe hooks do no work, so they may be called in any order.
 */
package com.solleria.xiaoyao.mvp.presenter;

import com.solleria.xiaoyao.contract.ConfirmOrderContract;

public class ConfirmOrderPresenter implements ConfirmOrderContract.Presenter{

    private ConfirmOrderContract.View mView;

    public ConfirmOrderPresenter(ConfirmOrderContract.View view) {
        this.mView = view;
    }

    @Override
    public void subscribe() {

    }

    @Override
    public void unSubscribe() {

    }
}
