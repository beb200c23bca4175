/*
 * BaseActivity calls subscribe after its init steps and unSubscribe in onDestroy, and here both do
 * nothing.
 */
package com.solleria.xiaoyao.mvp.presenter;

import com.solleria.xiaoyao.contract.HomeContract;

/**
 * Implements HomeContract; holds only the view, and both lifecycle hooks are empty.
 */
public class HomePresenter implements HomeContract.Presenter {
    private HomeContract.View mView;

    public HomePresenter(HomeContract.View view) {
        this.mView = view;
    }

    @Override
    public void subscribe() {

    }

    @Override
    public void unSubscribe() {

    }
}
