package com.solleria.xiaoyao.mvp.presenter;

import com.solleria.xiaoyao.contract.LoginProtocolContract;

/**
 * Presenter for the login agreement screen. It holds the view and makes no calls.
 */
public class LoginProtocolPresenter implements LoginProtocolContract.Presenter {
    private LoginProtocolContract.View mView;

    public LoginProtocolPresenter(LoginProtocolContract.View view) {
        this.mView = view;
    }

    @Override
    public void subscribe() {

    }

    @Override
    public void unSubscribe() {

    }
}
