/*
 * Carries a LoginInfo to announce changed user details. The constructor stores the given reference
 * without copying it.
 */
package com.solleria.xiaoyao.entity.event;

import com.solleria.xiaoyao.entity.bean.LoginInfo;

public class UpdateUserInfoEvent {
    public LoginInfo loginInfo;

    public UpdateUserInfoEvent(LoginInfo loginInfo) {
        this.loginInfo = loginInfo;
    }
}
