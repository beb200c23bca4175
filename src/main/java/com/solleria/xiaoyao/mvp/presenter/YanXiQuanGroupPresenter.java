/*
 * Keeps the YanXiQuanGroupContract view it is given; subscribe and unSubscribe are empty, so this
 * presenter runs no work itself.
 */
package com.solleria.xiaoyao.mvp.presenter;

import com.solleria.xiaoyao.contract.YanXiQuanGroupContract;

public class YanXiQuanGroupPresenter implements YanXiQuanGroupContract.Presenter {
    private YanXiQuanGroupContract.View mView;

    public YanXiQuanGroupPresenter(YanXiQuanGroupContract.View view) {
        this.mView = view;
    }

    @Override
    public void subscribe() {

    }

    @Override
    public void unSubscribe() {

    }
}
