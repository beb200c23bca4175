package com.solleria.xiaoyao.mvp.presenter;

import com.solleria.xiaoyao.contract.VideoPlayContract;

/**
 * Implements VideoPlayContract.Presenter; holds only the view, and both lifecycle hooks are
 * empty.
 */
public class VideoPlayPresenter implements VideoPlayContract.Presenter {
    private VideoPlayContract.View mView;

    public VideoPlayPresenter(VideoPlayContract.View view) {
        this.mView = view;
    }

    @Override
    public void subscribe() {

    }

    @Override
    public void unSubscribe() {

    }
}
