/*
 * Stores the order screen's view passed to the constructor; subscribe and unSubscribe have empty
 * bodies, and the class has no other behavior.
 */
package com.solleria.xiaoyao.mvp.presenter;

import com.solleria.xiaoyao.contract.OrderContract;

public class OrderPersenter implements OrderContract.Presenter {

    private OrderContract.View mView;

    public OrderPersenter(OrderContract.View view) {
        mView = view;
    }

    @Override
    public void subscribe() {

    }

    @Override
    public void unSubscribe() {

    }



}
