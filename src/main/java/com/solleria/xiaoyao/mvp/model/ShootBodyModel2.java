/*
 * Sends a body-feature image to HomeApi.uploadBodyImage for the ShootBodyContract2 screen, with
 * the same flow as ShootBodyModel. The id and image come from the caller's map, and the upload
 * runs on the RxJava IO scheduler. The Result or the error is delivered on the Android main
 * thread.
 */
package com.solleria.xiaoyao.mvp.model;

import com.solleria.xiaoyao.api.HomeApi;
import com.solleria.xiaoyao.contract.ShootBodyContract2;
import com.solleria.xiaoyao.entity.bean.Result;
import com.solleria.xiaoyao.listener.OnResultListener;
import com.solleria.xiaoyao.util.RetrofitUtil;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

/**
 * 完善个人体征-拍摄体征页面
 */

public class ShootBodyModel2 implements ShootBodyContract2.Model {

    private ShootBodyContract2.Presenter mPresenter;
    private HomeApi mHomeApi;

    public ShootBodyModel2(ShootBodyContract2.Presenter presenter) {
        mPresenter = presenter;
        mHomeApi = RetrofitUtil.getInstance().create(HomeApi.class);
    }

    @Override
    public void uploadImage(Map<String, Object> params, final OnResultListener<Result, String> listener) {
        // The "id" entry is cast to String, so a value of another type throws ClassCastException
        // right here, synchronously, with no listener callback; keys other than "id" and "image"
        // are ignored.
        mHomeApi.uploadBodyImage((String) params.get("id"), params.get("image"))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Result>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Result result) {
                        // Any parsed reply counts as success here; its contents are judged by the
                        // listener.
                        listener.onSuccess(result);
                    }

                    @Override
                    public void onError(Throwable e) {
                        listener.onFailure("上传失败",e);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
