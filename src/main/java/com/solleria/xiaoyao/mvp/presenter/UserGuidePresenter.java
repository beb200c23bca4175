/*
 * Keeps the UserGuideContract view it is given; both lifecycle hooks are empty, so this presenter
 * does no work of its own.
 */
package com.solleria.xiaoyao.mvp.presenter;

import com.solleria.xiaoyao.contract.UserGuideContract;

public class UserGuidePresenter implements UserGuideContract.Presenter {
    private UserGuideContract.View mView;

    public UserGuidePresenter(UserGuideContract.View view) {
        this.mView = view;
    }

    @Override
    public void subscribe() {

    }

    @Override
    public void unSubscribe() {

    }
}
