/*
 * Sends the upgrade to a XiaoYao user through UserApi.upgrade with the caller's parameter map, the
 * same request the other upgrade models make. It runs on the RxJava IO scheduler. The
 * Result<UpgradePermission> or the error is delivered to the OnResultListener on the Android main
 * thread.
 */
package com.solleria.xiaoyao.mvp.model;

import com.solleria.xiaoyao.api.UserApi;
import com.solleria.xiaoyao.contract.UpgradePermissionXiaoYaoContract;
import com.solleria.xiaoyao.entity.bean.Result;
import com.solleria.xiaoyao.entity.bean.UpgradePermission;
import com.solleria.xiaoyao.listener.OnResultListener;
import com.solleria.xiaoyao.util.RetrofitUtil;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

/**
 * 升级为消夭用户
 */

public class UpgradePermissionXiaoYaoModel implements UpgradePermissionXiaoYaoContract.Model {

    private UpgradePermissionXiaoYaoContract.Presenter mPresenter;
    private UserApi mUserApi;

    public UpgradePermissionXiaoYaoModel(UpgradePermissionXiaoYaoContract.Presenter mPresenter) {
        this.mPresenter = mPresenter;
        mUserApi = RetrofitUtil.getInstance().create(UserApi.class);
    }

    @Override
    public void upgrade(Map<String, Object> params, final OnResultListener<Result<UpgradePermission>, String> listener) {

        // params is sent as is, so the kind of upgrade requested depends entirely on its entries.
        mUserApi.upgrade(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Result<UpgradePermission>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Result<UpgradePermission> result) {
                        // The listener receives the whole Result and reads the UpgradePermission
                        // from it.
                        listener.onSuccess(result);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors give a fixed message plus the throwable, and no onNext arrives
                        // after that.
                        listener.onFailure("升级失败", e);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

}
