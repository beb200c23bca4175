/*
 * Uploads a face image through the HomeApi Retrofit service and passes the server's answer or the
 * error to the caller's listener. The constructor builds the service from the shared Retrofit
 * instance. uploadImage runs the request on the IO scheduler and delivers the outcome on the
 * Android main thread.
 */
package com.solleria.xiaoyao.mvp.model;

import com.solleria.xiaoyao.api.HomeApi;
import com.solleria.xiaoyao.contract.ChooseFaceImageContract;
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
 * @ClassName ChooseFaceImageModel.java
 */

public class ChooseFaceImageModel implements ChooseFaceImageContract.Model {

    private ChooseFaceImageContract.Presenter mPresenter;

    private HomeApi mHomeApi;

    public ChooseFaceImageModel(ChooseFaceImageContract.Presenter presenter) {
        this.mPresenter = presenter;
        // The service is created eagerly in the constructor, so it is ready before the first
        // uploadImage call.
        mHomeApi = RetrofitUtil.getInstance().create(HomeApi.class);
    }


    @Override
    public void uploadImage(Map<String, Object> params, OnResultListener<Result, String> listener) {
        // The params map is handed to uploadFaceImage unchanged. The request runs on the IO
        // scheduler, and the response is observed on the main thread so the listener can update
        // UI.
        mHomeApi.uploadFaceImage(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Result>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(@NonNull Result result) {
                        // The raw Result is forwarded without checking its contents, so deciding
                        // whether the server accepted the upload is left to the listener.
                        listener.onSuccess(result);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        listener.onFailure("上传失败", e);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
