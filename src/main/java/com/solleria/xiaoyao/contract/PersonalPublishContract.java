/*
 * Declares a submit call that passes a params map through both the Model and the Presenter.
 */
package com.solleria.xiaoyao.contract;

import com.solleria.xiaoyao.base.BasePresenter;
import com.solleria.xiaoyao.base.BaseView;
import com.solleria.xiaoyao.entity.bean.Result;
import com.solleria.xiaoyao.listener.OnResultListener;

import java.util.Map;

public class PersonalPublishContract {
    public interface Model {
        /**
         * Uses the raw Result type here; the Presenter's submit types its listener with Object
         * instead.
         */
        void submit(Map<String, Object> params, OnResultListener<Result, String> listener);
    }

    public interface View extends BaseView {

    }

    public interface Presenter extends BasePresenter {
        void submit(Map<String, Object> params, OnResultListener<Object, String> listener);
    }
}
