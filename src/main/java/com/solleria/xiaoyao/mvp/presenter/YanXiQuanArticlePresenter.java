/*
 * Implements YanXiQuanArticleContract.Presenter by keeping the view passed in; both lifecycle
 * hooks are empty, so neither call does any work.
 */
package com.solleria.xiaoyao.mvp.presenter;

import com.solleria.xiaoyao.contract.YanXiQuanArticleContract;

public class YanXiQuanArticlePresenter implements YanXiQuanArticleContract.Presenter {
    private YanXiQuanArticleContract.View mView;

    public YanXiQuanArticlePresenter(YanXiQuanArticleContract.View view) {
        this.mView = view;
    }

    @Override
    public void subscribe() {

    }

    @Override
    public void unSubscribe() {

    }
}
