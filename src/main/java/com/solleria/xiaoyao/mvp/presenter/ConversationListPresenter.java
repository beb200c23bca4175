/*
 * Keeps the view passed to its constructor for the ConversationListContract screen; its subscribe
 * and unSubscribe hooks do no work, so they may be called in any order.
 */
package com.solleria.xiaoyao.mvp.presenter;

import com.solleria.xiaoyao.contract.ConversationListContract;

public class ConversationListPresenter implements ConversationListContract.Presenter{

    private ConversationListContract.View mView;

    public ConversationListPresenter(ConversationListContract.View view) {
        this.mView = view;
    }

    @Override
    public void subscribe() {

    }

    @Override
    public void unSubscribe() {

    }
}
