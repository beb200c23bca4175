/*
 * Keeps the view passed to its constructor for the CommonWebViewContract screen; its subscribe and
 * unSubscribe hooks do no work, so they may be called in any order.
 */
package com.solleria.xiaoyao.mvp.presenter;

import com.solleria.xiaoyao.contract.CommonWebViewContract;

public class CommonWebViewPresenter implements CommonWebViewContract.Presenter{

    private CommonWebViewContract.View mView;

    public CommonWebViewPresenter(CommonWebViewContract.View view) {
        this.mView = view;
    }

    @Override
    public void subscribe() {

    }

    @Override
    public void unSubscribe() {

    }
}
