package com.solleria.xiaoyao.mvp.presenter;

import com.solleria.xiaoyao.contract.LogisticOrderReceivedContract;

/**
 * Presenter that holds only its view. Subscribe and unSubscribe do nothing here.
 */
public class LogisticOrderReceivedPresenter implements LogisticOrderReceivedContract.Presenter {
    private LogisticOrderReceivedContract.View mView;

    public LogisticOrderReceivedPresenter(LogisticOrderReceivedContract.View view) {
        this.mView = view;
    }

    @Override
    public void subscribe() {

    }

    @Override
    public void unSubscribe() {

    }
}
