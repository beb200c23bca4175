/*
 * Reads the display width in pixels from the context's resources, for the current orientation.
 */
package com.solleria.xiaoyao.util;

import android.content.Context;

/**
 * 屏幕尺寸
 */
public class ScreenUtils {

    /**
     * The screen width in pixels.
     */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
