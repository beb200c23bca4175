/*
 * Declares a contact phone request that takes no params map and yields a String. The Presenter
 * also exposes logout, which takes no arguments.
 */
package com.solleria.xiaoyao.contract;

import com.solleria.xiaoyao.base.BasePresenter;
import com.solleria.xiaoyao.base.BaseView;
import com.solleria.xiaoyao.entity.bean.Result;
import com.solleria.xiaoyao.listener.OnResultListener;

public class SettingContract {
    public interface Model {
        void getContactPhone(OnResultListener<Result<String>, String> listener);
    }

    public interface View extends BaseView {

    }

    public interface Presenter extends BasePresenter {
        void logout();

        /**
         * The listener gets the String directly, not Result<String>.
         */
        void getContactPhone(OnResultListener<String, String> listener);
    }
}
