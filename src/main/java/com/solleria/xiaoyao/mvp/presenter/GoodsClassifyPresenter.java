/*
 * Keeps the view given at construction for the GoodsClassifyContract screen; its subscribe and
 * unSubscribe hooks do no work, so they may be called in any order.
 */
package com.solleria.xiaoyao.mvp.presenter;

import com.solleria.xiaoyao.contract.GoodsClassifyContract;

public class GoodsClassifyPresenter implements GoodsClassifyContract.Presenter {

    private GoodsClassifyContract.View mView;

    public GoodsClassifyPresenter(GoodsClassifyContract.View view) {
        this.mView = view;
    }

    @Override
    public void subscribe() {

    }

    @Override
    public void unSubscribe() {

    }
}
