/*
 * Declares empty View, Presenter and Model interfaces; only View and Presenter inherit base
 * methods.
 */
package com.solleria.xiaoyao.contract;

import com.solleria.xiaoyao.base.BasePresenter;
import com.solleria.xiaoyao.base.BaseView;

public class LogisticAllContract {

    public interface View extends BaseView {
    }

    public interface Presenter extends BasePresenter {
    }

    public interface Model {
    }
}
