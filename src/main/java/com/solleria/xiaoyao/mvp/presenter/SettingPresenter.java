/*
 * Backs the settings screen with two actions. getContactPhone asks SettingModel for a phone string
 * and reports result.data on status 1, or a fixed failure text otherwise. logout calls UserUtil's
 * logout, closes the activities tracked by ActivityManager, and opens the login screen from the
 * view's context.
 */
package com.solleria.xiaoyao.mvp.presenter;

import android.content.Intent;

import com.solleria.xiaoyao.contract.SettingContract;
import com.solleria.xiaoyao.entity.bean.Result;
import com.solleria.xiaoyao.listener.OnResultListener;
import com.solleria.xiaoyao.mvp.model.SettingModel;
import com.solleria.xiaoyao.mvp.view.activity.LoginActivity;
import com.solleria.xiaoyao.util.ActivityManager;
import com.solleria.xiaoyao.util.UserUtil;

public class SettingPresenter implements SettingContract.Presenter {

    private SettingContract.View mView;
    private SettingContract.Model mModel;

    public SettingPresenter(SettingContract.View view) {
        mView = view;
        mModel = new SettingModel(this);
    }

    @Override
    public void subscribe() {

    }

    @Override
    public void unSubscribe() {

    }

    @Override
    public void getContactPhone(OnResultListener<String, String> listener) {
        mModel.getContactPhone(new OnResultListener<Result<String>, String>() {
            @Override
            public void onSuccess(Result<String> result) {
                // Unlike most presenters here, this listener forwards without first calling the
                // super callbacks.
                if (result.status == 1) {
                    listener.onSuccess(result.data);
                } else {
                    listener.onFailure("获取联系方式失败", null);
                }
            }

            @Override
            public void onFailure(String message, Throwable throwable) {
                listener.onFailure(message, throwable);
            }
        });
    }

    @Override
    public void logout() {
        UserUtil.getInstance().logout();
        // Activities are closed before the login screen starts, so the new LoginActivity is not
        // among those closed.
        ActivityManager.closeAll();
        mView.context().startActivity(new Intent(mView.context(), LoginActivity.class));
    }
}
