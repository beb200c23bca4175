/*
 * Requests payment order data through the UserApi Retrofit service in two forms: a typed OrderInfo
 * and a plain string. Each outcome is reported to a listener the caller supplies. The service is
 * built once in the constructor, and both methods reuse it. Each call runs on the IO scheduler and
 * calls back on the Android main thread, and the two methods share no other state.
 */
package com.solleria.xiaoyao.mvp.model;

import com.solleria.xiaoyao.api.UserApi;
import com.solleria.xiaoyao.contract.PayContract;
import com.solleria.xiaoyao.entity.bean.OrderInfo;
import com.solleria.xiaoyao.entity.bean.Result;
import com.solleria.xiaoyao.listener.OnResultListener;
import com.solleria.xiaoyao.util.RetrofitUtil;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

/**
 * @描述 支付 m 接口
 */
public class PayModel implements PayContract.Model {

    private PayContract.Presenter mPresenter;

    private UserApi mUserApi;


    public PayModel(PayContract.Presenter presenter) {
        this.mPresenter = presenter;
        // The proxy is created from the shared Retrofit instance when the model is built and is
        // shared by both methods.
        this.mUserApi = RetrofitUtil.getInstance().create(UserApi.class);
    }

    @Override
    public void getOrderInfo(Map<String, Object> params, OnResultListener<Result<OrderInfo>, String> listener) {
        // The params map is sent unchanged, and the Result<OrderInfo> is forwarded without
        // checking.
        mUserApi.getOrderInfo(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Result<OrderInfo>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(@NonNull Result<OrderInfo> result) {
                        listener.onSuccess(result);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // Both methods use this same fixed failure message, so only the listener
                        // instance or the throwable tells them apart.
                        listener.onFailure("支付失败",e);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void getOrderInfoyve(Map<String, Object> params, OnResultListener<Result<String>, String> listener) {
        // This call takes the same kind of params map but returns a Result<String> instead of an
        // OrderInfo. The threading is the same as in getOrderInfo.
        mUserApi.getOrderInfoyve(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Result<String>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                    }

                    @Override
                    public void onNext(@NonNull Result<String> result) {
                        // The string Result is passed through as-is for the listener to interpret.
                        listener.onSuccess(result);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        listener.onFailure("支付失败",e);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
