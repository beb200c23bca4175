/*
 * Updates the user's profile through UpUser.updateUserInfo and passes back the Result<LoginInfo>
 * the server replies with. The request runs on the RxJava IO scheduler. The Result or the error is
 * delivered to the OnResultListener on the Android main thread, so the listener may update the
 * profile views directly.
 */
package com.solleria.xiaoyao.mvp.model;

import com.solleria.xiaoyao.api.UpUser;
import com.solleria.xiaoyao.contract.UserInfoContract;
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
 * [个人信息]界面的Model层接口实现
 */

public class UserInfoModel implements UserInfoContract.Model {

    private UserInfoContract.Presenter mPresenter;
    private UpUser mUpUserApi;

    public UserInfoModel(UserInfoContract.Presenter mPresenter) {
        this.mPresenter = mPresenter;
        // The UpUser proxy is built once and reused by every update.
        mUpUserApi = RetrofitUtil.getInstance().create(UpUser.class);
    }

    @Override
    public void updateUserInfo(Map<String, Object> params, final OnResultListener<Result<LoginInfo>, String> listener) {

        mUpUserApi.updateUserInfo(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Result<LoginInfo>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Result<LoginInfo> loginInfoResult) {
                        // The returned LoginInfo is forwarded unchanged, and storing it is up to
                        // the listener.
                        listener.onSuccess(loginInfoResult);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The stack trace is printed before the listener is told, so it reaches
                        // the log even if the listener throws.
                        e.printStackTrace();
                        listener.onFailure("更新用户信息失败", e);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
