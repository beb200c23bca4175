/*
 * Implements UploadIDCardImageContract.Presenter by keeping the view passed in; both lifecycle
 * hooks are empty, so neither starts or stops any work.
 */
package com.solleria.xiaoyao.mvp.presenter;

import com.solleria.xiaoyao.contract.UploadIDCardImageContract;

public class UploadIDCardImagePresenter implements UploadIDCardImageContract.Presenter {
    private UploadIDCardImageContract.View mView;

    public UploadIDCardImagePresenter(UploadIDCardImageContract.View v) {
        this.mView = v;
    }

    @Override
    public void subscribe() {

    }

    @Override
    public void unSubscribe() {

    }
}
