/*
 * Keeps the view passed to its constructor for the GoodDetailContract screen; subscribe and
 * unSubscribe do no work, so they need no call order.
 */
package com.solleria.xiaoyao.mvp.presenter;

import com.solleria.xiaoyao.contract.GoodDetailContract;

public class GoodDetailPresenter implements GoodDetailContract.Presenter{

    private GoodDetailContract.View mView;

    public GoodDetailPresenter(GoodDetailContract.View view) {
        this.mView = view;
    }

    @Override
    public void subscribe() {

    }

    @Override
    public void unSubscribe() {

    }
}
