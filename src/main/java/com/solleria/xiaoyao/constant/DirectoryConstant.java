package com.solleria.xiaoyao.constant;

import com.solleria.xiaoyao.XiaoYaoApp;

/**
 *Describe:存放目录
 */
public class DirectoryConstant {

    /**
     * This is read once, when the class first loads, so the app context must already exist then.
     */
    public static final String PERSONAL_CACHE = XiaoYaoApp.getContext().getExternalCacheDir().getAbsolutePath();//个人缓存文件夹
}
