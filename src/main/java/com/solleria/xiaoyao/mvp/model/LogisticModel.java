/*
 * Implements the logistics model contract. It keeps the presenter and, in its constructor, creates
 * an Api Retrofit service from the shared Retrofit instance.
 */
package com.solleria.xiaoyao.mvp.model;

import com.solleria.xiaoyao.api.Api;
import com.solleria.xiaoyao.contract.LogisticContract;
import com.solleria.xiaoyao.entity.bean.Logistic;
import com.solleria.xiaoyao.entity.bean.Result;
import com.solleria.xiaoyao.listener.OnResultListener;
import com.solleria.xiaoyao.util.RetrofitUtil;

import java.util.Map;

/**
 * @ClassName LogisticModel.java
 */

public class LogisticModel implements LogisticContract.Model {

    private LogisticContract.Presenter mPresenter;

    private Api mApi;

    public LogisticModel(LogisticContract.Presenter presenter) {
        this.mPresenter = presenter;
        mApi = RetrofitUtil.getInstance().create(Api.class);

    }


    @Override
    public void getLogisticList(Map<String, Object> params, OnResultListener<Result<Logistic>, String> listener) {
    }

}
