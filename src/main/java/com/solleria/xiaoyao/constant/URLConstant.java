/*
 * Base addresses end with a slash so that relative paths like RONG_GET_TOKEN can be appended
 * directly.
 */
package com.solleria.xiaoyao.constant;

/**
 *Describe:接口地址
 */
public class URLConstant {

    //融云接口
    public static final String RONG_SERVICE_BASE_URL = "https://api-cn.ronghub.com/";
    public static final String RONG_GET_TOKEN = "user/getToken.json";

    public static final String COMPANY_SERVICE_BASE_URL = "https://app.example/";//公司服务器
}
