/*
 * Loads the list of interest labels and saves the user's chosen labels through the LoginApi
 * Retrofit service. The constructor builds the service once, and both methods reuse it. Each
 * method runs its request on the IO scheduler and calls the caller's listener on the Android main
 * thread. The methods share no state beyond that service, so the list can be fetched and the
 * choice saved in any order.
 */
package com.solleria.xiaoyao.mvp.model;

import com.solleria.xiaoyao.api.LoginApi;
import com.solleria.xiaoyao.contract.InterestedLabelContract;
import com.solleria.xiaoyao.entity.bean.Label;
import com.solleria.xiaoyao.entity.bean.Result;
import com.solleria.xiaoyao.listener.OnResultListener;
import com.solleria.xiaoyao.util.RetrofitUtil;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.Map;

/**
 * @ClassName InterestedLabelModel.java
 * @Description Model 接口
 */

public class InterestedLabelModel implements InterestedLabelContract.Model {

    private InterestedLabelContract.Presenter mPresenter;

    private LoginApi mLoginApi;

    public InterestedLabelModel(InterestedLabelContract.Presenter presenter) {
        this.mPresenter = presenter;
        // One service proxy is created per model from the shared Retrofit instance and is used by
        // both methods.
        mLoginApi = RetrofitUtil.getInstance().create(LoginApi.class);
    }


    @Override
    public void getInterestedLabelList(OnResultListener<Result<List<Label>>, String> listener) {
        // The request takes no parameters. The list arrives wrapped in a Result and is observed on
        // the main thread so the listener can fill views directly.
        mLoginApi.getInterestedLabelList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Result<List<Label>>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(@NonNull Result<List<Label>> result) {
                        // The Result<List<Label>> is forwarded as-is. An empty list is passed
                        // through like any other, and checking it is left to the listener.
                        listener.onSuccess(result);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        listener.onFailure("获取兴趣标签列表失败", e);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Unlike the other models, this method takes a map of String to String, so every parameter
     * value must already be text.
     */
    @Override
    public void addInterestedLabelList(Map<String, String> params, OnResultListener<Result, String> listener) {
        // The params map is sent unchanged. Network work stays on IO, and the listener is called
        // on the main thread.
        mLoginApi.addInterestedLabelList(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Result>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(@NonNull Result result) {
                        // The raw Result is forwarded without inspecting its contents.
                        listener.onSuccess(result);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // Saving errors use a fixed message that differs from the one used for
                        // loading, so the two failures are distinguishable by message.
                        listener.onFailure("选择兴趣标签失败！", e);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
