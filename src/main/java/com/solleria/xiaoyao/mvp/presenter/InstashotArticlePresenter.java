/*
 * Passes article publish parameters to InstashotArticleModel and reduces the model's Result to a
 * success with no value or a failure message for the caller's listener. The constructor builds the
 * model with this presenter, so each presenter owns its own model.
 */
package com.solleria.xiaoyao.mvp.presenter;

import com.solleria.xiaoyao.contract.InstashotArticleContract;
import com.solleria.xiaoyao.entity.bean.Result;
import com.solleria.xiaoyao.listener.OnResultListener;
import com.solleria.xiaoyao.mvp.model.InstashotArticleModel;

import java.util.Map;

public class InstashotArticlePresenter implements InstashotArticleContract.Presenter{

    private InstashotArticleContract.Model mModel;
    private InstashotArticleContract.View mView;

    public InstashotArticlePresenter(InstashotArticleContract.View view) {
        this.mView = view;
        mModel = new InstashotArticleModel(this);
    }

    @Override
    public void subscribe() {

    }

    @Override
    public void unSubscribe() {

    }

    @Override
    public void submit(Map<String, Object> params, OnResultListener<String,String> listener) {
        mModel.submit(params, new OnResultListener<Result, String>() {
            @Override
            public void onSuccess(Result data) {
                super.onSuccess(data);
                // Status 1 succeeds with null data; any other status passes the server's msg on as
                // the failure text.
                if(data.status == 1){
                    listener.onSuccess(null);
                }else{
                    listener.onFailure(data.msg,null);
                }
            }

            @Override
            public void onFailure(String error, Throwable e) {
                super.onFailure(error, e);
                // Transport errors are replaced by a fixed publish-failed message and a null
                // throwable, so the listener never receives the original error text or cause.
                listener.onFailure("发布失败",null);
            }
        });
    }
}
