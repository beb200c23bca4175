/*
 * Keeps the view passed to its constructor for the CouponDetailContract screen. receiveCoupon
 * takes parameters and a listener but uses neither, so callers get no callback. Subscribe and
 * unSubscribe also do nothing.
 */
package com.solleria.xiaoyao.mvp.presenter;

import com.solleria.xiaoyao.contract.CouponDetailContract;
import com.solleria.xiaoyao.listener.OnResultListener;

import java.util.Map;

public class CouponDetailPresenter implements CouponDetailContract.Presenter{

    private CouponDetailContract.View mView;

    public CouponDetailPresenter(CouponDetailContract.View view) {
        this.mView = view;
    }

    @Override
    public void subscribe() {

    }

    @Override
    public void unSubscribe() {

    }

    @Override
    public void receiveCoupon(Map<String, Object> params, OnResultListener<Object, String> listener) {

    }
}
