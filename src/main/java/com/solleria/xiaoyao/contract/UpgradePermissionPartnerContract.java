/*
 * Declares an upgrade request that takes a map of parameters. The Model's listener receives a
 * Result wrapping UpgradePermission, while the Presenter's receives UpgradePermission.
 */
package com.solleria.xiaoyao.contract;

import com.solleria.xiaoyao.base.BasePresenter;
import com.solleria.xiaoyao.base.BaseView;
import com.solleria.xiaoyao.entity.bean.Result;
import com.solleria.xiaoyao.entity.bean.UpgradePermission;
import com.solleria.xiaoyao.listener.OnResultListener;

import java.util.Map;

public class UpgradePermissionPartnerContract {
    public interface Model {
        void upgrade(Map<String, Object> map, OnResultListener<Result<UpgradePermission>, String> listener);
    }

    public interface View extends BaseView {

    }

    public interface Presenter extends BasePresenter {
        /**
         * Takes the same map as the Model and drops the Result wrapper from the listener type.
         */
        void upgrade(Map<String, Object> map, OnResultListener<UpgradePermission, String> listener);
    }
}
