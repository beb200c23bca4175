/*
 * Keeps the view passed to its constructor for the BSTCContract screen; subscribe and unSubscribe
 * do no work, so they need no call order.
 */
package com.solleria.xiaoyao.mvp.presenter;

import com.solleria.xiaoyao.contract.BSTCContract;

public class BSTCPresenter implements BSTCContract.Presenter{

    private BSTCContract.View mView;

    public BSTCPresenter(BSTCContract.View view) {
        this.mView = view;
    }

    @Override
    public void subscribe() {

    }

    @Override
    public void unSubscribe() {

    }
}
