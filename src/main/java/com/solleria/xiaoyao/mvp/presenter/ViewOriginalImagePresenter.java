/*
 * Implements ViewOriginalImageContract.Presenter by keeping the view passed in; both lifecycle
 * hooks are empty, so neither call does any work.
 */
package com.solleria.xiaoyao.mvp.presenter;

import com.solleria.xiaoyao.contract.ViewOriginalImageContract;

public class ViewOriginalImagePresenter implements ViewOriginalImageContract.Presenter {
    private ViewOriginalImageContract.View mView;

    public ViewOriginalImagePresenter(ViewOriginalImageContract.View view) {
        this.mView = view;
    }

    @Override
    public void subscribe() {

    }

    @Override
    public void unSubscribe() {

    }
}
