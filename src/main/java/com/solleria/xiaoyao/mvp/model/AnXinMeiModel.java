/*
 * Sends an area update to the server through the VoteApi Retrofit service and reports the outcome
 * to a listener the caller supplies. The constructor builds the service once, and each updateArea
 * call runs the request on the IO scheduler. The single result or error then comes back on the
 * Android main thread.
 */
package com.solleria.xiaoyao.mvp.model;

import com.solleria.xiaoyao.api.VoteApi;
import com.solleria.xiaoyao.contract.AnXinMeiContract;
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
 * @描述 安心美 Model 接口
 */
public class AnXinMeiModel implements AnXinMeiContract.Model {

    private AnXinMeiContract.Presenter mPresenter;
    private VoteApi mVoteApi;

    public AnXinMeiModel(AnXinMeiContract.Presenter presenter) {
        this.mPresenter = presenter;
        // The service proxy is built once per model from the shared Retrofit instance and is
        // reused by every updateArea call.
        this.mVoteApi = RetrofitUtil.getInstance().create(VoteApi.class);
    }


    @Override
    public void updateArea(Map<String, Object> params, OnResultListener<Result<String>, String> listener) {
        // The params map goes to the API unchanged. subscribeOn moves the network call off the
        // caller's thread, and observeOn makes both listener callbacks run on the main thread.
        mVoteApi.updateArea(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Result<String>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(@NonNull Result<String> result) {
                        listener.onSuccess(result);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // Every error is reported with the same fixed message plus the original
                        // throwable, so callers that need detail must inspect the throwable.
                        listener.onFailure("设置区域失败", e);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
