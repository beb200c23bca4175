/*
 * Keeps the view given at construction for the ArticleListContract screen; subscribe and
 * unSubscribe do nothing, so their call order does not matter.
 */
package com.solleria.xiaoyao.mvp.presenter;

import com.solleria.xiaoyao.contract.ArticleListContract;

public class ArticleListPresenter implements ArticleListContract.Presenter{

    private ArticleListContract.View mView;

    public ArticleListPresenter(ArticleListContract.View view) {
        this.mView = view;
    }

    @Override
    public void subscribe() {

    }

    @Override
    public void unSubscribe() {

    }
}
