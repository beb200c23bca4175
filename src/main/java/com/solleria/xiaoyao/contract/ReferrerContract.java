/*
 * Declares a submit call with a params map on both the Model and the Presenter, plus
 * doubleDownExitApp, which takes no arguments and returns nothing.
 */
package com.solleria.xiaoyao.contract;

import com.solleria.xiaoyao.base.BasePresenter;
import com.solleria.xiaoyao.base.BaseView;
import com.solleria.xiaoyao.entity.bean.Result;
import com.solleria.xiaoyao.listener.OnResultListener;

import java.util.Map;

public class ReferrerContract {
    public interface Model {
        void submit(Map<String, Object> params, OnResultListener<Result, String> listener);
    }

    public interface View extends BaseView {

    }

    public interface Presenter extends BasePresenter {
        /**
         * Unlike most Presenters here, this one keeps the raw Result type rather than an unwrapped
         * payload.
         */
        void submit(Map<String, Object> params, OnResultListener<Result, String> listener);

        void doubleDownExitApp();
    }
}
