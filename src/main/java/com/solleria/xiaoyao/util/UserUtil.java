/*
 * Keeps the logged-in user in memory and in SharedPreferences through SPUtil. login and
 * updateLoginInfo write the JSON form, getLoginInfo reads it back once after a process restart,
 * and logout clears both the field and the three keys.
 */
package com.solleria.xiaoyao.util;

import com.solleria.xiaoyao.constant.SPConstant;
import com.solleria.xiaoyao.entity.bean.LoginInfo;

/**
 * The logged-in user: the login info and the IM token, kept in SharedPreferences so that they
 * outlive the process.
 */
public class UserUtil {

    private static UserUtil sInstance;
    private LoginInfo mLoginInfo;

    public static synchronized UserUtil getInstance() {
        if (sInstance == null) {
            sInstance = new UserUtil();
        }
        return sInstance;
    }

    /**
     * Stores the user and token and marks the app logged in, which SplashPresenter reads.
     */
    public void login(LoginInfo loginInfo, String rongToken) {
        updateLoginInfo(loginInfo);
        // The write is applied asynchronously, but SPUtil reads see it at once, so getRongToken
        // right after login returns the new token.
        SPUtil.asyncPut(SPConstant.RONG_TOKEN, rongToken);
        SPUtil.asyncPut(SPConstant.LOGIN, true);
    }

    public void logout() {
        mLoginInfo = null;
        SPUtil.remove(SPConstant.LOGIN_INFO);
        SPUtil.remove(SPConstant.RONG_TOKEN);
        SPUtil.remove(SPConstant.LOGIN);
    }

    public void updateLoginInfo(LoginInfo loginInfo) {
        mLoginInfo = loginInfo;
        SPUtil.asyncPut(SPConstant.LOGIN_INFO, JsonUtils.serialize(loginInfo));
    }

    /**
     * null when nobody is logged in.
     */
    public LoginInfo getLoginInfo() {
        if (mLoginInfo == null) {
            // When nothing is stored, getString gives null, which JsonUtils turns into null; the
            // field stays null, so the next call reads the preferences again.
            mLoginInfo = JsonUtils.deserialize(SPUtil.getString(SPConstant.LOGIN_INFO, null), LoginInfo.class);
        }
        return mLoginInfo;
    }

    /**
     * The logged-in user's id.
     */
    public String getId() {
        return getLoginInfo().id;
    }

    public String getRongToken() {
        return SPUtil.getString(SPConstant.RONG_TOKEN, null);
    }
}
