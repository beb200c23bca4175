package com.solleria.xiaoyao.mvp.presenter;

import com.solleria.xiaoyao.contract.LogisticAllContract;

/**
 * Presenter that holds only its view. Subscribe and unSubscribe do nothing.
 */
public class LogisticAllPresenter implements LogisticAllContract.Presenter {
    private LogisticAllContract.View mView;

    public LogisticAllPresenter(LogisticAllContract.View view) {
        this.mView = view;
    }

    @Override
    public void subscribe() {

    }

    @Override
    public void unSubscribe() {

    }
}
