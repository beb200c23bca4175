/*
 * Fetches network video data through the AliApi service and publishes a video through the Api
 * service, reporting each outcome to a listener the caller supplies. Both Retrofit services are
 * built once in the constructor from the shared Retrofit instance. Each method follows the same
 * path: the request runs on the IO scheduler, and the single result or error is delivered on the
 * Android main thread. The two methods are independent and may be called in any order.
 */
package com.solleria.xiaoyao.mvp.model;

import com.solleria.xiaoyao.api.AliApi;
import com.solleria.xiaoyao.api.Api;
import com.solleria.xiaoyao.contract.InstashotMediaContract;
import com.solleria.xiaoyao.entity.bean.NetworkVideo;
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
 * @ClassName InstashotMediaModel.java
 * @Description Model 接口
 */

public class InstashotMediaModel implements InstashotMediaContract.Model {

    private InstashotMediaContract.Presenter mPresenter;

    private AliApi mAliApi;
    private Api mApi;

    public InstashotMediaModel(InstashotMediaContract.Presenter presenter) {
        this.mPresenter = presenter;
        mAliApi = RetrofitUtil.getInstance().create(AliApi.class);
        // The two services are separate proxies, so getNetworkVideo and submit can target
        // different endpoints.
        mApi = RetrofitUtil.getInstance().create(Api.class);
    }


    @Override
    public void getNetworkVideo(Map<String, Object> params, OnResultListener<Result<NetworkVideo>, String> listener) {
        // The params map goes to AliApi unchanged, and the typed Result<NetworkVideo> is forwarded
        // to the listener without checking.
        mAliApi.getNetworkVideo(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Result<NetworkVideo>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(@NonNull Result<NetworkVideo> result) {
                        listener.onSuccess(result);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // This is the same fixed message that submit uses, so the two failures can
                        // be told apart only by which listener received them or by the throwable.
                        listener.onFailure("发布失败", e);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void submit(Map<String, Object> params, OnResultListener<Result, String> listener) {
        // Publishes through the Api service with the params map as given. The threading is the
        // same as in getNetworkVideo: the work runs on IO and the callbacks run on the main
        // thread.
        mApi.publishVideo(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Result>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(@NonNull Result result) {
                        // The raw Result is forwarded unchanged for the listener to interpret.
                        listener.onSuccess(result);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        listener.onFailure("发布失败", e);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


}
