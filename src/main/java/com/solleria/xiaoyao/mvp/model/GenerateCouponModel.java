/*
 * Asks the server to generate a coupon through the VoteApi Retrofit service and hands the
 * string-typed Result or the error to the caller's listener. The service is built once in the
 * constructor. sumbit runs the request on the IO scheduler and delivers the outcome on the Android
 * main thread.
 */
package com.solleria.xiaoyao.mvp.model;

import com.solleria.xiaoyao.api.VoteApi;
import com.solleria.xiaoyao.contract.GenerateCouponContract;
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
 * @描述 生成优惠券 Model 接口
 */
public class GenerateCouponModel implements GenerateCouponContract.Model {

    private GenerateCouponContract.Presenter mPresenter;
    private VoteApi mVoteApi;

    public GenerateCouponModel(GenerateCouponContract.Presenter presenter) {
        this.mPresenter = presenter;
        // The service is created from the shared Retrofit instance when the model is constructed,
        // so sumbit can be called immediately afterwards.
        this.mVoteApi = RetrofitUtil.getInstance().create(VoteApi.class);
    }


    @Override
    public void sumbit(Map<String, Object> params, OnResultListener<Result<String>, String> listener) {
        // The params map goes to generateCoupon unchanged. subscribeOn puts the call on IO, and
        // observeOn makes the listener run on the main thread.
        mVoteApi.generateCoupon(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Result<String>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(@NonNull Result<String> result) {
                        // The Result<String> is forwarded without inspecting it.
                        listener.onSuccess(result);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // All errors map to one fixed message plus the throwable.
                        listener.onFailure("生成优惠券失败", e);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
