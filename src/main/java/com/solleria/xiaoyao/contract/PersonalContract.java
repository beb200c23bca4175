/*
 * Combines two requests that take a params map, a QR code check and a user info fetch, with two
 * Presenter methods that return lists directly rather than through a listener. Callers of the
 * request methods get their results through OnResultListener.
 */
package com.solleria.xiaoyao.contract;

import com.solleria.xiaoyao.base.BasePresenter;
import com.solleria.xiaoyao.base.BaseView;
import com.solleria.xiaoyao.entity.PersonalOrderStatus;
import com.solleria.xiaoyao.entity.PersonalTools;
import com.solleria.xiaoyao.entity.bean.LoginInfo;
import com.solleria.xiaoyao.entity.bean.Result;
import com.solleria.xiaoyao.listener.OnResultListener;

import java.util.List;
import java.util.Map;

public class PersonalContract {
    public interface Model {
        /**
         * Uses the raw Result type, so the payload type is unchecked; the Presenter version types
         * its listener with Object instead.
         */
        void checkQRCode(Map<String, Object> params, OnResultListener<Result, String> listener);

        void getUserInfo(Map<String, Object> params, OnResultListener<Result<LoginInfo>, String> listener);
    }

    public interface View extends BaseView {
    }

    public interface Presenter extends BasePresenter {
        /**
         * The list comes back at once as the return value, and levelCode is the only input it
         * takes.
         */
        List<PersonalTools<Integer>> getPersonalToolsList(String levelCode);

        List<PersonalOrderStatus<Integer>> getOrderStatusList();

        void checkQRCode(Map<String, Object> params, OnResultListener<Object, String> listener);

        /**
         * The Presenter's listener gets LoginInfo directly, where the Model's gets
         * Result<LoginInfo>.
         */
        void getUserInfo(Map<String, Object> params, OnResultListener<LoginInfo, String> listener);
    }
}
