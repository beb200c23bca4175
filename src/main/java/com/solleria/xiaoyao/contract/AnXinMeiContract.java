/*
 * Declares one updateArea call at two layers: the presenter's listener receives a String and the
 * model's a Result<String>, so a presenter implementation must turn one into the other.
 */
package com.solleria.xiaoyao.contract;

import com.solleria.xiaoyao.base.BasePresenter;
import com.solleria.xiaoyao.base.BaseView;
import com.solleria.xiaoyao.entity.bean.Result;
import com.solleria.xiaoyao.listener.OnResultListener;

import java.util.Map;

public class AnXinMeiContract {

    public interface View extends BaseView {
    }

    public interface Presenter extends BasePresenter {
        void updateArea(Map<String,Object> params, OnResultListener<String,String> onResultListener);

    }


    public interface Model {
        void updateArea(Map<String,Object> params, OnResultListener<Result<String>,String> onResultListener);

    }
}
