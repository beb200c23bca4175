/*
 * Keeps the view passed to its constructor for the AddressDetailContract screen; its subscribe and
 * unSubscribe hooks do no work, so they may be called in any order.
 */
package com.solleria.xiaoyao.mvp.presenter;

import com.solleria.xiaoyao.contract.AddressDetailContract;

public class AddressDetailPresenter implements AddressDetailContract.Presenter{

    private AddressDetailContract.View mView;

    public AddressDetailPresenter(AddressDetailContract.View view) {
        this.mView = view;
    }

    @Override
    public void subscribe() {

    }

    @Override
    public void unSubscribe() {

    }
}
