/*
 * Implements UploadCardImageContract.Presenter by keeping the view it is given; subscribe and
 * unSubscribe are empty, so neither starts or stops any work.
 */
package com.solleria.xiaoyao.mvp.presenter;

import com.solleria.xiaoyao.contract.UploadCardImageContract;

public class UploadCardImagePresenter implements UploadCardImageContract.Presenter {
    private UploadCardImageContract.View mView;

    public UploadCardImagePresenter(UploadCardImageContract.View view) {
        this.mView = view;
    }

    @Override
    public void subscribe() {

    }

    @Override
    public void unSubscribe() {

    }
}
