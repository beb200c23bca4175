/*
 * Stores the goods search view passed to the constructor; subscribe and unSubscribe have empty
 * bodies, and the class defines nothing else.
 */
package com.solleria.xiaoyao.mvp.presenter;

import com.solleria.xiaoyao.contract.SearchGoodsContract;

public class SearchGoodsPresenter implements SearchGoodsContract.Presenter {

    private SearchGoodsContract.View mView;

    public SearchGoodsPresenter(SearchGoodsContract.View view) {
        mView = view;

    }

    @Override
    public void subscribe() {

    }

    @Override
    public void unSubscribe() {

    }


}
