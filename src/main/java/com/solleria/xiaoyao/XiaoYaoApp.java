/*
 * Keeps the application context in a static field that onCreate fills, and hands this application
 * to the UtilCodeX Utils, so that helpers without a Context of their own can reach one.
 */
package com.solleria.xiaoyao;

import android.app.Application;
import android.content.Context;

import com.blankj.utilcode.util.Utils;

/**
 * The application. It keeps the application context for the utils that are called without one.
 */
public class XiaoYaoApp extends Application {

    private static Context sContext;

    @Override
    public void onCreate() {
        super.onCreate();
        sContext = getApplicationContext();
        // UtilCodeX's UriUtils reads files through the application it is given here.
        Utils.init(this);
    }

    /**
     * Returns null if it is called before onCreate has run.
     */
    public static Context getContext() {
        return sContext;
    }
}
