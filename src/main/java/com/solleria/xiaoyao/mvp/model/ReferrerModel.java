/*
 * Adds a referrer by sending the caller's parameters through LoginApi.addReferralCode. One request
 * is made per submit call and runs on the RxJava IO scheduler. The Result or the error reaches the
 * OnResultListener on the Android main thread.
 */
package com.solleria.xiaoyao.mvp.model;

import com.solleria.xiaoyao.api.LoginApi;
import com.solleria.xiaoyao.contract.ReferrerContract;
import com.solleria.xiaoyao.entity.bean.Result;
import com.solleria.xiaoyao.listener.OnResultListener;
import com.solleria.xiaoyao.util.RetrofitUtil;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

public class ReferrerModel implements ReferrerContract.Model {

    private ReferrerContract.Presenter mPresenter;
    private LoginApi mLoginApi;

    public ReferrerModel(ReferrerContract.Presenter mPresenter) {
        this.mPresenter = mPresenter;
        mLoginApi = RetrofitUtil.getInstance().create(LoginApi.class);
    }

    /**
     * 添加推荐人
     */
    @Override
    public void submit(Map<String, Object> params, final OnResultListener<Result, String> listener) {
        // params is passed straight to the API, so any keys the request needs must already be in
        // the map; nothing is added here.
        mLoginApi.addReferralCode(params).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Result>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Result result) {
                        // The listener gets the raw Result and must check it itself, because this
                        // layer treats any parsed reply as success.
                        listener.onSuccess(result);
                    }

                    @Override
                    public void onError(Throwable e) {
                        listener.onFailure("添加失败", e);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
