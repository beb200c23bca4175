/*
 * The presenter's submit takes no listener while the model's does, so the presenter alone handles
 * the Result and its caller gets no callback.
 */
package com.solleria.xiaoyao.contract;

import com.solleria.xiaoyao.base.BasePresenter;
import com.solleria.xiaoyao.base.BaseView;
import com.solleria.xiaoyao.entity.bean.Result;
import com.solleria.xiaoyao.listener.OnResultListener;

import java.util.Map;

public class FeedbackContract {

    public interface View extends BaseView {
    }

    public interface Presenter extends BasePresenter {
        void submit(Map<String, Object> params);
    }


    public interface Model {
        void submit(Map<String, Object> params, OnResultListener<Result, String> onResultListener);
    }
}
