/*
 * Tells whether the device has a connected active network. It reads ConnectivityManager through
 * the application context, so the shared instance never holds an activity.
 */
package com.solleria.xiaoyao.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.solleria.xiaoyao.XiaoYaoApp;

/**
 * 网络状态
 */
public class NetworkUtil {

    private static NetworkUtil sInstance;

    public static synchronized NetworkUtil getInstance() {
        if (sInstance == null) {
            sInstance = new NetworkUtil();
        }
        return sInstance;
    }

    /**
     * Whether a network is connected.
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager manager = (ConnectivityManager) XiaoYaoApp.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // With no active network the info is null and the result is false; a network that is still
        // connecting is also false.
        return info != null && info.isConnected();
    }
}
