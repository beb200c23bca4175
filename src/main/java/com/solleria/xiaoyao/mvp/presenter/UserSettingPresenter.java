/*
 * Keeps the UserSettingContract view it is given; subscribe and unSubscribe are empty, so nothing
 * runs on either call.
 */
package com.solleria.xiaoyao.mvp.presenter;

import com.solleria.xiaoyao.contract.UserSettingContract;

public class UserSettingPresenter implements UserSettingContract.Presenter {
    private UserSettingContract.View mView;

    public UserSettingPresenter(UserSettingContract.View v) {
        this.mView = v;
    }

    @Override
    public void subscribe() {

    }

    @Override
    public void unSubscribe() {

    }
}
