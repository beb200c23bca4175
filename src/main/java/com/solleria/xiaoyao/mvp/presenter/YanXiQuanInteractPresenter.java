/*
 * Implements YanXiQuanInteractContract.Presenter by keeping the view passed in; both lifecycle
 * hooks are empty, so neither starts or stops anything.
 */
package com.solleria.xiaoyao.mvp.presenter;

import com.solleria.xiaoyao.contract.YanXiQuanInteractContract;

public class YanXiQuanInteractPresenter implements YanXiQuanInteractContract.Presenter {
    private YanXiQuanInteractContract.View mView;

    public YanXiQuanInteractPresenter(YanXiQuanInteractContract.View view) {
        this.mView = view;
    }

    @Override
    public void subscribe() {

    }

    @Override
    public void unSubscribe() {

    }
}
