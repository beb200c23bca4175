/*
 * Supports upgrading to counselor. It loads the counselor specialty labels from IndexApi and sends
 * the upgrade request through UserApi. The two calls are independent of each other, so the
 * presenter decides their order. Each runs on the RxJava IO scheduler and reports on the Android
 * main thread through its own OnResultListener.
 */
package com.solleria.xiaoyao.mvp.model;

import com.solleria.xiaoyao.api.IndexApi;
import com.solleria.xiaoyao.api.UserApi;
import com.solleria.xiaoyao.contract.UpgradePermissionCounselorContract;
import com.solleria.xiaoyao.entity.bean.Label;
import com.solleria.xiaoyao.entity.bean.Result;
import com.solleria.xiaoyao.entity.bean.UpgradePermission;
import com.solleria.xiaoyao.listener.OnResultListener;
import com.solleria.xiaoyao.util.RetrofitUtil;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.Map;

/**
 * 升级成为顾问
 */

public class UpgradePermissionCounselorModel implements UpgradePermissionCounselorContract.Model {

    private UpgradePermissionCounselorContract.Presenter mPresenter;
    private IndexApi mIndexApi;
    private UserApi mUserApi;

    public UpgradePermissionCounselorModel(UpgradePermissionCounselorContract.Presenter mPresenter) {
        this.mPresenter = mPresenter;
        // Two API proxies are needed because the label list and the upgrade request live on
        // different interfaces.
        mIndexApi = RetrofitUtil.getInstance().create(IndexApi.class);
        mUserApi = RetrofitUtil.getInstance().create(UserApi.class);
    }

    /**
     * 获取顾问擅长标签
     */
    @Override
    public void getLabelList(final OnResultListener<Result<List<Label>>, String> listener) {
        // Takes no parameters, so the request is the same every time it is made.
        mIndexApi.getCounselorLabelList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Result<List<Label>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Result<List<Label>> listResult) {
                        // The Result with its Label list is forwarded unchanged; no filtering or
                        // sorting happens here.
                        listener.onSuccess(listResult);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The failure message names the label list, so it differs from the one
                        // given when the upgrade fails.
                        listener.onFailure("获取医美标签列表失败", e);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * 升级权限
     */
    @Override
    public void upgrade(Map<String, Object> params, final OnResultListener<Result<UpgradePermission>, String> listener) {

        // This is the same UserApi.upgrade request the other upgrade models make, so whatever the
        // server needs must already be in params; this method adds nothing to the map.
        mUserApi.upgrade(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Result<UpgradePermission>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Result<UpgradePermission> result) {
                        // Forwarded unchecked; the listener reads the UpgradePermission payload.
                        listener.onSuccess(result);
                    }

                    @Override
                    public void onError(Throwable e) {
                        listener.onFailure("升级失败", e);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

}
