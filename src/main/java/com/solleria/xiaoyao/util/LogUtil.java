/*
 * Logs an error-level message under the given tag through android.util.Log.
 */
package com.solleria.xiaoyao.util;

import android.util.Log;

/**
 * 日志输出
 */
public class LogUtil {

    public static void logE(String tag, String msg) {
        Log.e(tag, msg);
    }
}
