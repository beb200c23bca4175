package com.solleria.xiaoyao.mvp.presenter;

import com.solleria.xiaoyao.contract.MyYbRecordContract;

/**
 * Presenter that holds only its view. Both lifecycle hooks are empty.
 */
public class MyYbRecordPresenter implements MyYbRecordContract.Presenter {
    private MyYbRecordContract.View mView;

    public MyYbRecordPresenter(MyYbRecordContract.View view) {
        this.mView = view;
    }

    @Override
    public void subscribe() {

    }

    @Override
    public void unSubscribe() {

    }
}
