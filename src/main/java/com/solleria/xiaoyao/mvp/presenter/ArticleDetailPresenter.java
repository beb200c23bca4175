/*
 * Keeps the view passed to its constructor for the ArticleDetailContract screen; its subscribe and
 * unSubscribe hooks do no work, so they may be called in any order.
 */
package com.solleria.xiaoyao.mvp.presenter;

import com.solleria.xiaoyao.contract.ArticleDetailContract;

public class ArticleDetailPresenter implements ArticleDetailContract.Presenter{

    private ArticleDetailContract.View mView;

    public ArticleDetailPresenter(ArticleDetailContract.View view) {
        this.mView = view;
    }

    @Override
    public void subscribe() {

    }

    @Override
    public void unSubscribe() {

    }
}
