/*
 * Declares the login flow at three layers. The model adds getToken, which has no presenter method,
 * and the presenter adds doubleDownExitApp, which has no model method.
 */
package com.solleria.xiaoyao.contract;

import com.solleria.xiaoyao.base.BasePresenter;
import com.solleria.xiaoyao.base.BaseView;
import com.solleria.xiaoyao.entity.bean.GetVerifyCode;
import com.solleria.xiaoyao.entity.bean.LoginInfo;
import com.solleria.xiaoyao.entity.bean.Result;
import com.solleria.xiaoyao.entity.bean.Token;
import com.solleria.xiaoyao.listener.OnResultListener;

import java.util.Map;

public class LoginContract {

    public interface View extends BaseView {
        /**
         * The only extra View callback among these contracts; through it the presenter can push
         * the verify-code wait time to the screen.
         */
        void updateVerifyCodeWaitTime(int waitTime);
    }

    public interface Presenter extends BasePresenter {

        void getVerifyCode(String phoneNumber, final OnResultListener<Object, String> onResultListener);

        void login(Map<String, Object> params, OnResultListener<Object, String> onResultListener);

        void doubleDownExitApp();

    }


    public interface Model {

        void getVerifyCode(String phoneNumber, OnResultListener<GetVerifyCode, String> onResultListener);

        void login(Map<String, Object> params, OnResultListener<Result<LoginInfo>, String> onResultListener);

        void getToken(Map<String, Object> params, OnResultListener<Token, String> onResultListener);
    }
}
