/*
 * Keeps one process-wide LocationClient built on the application context. Each start throws away
 * the previous client, so only the latest listener gets results, and stop releases the client
 * until the next start.
 */
package com.solleria.xiaoyao.util;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.LocationClient;
import com.solleria.xiaoyao.XiaoYaoApp;

/**
 * 百度定位: one location request at a time, reported to the listener given to start.
 */
public class BaiduLocationUtil {

    private static BaiduLocationUtil sInstance;
    private LocationClient mLocationClient;

    public static synchronized BaiduLocationUtil getInstance() {
        if (sInstance == null) {
            sInstance = new BaiduLocationUtil();
        }
        return sInstance;
    }

    /**
     * Stops a location that is running, then locates for this listener.
     */
    public void start(BDAbstractLocationListener listener) {
        // Stopping first keeps two clients from running at once and unhooks the earlier listener.
        stop();
        mLocationClient = new LocationClient(XiaoYaoApp.getContext());
        mLocationClient.registerLocationListener(listener);
        mLocationClient.start();
    }

    public void stop() {
        if (mLocationClient != null) {
            mLocationClient.stop();
            mLocationClient = null;
        }
    }
}
