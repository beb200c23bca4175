/*
 * Keeps the view passed to its constructor for the AddAddressContract screen; subscribe and
 * unSubscribe do no work, so their call order does not matter.
 */
package com.solleria.xiaoyao.mvp.presenter;

import com.solleria.xiaoyao.contract.AddAddressContract;

public class AddAddressPresenter implements AddAddressContract.Presenter{

    private AddAddressContract.View mView;

    public AddAddressPresenter(AddAddressContract.View view) {
        this.mView = view;
    }

    @Override
    public void subscribe() {

    }

    @Override
    public void unSubscribe() {

    }
}
