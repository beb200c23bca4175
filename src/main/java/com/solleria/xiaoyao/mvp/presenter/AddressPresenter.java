/*
 * Keeps the view given at construction for the AddressContract screen; subscribe and unSubscribe
 * do nothing, so callers need no particular call order.
 */
package com.solleria.xiaoyao.mvp.presenter;

import com.solleria.xiaoyao.contract.AddressContract;

public class AddressPresenter implements AddressContract.Presenter {

    private AddressContract.View mView;

    public AddressPresenter(AddressContract.View view) {
        this.mView = view;
    }

    @Override
    public void subscribe() {

    }

    @Override
    public void unSubscribe() {

    }
}
