/*
 * Renaming any key here strands whatever was saved under the old name in SharedPreferences.
 */
package com.solleria.xiaoyao.constant;

/**
 *Describe:保存到sharedPreference里的key
 */
public class SPConstant {

    public static final String FIRST_USE = "first_use";//首次使用
    public static final String LOGIN = "login";//已经登录过
    public static final String LOGIN_INFO = "login_info";//app用户登录信息记录
    public static final String RONG_TOKEN = "rong_token";//融云token


}
