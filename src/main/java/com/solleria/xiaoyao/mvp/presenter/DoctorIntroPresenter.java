/*
 * Keeps the view passed to its constructor for the DoctorIntroContract screen; subscribe and
 * unSubscribe do no work, so they need no call order.
 */
package com.solleria.xiaoyao.mvp.presenter;

import com.solleria.xiaoyao.contract.DoctorIntroContract;

public class DoctorIntroPresenter implements DoctorIntroContract.Presenter{

    private DoctorIntroContract.View mView;

    public DoctorIntroPresenter(DoctorIntroContract.View view) {
        this.mView = view;
    }

    @Override
    public void subscribe() {

    }

    @Override
    public void unSubscribe() {

    }
}
