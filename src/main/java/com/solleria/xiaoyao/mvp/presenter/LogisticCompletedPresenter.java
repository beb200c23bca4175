package com.solleria.xiaoyao.mvp.presenter;

import com.solleria.xiaoyao.contract.LogisticCompletedContract;

/**
 * Presenter that holds only its view. Subscribe and unSubscribe do nothing here.
 */
public class LogisticCompletedPresenter implements LogisticCompletedContract.Presenter {
    private LogisticCompletedContract.View mView;

    public LogisticCompletedPresenter(LogisticCompletedContract.View view) {
        this.mView = view;
    }

    @Override
    public void subscribe() {

    }

    @Override
    public void unSubscribe() {

    }
}
