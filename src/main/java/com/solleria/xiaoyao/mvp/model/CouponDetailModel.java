/*
 * Implements the coupon detail model contract. It keeps the presenter passed to its constructor in
 * a public field that other code can read or replace directly.
 */
package com.solleria.xiaoyao.mvp.model;

import com.solleria.xiaoyao.contract.CouponDetailContract;
import com.solleria.xiaoyao.entity.bean.Result;
import com.solleria.xiaoyao.listener.OnResultListener;

import java.util.Map;

/**
 * @描述 优惠券详情 Model 接口
 */
public class CouponDetailModel implements CouponDetailContract.Model {

    public CouponDetailContract.Presenter mPresenter;

    public CouponDetailModel(CouponDetailContract.Presenter presenter) {
        this.mPresenter = presenter;
    }

    @Override
    public void receiveCoupon(Map<String, Object> params, OnResultListener<Result, String> listener) {

    }


}
