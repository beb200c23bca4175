/*
 * Declares a Presenter with viewGoodDetail, which takes no arguments, and a Model that reports
 * through a listener typed Object and String with no params.
 */
package com.solleria.xiaoyao.contract;

import com.solleria.xiaoyao.base.BasePresenter;
import com.solleria.xiaoyao.base.BaseView;
import com.solleria.xiaoyao.listener.OnResultListener;

public class StoreContract {
    public interface Presenter extends BasePresenter {

        void viewGoodDetail();
    }

    public interface Model {

        void getViewGoodDetailJs(OnResultListener<Object, String> listener);
    }

    public interface View extends BaseView {

    }
}
