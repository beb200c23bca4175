package com.solleria.xiaoyao.mvp.presenter;

import com.solleria.xiaoyao.contract.MyYbContract;

/**
 * Presenter that holds only its view. Both hooks are empty.
 */
public class MyYbPresenter implements MyYbContract.Presenter {
    private MyYbContract.View mView;

    public MyYbPresenter(MyYbContract.View view) {
        this.mView = view;
    }

    @Override
    public void subscribe() {

    }

    @Override
    public void unSubscribe() {

    }
}
