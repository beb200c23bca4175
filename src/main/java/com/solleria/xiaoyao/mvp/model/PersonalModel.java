/*
 * Fetches the logged-in user's info and submits a QR code check, each as one request through an
 * API interface built with RetrofitUtil. The constructor builds the UserApi and LoginApi proxies
 * once. Each method then sends a fresh request per call and runs it on the RxJava IO scheduler.
 * The single Result, or the error, goes to the caller's OnResultListener on the Android main
 * thread. Nothing is cached between calls, so every call goes back to the network.
 */
package com.solleria.xiaoyao.mvp.model;

import com.solleria.xiaoyao.api.LoginApi;
import com.solleria.xiaoyao.api.UserApi;
import com.solleria.xiaoyao.contract.PersonalContract;
import com.solleria.xiaoyao.entity.bean.LoginInfo;
import com.solleria.xiaoyao.entity.bean.Result;
import com.solleria.xiaoyao.listener.OnResultListener;
import com.solleria.xiaoyao.util.RetrofitUtil;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

/**
 * PersonalContract的Model层接口实现
 */

public class PersonalModel implements PersonalContract.Model {

    private PersonalContract.Presenter mPresenter;
    private UserApi mUserApi;
    private LoginApi mLoginApi;


    public PersonalModel(PersonalContract.Presenter mPresenter) {
        this.mPresenter = mPresenter;
        // Both API proxies are created here so every later call reuses them instead of rebuilding
        // them per request.
        mUserApi = RetrofitUtil.getInstance().create(UserApi.class);
        mLoginApi = RetrofitUtil.getInstance().create(LoginApi.class);
    }

    @Override
    public void getUserInfo(Map<String, Object> params, final OnResultListener<Result<LoginInfo>, String> listener) {

        // The user info request goes through LoginApi, not UserApi, and params is passed on
        // unchanged.
        mLoginApi.getUserInfo(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Result<LoginInfo>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Result<LoginInfo> userInfoResult) {
                        // The Result is forwarded as received; whatever it says about success is
                        // judged by the listener, not here.
                        listener.onSuccess(userInfoResult);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // This runs instead of onNext when the request or the parsing of its reply
                        // fails, and hands over a fixed message together with the throwable.
                        listener.onFailure("获取用户信息失败！", e);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void checkQRCode(Map<String, Object> params, final OnResultListener<Result, String> listener) {
        mUserApi.checkQRCode(params).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Result>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Result result) {
                        listener.onSuccess(result);
                    }

                    @Override
                    public void onError(Throwable e) {
                        listener.onFailure("合销失败！",e);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

}
