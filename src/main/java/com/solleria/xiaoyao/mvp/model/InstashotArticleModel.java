/*
 * Publishes a video by calling publishVideo on the Api Retrofit service and reports the result to
 * the caller's listener. The constructor creates the service from the shared Retrofit instance.
 * submit runs the request on the IO scheduler and calls back on the Android main thread.
 */
package com.solleria.xiaoyao.mvp.model;

import com.solleria.xiaoyao.api.Api;
import com.solleria.xiaoyao.contract.InstashotArticleContract;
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
 * @ClassName InstashotArticleModel.java
 * @Description Model 接口
 */

public class InstashotArticleModel implements InstashotArticleContract.Model {

    private InstashotArticleContract.Presenter mPresenter;

    private Api mApi;

    public InstashotArticleModel(InstashotArticleContract.Presenter presenter) {
        this.mPresenter = presenter;
        // The service is built eagerly, once per model.
        mApi = RetrofitUtil.getInstance().create(Api.class);
    }


    @Override
    public void submit(Map<String, Object> params, OnResultListener<Result, String> listener) {
        // The params map is sent unchanged. The call is made on the IO scheduler, and both onNext
        // and onError reach the listener on the main thread, so the listener may touch views.
        mApi.publishVideo(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Result>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(@NonNull Result result) {
                        // The raw Result is passed through; success or failure according to the
                        // server is decided by the listener.
                        listener.onSuccess(result);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // Any error is reported with one fixed message and the throwable.
                        listener.onFailure("发布视频失败", e);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
