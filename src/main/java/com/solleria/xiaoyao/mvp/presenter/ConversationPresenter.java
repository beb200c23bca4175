/*
 * Keeps the view given at construction for the ConversationContract screen; its subscribe and
 * unSubscribe hooks do no work, so they may be called in any order.
 */
package com.solleria.xiaoyao.mvp.presenter;

import com.solleria.xiaoyao.contract.ConversationContract;

public class ConversationPresenter implements ConversationContract.Presenter{


    private ConversationContract.View mView;

    public ConversationPresenter(ConversationContract.View view) {
        this.mView = view;
    }

    @Override
    public void subscribe() {

    }

    @Override
    public void unSubscribe() {

    }
}
