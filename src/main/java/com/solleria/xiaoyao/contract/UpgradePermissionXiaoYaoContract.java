/*
 * Declares an upgrade request driven by a params map. The Model reports a Result around
 * UpgradePermission, and the Presenter reports the UpgradePermission payload on its own.
 */
package com.solleria.xiaoyao.contract;

import com.solleria.xiaoyao.base.BasePresenter;
import com.solleria.xiaoyao.base.BaseView;
import com.solleria.xiaoyao.entity.bean.Result;
import com.solleria.xiaoyao.entity.bean.UpgradePermission;
import com.solleria.xiaoyao.listener.OnResultListener;

import java.util.Map;

public class UpgradePermissionXiaoYaoContract {
    public interface Model {
        void upgrade(Map<String, Object> params, OnResultListener<Result<UpgradePermission>, String> listener);
    }

    public interface View extends BaseView {

    }

    public interface Presenter extends BasePresenter {
        /**
         * Takes the same arguments as the Model method except for the listener, whose first type
         * is unwrapped.
         */
        void upgrade(Map<String, Object> params, OnResultListener<UpgradePermission, String> listener);
    }
}
