/*
 * Keeps the view given at construction for the CouponUseContract screen; subscribe and unSubscribe
 * do no work, so their call order does not matter.
 */
package com.solleria.xiaoyao.mvp.presenter;

import com.solleria.xiaoyao.contract.CouponUseContract;

public class CouponUsePresenter implements CouponUseContract.Presenter {

    private CouponUseContract.View mView;

    public CouponUsePresenter(CouponUseContract.View view) {
        this.mView = view;
    }

    @Override
    public void subscribe() {

    }

    @Override
    public void unSubscribe() {

    }
}
