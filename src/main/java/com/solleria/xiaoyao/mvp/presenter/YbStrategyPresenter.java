/*
 * Keeps the YbStrategyContract view it is given; subscribe and unSubscribe are empty, so this
 * presenter does no work itself.
 */
package com.solleria.xiaoyao.mvp.presenter;

import com.solleria.xiaoyao.contract.YbStrategyContract;

public class YbStrategyPresenter implements YbStrategyContract.Presenter {
    private YbStrategyContract.View mView;

    public YbStrategyPresenter(YbStrategyContract.View v) {
        this.mView = v;
    }

    @Override
    public void subscribe() {

    }

    @Override
    public void unSubscribe() {

    }
}
