/*
 * Fetches goods detail data through a GoodsApi that RetrofitUtil creates once in the constructor.
 * The request runs on the io scheduler and results come back on the main thread. A success hands
 * the raw Object result to the listener's onSuccess. Any error becomes onFailure with a fixed
 * message and the exception.
 */
package com.solleria.xiaoyao.mvp.model;

import com.solleria.xiaoyao.api.GoodsApi;
import com.solleria.xiaoyao.contract.StoreContract;
import com.solleria.xiaoyao.listener.OnResultListener;
import com.solleria.xiaoyao.util.RetrofitUtil;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * @描述 商城 Model 接口
 */
public class StoreModel implements StoreContract.Model {

    private StoreContract.Presenter mPresenter;
    private GoodsApi mGoodsApi;

    public StoreModel(StoreContract.Presenter presenter) {
        this.mPresenter = presenter;
        this.mGoodsApi = RetrofitUtil.getInstance().create(GoodsApi.class);
    }

    @Override
    public void getViewGoodDetailJs(OnResultListener<Object, String> listener) {
        // Each call starts a new request. onNext fires once per emitted item, so a single-response
        // call gives either one onSuccess or one onFailure, never both.
        mGoodsApi.getViewGoodDetailJs()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(@NonNull Object result) {
                        listener.onSuccess(result);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        listener.onFailure("获取商品详情失败", e);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
