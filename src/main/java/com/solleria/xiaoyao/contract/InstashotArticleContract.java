/*
 * Declares submit at both layers: the model's listener receives a raw Result and the presenter's a
 * String, so a presenter implementation converts the model's reply before calling back.
 */
package com.solleria.xiaoyao.contract;

import com.solleria.xiaoyao.base.BasePresenter;
import com.solleria.xiaoyao.base.BaseView;
import com.solleria.xiaoyao.entity.bean.Result;
import com.solleria.xiaoyao.listener.OnResultListener;

import java.util.Map;

public class InstashotArticleContract {

    public interface View extends BaseView {
    }

    public interface Presenter extends BasePresenter {

        void submit(Map<String, Object> params, OnResultListener<String, String> onResultListener);

    }


    public interface Model {

        void submit(Map<String, Object> params, OnResultListener<Result,String> onResultListener);

    }
}
