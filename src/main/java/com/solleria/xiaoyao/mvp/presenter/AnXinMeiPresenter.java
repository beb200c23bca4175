/*
 * Sends an area update to AnXinMeiModel and turns the model's Result into a plain success or
 * failure for the caller's listener. The constructor builds the model with this presenter, so each
 * presenter owns its own model.
 */
package com.solleria.xiaoyao.mvp.presenter;

import com.solleria.xiaoyao.contract.AnXinMeiContract;
import com.solleria.xiaoyao.entity.bean.Result;
import com.solleria.xiaoyao.listener.OnResultListener;
import com.solleria.xiaoyao.mvp.model.AnXinMeiModel;

import java.util.Map;

public class AnXinMeiPresenter implements AnXinMeiContract.Presenter {

    private AnXinMeiContract.View mView;
    private AnXinMeiContract.Model mModel;

    public AnXinMeiPresenter(AnXinMeiContract.View view) {
        this.mView = view;
        mModel = new AnXinMeiModel(this);
    }

    @Override
    public void updateArea(Map<String, Object> params, OnResultListener<String,String> listener) {
        mModel.updateArea(params, new OnResultListener<Result<String>, String>() {
            @Override
            public void onSuccess(Result<String> data) {
                super.onSuccess(data);
                // Only status 1 counts as success and hands back the payload; any other status
                // passes the server's msg on as the failure text, with no throwable.
                if (data.status == 1){
                    listener.onSuccess(data.data);
                }else{
                    listener.onFailure(data.msg,null);
                }
            }

            @Override
            public void onFailure(String error, Throwable e) {
                super.onFailure(error, e);
                // Transport failures reach the caller unchanged, after the base listener's own
                // onFailure has run.
                listener.onFailure(error,e);
            }
        });
    }

    @Override
    public void subscribe() {

    }

    @Override
    public void unSubscribe() {

    }
}
