/*
 * Declares an image upload in which the Presenter receives a list of byte arrays and the Model
 * receives a params map with a raw Result listener.
 */
package com.solleria.xiaoyao.contract;

import com.solleria.xiaoyao.base.BasePresenter;
import com.solleria.xiaoyao.base.BaseView;
import com.solleria.xiaoyao.entity.bean.Result;
import com.solleria.xiaoyao.listener.OnResultListener;

import java.util.List;
import java.util.Map;

public class ShootBodyContract2 {
    public interface Model {
        void uploadImage(Map<String, Object> params, OnResultListener<Result, String> listener);
    }

    public interface View extends BaseView {

    }

    public interface Presenter extends BasePresenter {

        /**
         * The listener is typed with Object rather than Result.
         */
        void uploadImage(List<byte[]> images, OnResultListener<Object, String> listener);
    }
}
