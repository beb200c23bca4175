/*
 * Publishes a project by sending the caller's parameter map through VoteApi. The request runs on
 * the RxJava IO scheduler. Its one Result, or the error, is delivered to the OnResultListener on
 * the Android main thread, so the listener may update views directly.
 */
package com.solleria.xiaoyao.mvp.model;

import com.solleria.xiaoyao.api.VoteApi;
import com.solleria.xiaoyao.contract.PersonalPublishContract;
import com.solleria.xiaoyao.entity.bean.Result;
import com.solleria.xiaoyao.listener.OnResultListener;
import com.solleria.xiaoyao.util.RetrofitUtil;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

public class PersonalPublishModel implements PersonalPublishContract.Model {

    private PersonalPublishContract.Presenter mPresenter;
    private VoteApi mVoteApi;

    public PersonalPublishModel(PersonalPublishContract.Presenter presenter) {
        mPresenter = presenter;
        // The VoteApi proxy is built once per model and reused for every submit.
        mVoteApi = RetrofitUtil.getInstance().create(VoteApi.class);
    }

    @Override
    public void submit(Map<String, Object> params, final OnResultListener<Result, String> listener) {
        mVoteApi.publishProject(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Result>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Result result) {
                        // Forwarded without inspection; the listener decides whether the Result
                        // means the project was accepted.
                        listener.onSuccess(result);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Network or parsing errors end here instead of in onNext, with a fixed
                        // message plus the throwable.
                        listener.onFailure("发布项目失败", e);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
