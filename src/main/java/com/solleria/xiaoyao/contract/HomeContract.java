/*
 * Pairs an empty View and Presenter; neither adds a method to its base interface.
 */
package com.solleria.xiaoyao.contract;

import com.solleria.xiaoyao.base.BasePresenter;
import com.solleria.xiaoyao.base.BaseView;

public class HomeContract {

    public interface View extends BaseView {
    }

    public interface Presenter extends BasePresenter {
    }

}
