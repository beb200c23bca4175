/*
 * Declares only a View and a Presenter. The Presenter uploads a face image from a params map,
 * reports a String, and offers doubleDownExitApp.
 */
package com.solleria.xiaoyao.contract;

import com.solleria.xiaoyao.base.BasePresenter;
import com.solleria.xiaoyao.base.BaseView;
import com.solleria.xiaoyao.listener.OnResultListener;

import java.util.Map;

public class ShootFaceContract {
    public interface View extends BaseView {

    }

    public interface Presenter extends BasePresenter {
        void doubleDownExitApp();

        void uploadFaceImage(Map<String, Object> params, OnResultListener<String, String> listener);
    }
}
