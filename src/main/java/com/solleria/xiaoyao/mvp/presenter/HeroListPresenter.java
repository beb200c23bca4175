/*
 * Keeps the view passed to its constructor for the HeroListContract screen; subscribe and
 * unSubscribe do nothing, so their call order does not matter.
 */
package com.solleria.xiaoyao.mvp.presenter;

import com.solleria.xiaoyao.contract.HeroListContract;

public class HeroListPresenter implements HeroListContract.Presenter {

    private HeroListContract.View mView;

    public HeroListPresenter(HeroListContract.View view) {
        this.mView = view;
    }

    @Override
    public void subscribe() {

    }

    @Override
    public void unSubscribe() {

    }
}
