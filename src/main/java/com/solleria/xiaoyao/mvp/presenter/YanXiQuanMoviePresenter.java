/*
 * Keeps the YanXiQuanMovieContract view it is given; subscribe and unSubscribe are empty, so this
 * presenter runs no work itself.
 */
package com.solleria.xiaoyao.mvp.presenter;

import com.solleria.xiaoyao.contract.YanXiQuanMovieContract;

public class YanXiQuanMoviePresenter implements YanXiQuanMovieContract.Presenter {
    private YanXiQuanMovieContract.View mView;

    public YanXiQuanMoviePresenter(YanXiQuanMovieContract.View view) {
        this.mView = view;
    }

    @Override
    public void subscribe() {

    }

    @Override
    public void unSubscribe() {

    }
}
