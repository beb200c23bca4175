/*
 * Builds a StoreModel bound to this presenter and, on viewGoodDetail, asks it for goods-detail
 * script data. Its callbacks take no action, so nothing from that request reaches the view.
 */
package com.solleria.xiaoyao.mvp.presenter;

import com.solleria.xiaoyao.contract.StoreContract;
import com.solleria.xiaoyao.listener.OnResultListener;
import com.solleria.xiaoyao.mvp.model.StoreModel;

public class StorePresenter implements StoreContract.Presenter {
    private StoreContract.View mView;
    private StoreContract.Model mModel;

    public StorePresenter(final StoreContract.View view) {
        mView = view;

        // The model receives this presenter, so the two hold references to each other for the
        // view's lifetime.
        mModel = new StoreModel(this);
    }

    @Override
    public void viewGoodDetail() {
        mModel.getViewGoodDetailJs(new OnResultListener<Object, String>() {
            @Override
            public void onSuccess(Object data) {

            }

            @Override
            public void onFailure(String msg, Throwable e) {

            }
        });
    }

    @Override
    public void subscribe() {

    }

    @Override
    public void unSubscribe() {

    }
}
