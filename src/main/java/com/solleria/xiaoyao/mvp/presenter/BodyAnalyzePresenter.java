/*
 * Keeps the view given at construction for the BodyAnalyzeContract screen; subscribe and
 * unSubscribe do no work, so their call order does not matter.
 */
package com.solleria.xiaoyao.mvp.presenter;

import com.solleria.xiaoyao.contract.BodyAnalyzeContract;

public class BodyAnalyzePresenter implements BodyAnalyzeContract.Presenter{

    private BodyAnalyzeContract.View mView;

    public BodyAnalyzePresenter(BodyAnalyzeContract.View view) {
        this.mView = view;
    }

    @Override
    public void subscribe() {

    }

    @Override
    public void unSubscribe() {

    }
}
