/*
 * Stores the project detail view handed to the constructor; subscribe and unSubscribe have empty
 * bodies, and there is no other behavior.
 */
package com.solleria.xiaoyao.mvp.presenter;

import com.solleria.xiaoyao.contract.ProjectDetailContract;

public class ProjectDetailPresenter implements ProjectDetailContract.Presenter {

    private ProjectDetailContract.View mView;

    public ProjectDetailPresenter(ProjectDetailContract.View view) {
        mView = view;
    }

    @Override
    public void subscribe() {

    }

    @Override
    public void unSubscribe() {

    }


}
