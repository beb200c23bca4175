/*
 * The presenter takes photo paths and the model takes a parameter map, so a presenter
 * implementation builds that map. The model answers with a raw Result, while the presenter's
 * caller gets an Object.
 */
package com.solleria.xiaoyao.contract;

import com.solleria.xiaoyao.base.BasePresenter;
import com.solleria.xiaoyao.base.BaseView;
import com.solleria.xiaoyao.entity.bean.Result;
import com.solleria.xiaoyao.listener.OnResultListener;

import java.util.List;
import java.util.Map;

public class ChooseFaceImageContract {

    public interface View extends BaseView {
    }

    public interface Presenter extends BasePresenter {
        void uploadImage(List<String> photoPathList, OnResultListener<Object,String> onResultListener);

    }

    public interface Model {
        void uploadImage(Map<String,Object> params, OnResultListener<Result,String> onResultListener);

    }
}
