/*
 * Fetches the payment amount for a permission upgrade through Api.getPayAmount, a request with no
 * parameters. It runs on the RxJava IO scheduler. The Result<PayAmount>, or the error, is handed
 * to the OnResultListener on the Android main thread, so the listener may update views directly.
 */
package com.solleria.xiaoyao.mvp.model;

import com.solleria.xiaoyao.api.Api;
import com.solleria.xiaoyao.contract.UpgradePermissionContract;
import com.solleria.xiaoyao.entity.bean.PayAmount;
import com.solleria.xiaoyao.entity.bean.Result;
import com.solleria.xiaoyao.listener.OnResultListener;
import com.solleria.xiaoyao.util.RetrofitUtil;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class UpgradePermissionModel implements UpgradePermissionContract.Model {

    private UpgradePermissionContract.Presenter mPresenter;
    private Api mApi;

    public UpgradePermissionModel(UpgradePermissionContract.Presenter mPresenter) {
        this.mPresenter = mPresenter;
        // Uses the general Api interface rather than UserApi, built once per model.
        mApi = RetrofitUtil.getInstance().create(Api.class);
    }

    @Override
    public void getPayAmount(final OnResultListener<Result<PayAmount>, String> listener) {
        mApi.getPayAmount()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Result<PayAmount>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Result<PayAmount> result) {
                        // The PayAmount result is passed on as received; any formatting or check
                        // of the amount is up to the listener.
                        listener.onSuccess(result);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The failure message refers to the deposit, the amount this request
                        // fetches.
                        listener.onFailure("获取押金失败",e);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
