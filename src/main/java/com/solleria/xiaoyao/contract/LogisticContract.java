/*
 * Declares a logistic list request that passes a params map through the Model and the Presenter.
 * The Model's listener receives a Result wrapping Logistic, and the Presenter's listener receives
 * a bare Logistic; String is the second listener type on both.
 */
package com.solleria.xiaoyao.contract;

import com.solleria.xiaoyao.base.BasePresenter;
import com.solleria.xiaoyao.base.BaseView;
import com.solleria.xiaoyao.entity.bean.Logistic;
import com.solleria.xiaoyao.entity.bean.Result;
import com.solleria.xiaoyao.listener.OnResultListener;

import java.util.Map;

public class LogisticContract {
    public interface Model {
        void getLogisticList(Map<String, Object> params, OnResultListener<Result<Logistic>, String> listener);
    }

    public interface View extends BaseView {

    }

    public interface Presenter extends BasePresenter {
        /**
         * Takes the same params map as the Model call, but the listener type drops the Result
         * wrapper.
         */
        void getLogisticList(Map<String, Object> params, OnResultListener<Logistic, String> listener);
    }
}
