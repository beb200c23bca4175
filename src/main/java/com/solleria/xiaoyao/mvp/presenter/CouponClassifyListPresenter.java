/*
 * Keeps the view passed to its constructor for the CouponClassifyListContract screen; its
 * subscribe and unSubscribe hooks do no work, so they may be called in any order.
 */
package com.solleria.xiaoyao.mvp.presenter;

import com.solleria.xiaoyao.contract.CouponClassifyListContract;

public class CouponClassifyListPresenter implements CouponClassifyListContract.Presenter {

    private CouponClassifyListContract.View mView;

    public CouponClassifyListPresenter(CouponClassifyListContract.View view) {
        this.mView = view;
    }

    @Override
    public void subscribe() {

    }

    @Override
    public void unSubscribe() {

    }
}
