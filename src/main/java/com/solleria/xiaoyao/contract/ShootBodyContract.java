/*
 * Gives the Presenter image work: saving a byte array under an int type and reporting a String,
 * uploading, and clearing all images. Only the Model's upload takes a params map.
 */
package com.solleria.xiaoyao.contract;

import com.solleria.xiaoyao.base.BasePresenter;
import com.solleria.xiaoyao.base.BaseView;
import com.solleria.xiaoyao.entity.bean.Result;
import com.solleria.xiaoyao.listener.OnDataResultListener;
import com.solleria.xiaoyao.listener.OnResultListener;

import java.util.Map;

public class ShootBodyContract {
    public interface Model {
        void uploadImage(Map<String, Object> params, OnResultListener<Result, String> listener);
    }

    public interface View extends BaseView {

    }

    public interface Presenter extends BasePresenter {
        void deleteAllImage();

        /**
         * Takes no params map and reports through OnDataResultListener, not through
         * OnResultListener like the Model's upload.
         */
        void uploadImage(OnDataResultListener<Object, String> listener);

        void saveImage(int type, byte[] bytes, OnResultListener<String, String> listener);
    }
}
