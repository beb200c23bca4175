/*
 * Holds empty Model, View and Presenter interfaces that add no methods to BaseView or
 * BasePresenter.
 */
package com.solleria.xiaoyao.contract;

import com.solleria.xiaoyao.base.BasePresenter;
import com.solleria.xiaoyao.base.BaseView;

public class LogisticCompletedContract {
    public interface Model {

    }

    public interface View extends BaseView {

    }

    public interface Presenter extends BasePresenter {

    }
}
