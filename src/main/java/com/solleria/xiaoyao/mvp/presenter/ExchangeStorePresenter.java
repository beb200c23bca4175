/*
 * Keeps the view given at construction for the ExchangeStoreContract screen; its subscribe and
 * unSubscribe hooks do no work, so they may be called in any order.
 */
package com.solleria.xiaoyao.mvp.presenter;

import com.solleria.xiaoyao.contract.ExchangeStoreContract;

public class ExchangeStorePresenter implements ExchangeStoreContract.Presenter{

    private ExchangeStoreContract.View mView;

    public ExchangeStorePresenter(ExchangeStoreContract.View view) {
        this.mView = view;
    }

    @Override
    public void subscribe() {

    }

    @Override
    public void unSubscribe() {

    }
}
