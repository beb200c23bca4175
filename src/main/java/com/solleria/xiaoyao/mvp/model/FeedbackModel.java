/*
 * Submits user feedback through the OpinionApi Retrofit service and reports the outcome to the
 * caller's listener. The constructor builds the service once from the shared Retrofit instance.
 * submit runs the request on the IO scheduler and calls the listener on the Android main thread.
 */
package com.solleria.xiaoyao.mvp.model;

import com.solleria.xiaoyao.api.OpinionApi;
import com.solleria.xiaoyao.contract.FeedbackContract;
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
 * @描述 意见反馈 Model 接口
 */
public class FeedbackModel implements FeedbackContract.Model {

    private FeedbackContract.Presenter mPresenter;
    private OpinionApi mOpinionApi;

    public FeedbackModel(FeedbackContract.Presenter presenter) {
        this.mPresenter = presenter;
        // Built once per model and reused by every submit call.
        this.mOpinionApi = RetrofitUtil.getInstance().create(OpinionApi.class);
    }

    @Override
    public void submit(Map<String, Object> params, OnResultListener<Result, String> listener) {
        // The params map is passed to submitFeedback as given. Threading is split so that the
        // network work is on IO and both callbacks are on the main thread.
        mOpinionApi.submitFeedback(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Result>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(@NonNull Result result) {
                        // The Result is forwarded as-is; any server-side failure flag inside it is
                        // for the listener to check.
                        listener.onSuccess(result);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // A transport or parsing error yields the fixed message plus the
                        // throwable.
                        listener.onFailure("提交失败！", e);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
