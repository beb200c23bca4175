package com.solleria.xiaoyao.mvp.presenter;

import com.solleria.xiaoyao.contract.MyYbDetailContract;

/**
 * Presenter that holds only its view. Both lifecycle hooks are empty.
 */
public class MyYbDetailPresenter implements MyYbDetailContract.Presenter {
    private MyYbDetailContract.View mView;

    public MyYbDetailPresenter(MyYbDetailContract.View view) {
        this.mView = view;
    }

    @Override
    public void subscribe() {

    }

    @Override
    public void unSubscribe() {

    }
}
