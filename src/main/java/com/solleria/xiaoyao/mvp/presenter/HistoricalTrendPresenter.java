/*
 * Keeps the view given at construction for the HistoricalTrendContract screen; its subscribe and
 * unSubscribe hooks do no work, so they may be called in any order.
 */
package com.solleria.xiaoyao.mvp.presenter;

import com.solleria.xiaoyao.contract.HistoricalTrendContract;

public class HistoricalTrendPresenter implements HistoricalTrendContract.Presenter{

    private HistoricalTrendContract.View mView;

    public HistoricalTrendPresenter(HistoricalTrendContract.View view) {
        this.mView = view;
    }

    @Override
    public void subscribe() {

    }

    @Override
    public void unSubscribe() {

    }
}
