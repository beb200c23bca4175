/*
 * Connects the RongCloud IM client with a token and turns RongIM's three connect callbacks into
 * the app's success/failure listener: a wrong token and any other error both count as failure.
 */
package com.solleria.xiaoyao.mvp.model;

import com.solleria.xiaoyao.contract.MainContract;
import com.solleria.xiaoyao.listener.OnResultListener;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

/**
 * @ClassName MainModel.java
 * @Description 首页 Model 接口
 */

public class MainModel implements MainContract.Model {

    private MainContract.Presenter mPresenter;

    public MainModel(MainContract.Presenter presenter) {
        this.mPresenter = presenter;
    }


    @Override
    public void connect(String token, OnResultListener<String, String> listener) {
        // RongIM.connect reports through the callback instead of returning a value, so connect
        // returns before the outcome is known.
        RongIM.connect(token, new RongIMClient.ConnectCallback() {
            @Override
            public void onTokenIncorrect() {
                // Token 错误
                listener.onFailure("融云Token错误", null);
            }

            @Override
            public void onSuccess(String userid) {
                // On success, the listener receives the user id string that RongIM reports.
                listener.onSuccess(userid);
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                // The ErrorCode is not passed on and the throwable is null, as it is in
                // onTokenIncorrect, so the listener must accept a null second argument.
                listener.onFailure("连接融云失败", null);
            }
        });
    }


}
