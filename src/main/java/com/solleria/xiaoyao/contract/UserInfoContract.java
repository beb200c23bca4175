/*
 * Declares a user info update from a params map, plus doubleDownExitApp. The Model's reply is a
 * Result of LoginInfo, while the Presenter's listener gets a String.
 */
package com.solleria.xiaoyao.contract;

import com.solleria.xiaoyao.base.BasePresenter;
import com.solleria.xiaoyao.base.BaseView;
import com.solleria.xiaoyao.entity.bean.LoginInfo;
import com.solleria.xiaoyao.entity.bean.Result;
import com.solleria.xiaoyao.listener.OnResultListener;

import java.util.Map;

public class UserInfoContract {
    public interface Model {
        void updateUserInfo(Map<String, Object> params, OnResultListener<Result<LoginInfo>, String> listener);
    }

    public interface View extends BaseView {
        /**
         * Whether the portrait can be seen and chosen on this screen.
         */
        boolean isPortraitShown();
    }

    public interface Presenter extends BasePresenter {
        /**
         * The listener's first type is String, not LoginInfo, so the Presenter passes back a
         * different type than the Model's payload.
         */
        void updateUserInfo(Map<String, Object> params, OnResultListener<String, String> listener);

        void doubleDownExitApp();
    }
}
