package com.solleria.xiaoyao.constant;

import com.solleria.xiaoyao.XiaoYaoApp;

/**
 *Describe:存放目录
 */
public class DirectoryConstant {

    /**
     * This is read once, when the class first loads, so the app context must already exist then.
     * With shared storage unavailable, the app's own cache folder stands in.
     */
    public static final String PERSONAL_CACHE = (XiaoYaoApp.getContext().getExternalCacheDir() != null
            ? XiaoYaoApp.getContext().getExternalCacheDir() : XiaoYaoApp.getContext().getCacheDir()).getAbsolutePath();//个人缓存文件夹
}
