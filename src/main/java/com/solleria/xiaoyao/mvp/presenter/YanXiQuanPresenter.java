/*
 * Keeps the YanXiQuanContract view it is given; both lifecycle hooks are empty, so nothing runs on
 * either call.
 */
package com.solleria.xiaoyao.mvp.presenter;

import com.solleria.xiaoyao.contract.YanXiQuanContract;

public class YanXiQuanPresenter implements YanXiQuanContract.Presenter {
    private YanXiQuanContract.View mView;

    public YanXiQuanPresenter(YanXiQuanContract.View view) {
        this.mView = view;
    }

    @Override
    public void subscribe() {

    }

    @Override
    public void unSubscribe() {

    }
}
