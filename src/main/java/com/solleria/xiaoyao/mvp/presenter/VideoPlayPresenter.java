package com.solleria.xiaoyao.mvp.presenter;

import com.solleria.xiaoyao.contract.AddAddressContract;

/**
 * Implements AddAddressContract.Presenter; holds only the view, and both lifecycle hooks are
 * empty.
 */
public class VideoPlayPresenter implements AddAddressContract.Presenter {
    private AddAddressContract.View mView;

    public VideoPlayPresenter(AddAddressContract.View view) {
        this.mView = view;
    }

    @Override
    public void subscribe() {

    }

    @Override
    public void unSubscribe() {

    }
}
