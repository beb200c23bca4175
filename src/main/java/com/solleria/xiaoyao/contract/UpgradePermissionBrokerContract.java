/*
 * Declares an upgrade request that takes a params map. The Model's listener gets a Result wrapping
 * UpgradePermission, and the Presenter's listener gets UpgradePermission itself.
 */
package com.solleria.xiaoyao.contract;

import com.solleria.xiaoyao.base.BasePresenter;
import com.solleria.xiaoyao.base.BaseView;
import com.solleria.xiaoyao.entity.bean.Result;
import com.solleria.xiaoyao.entity.bean.UpgradePermission;
import com.solleria.xiaoyao.listener.OnResultListener;

import java.util.Map;

public class UpgradePermissionBrokerContract {
    public interface Model {
        void upgrade(Map<String, Object> params, OnResultListener<Result<UpgradePermission>, String> listener);
    }

    public interface View extends BaseView {

    }

    public interface Presenter extends BasePresenter {
        /**
         * The same params map passes through; only the listener's first type differs from the
         * Model's.
         */
        void upgrade(Map<String, Object> params, OnResultListener<UpgradePermission, String> listener);
    }
}
