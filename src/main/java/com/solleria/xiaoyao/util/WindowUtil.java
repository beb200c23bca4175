/*
 * Dims or restores an activity behind a popup by changing the alpha in the window's layout
 * attributes.
 */
package com.solleria.xiaoyao.util;

import android.app.Activity;
import android.content.Context;
import android.view.Window;
import android.view.WindowManager;

/**
 * Window effects of popups.
 */
public class WindowUtil {

    /**
     * Sets the alpha of the activity's window: below 1 dims it behind a popup, 1 restores it.
     * context is the activity (fragments pass theirs).
     */
    public static void setWindowOutsideBackground(Context context, float alpha) {
        // The cast throws ClassCastException for a context that is not an Activity, such as the
        // application context.
        Window window = ((Activity) context).getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.alpha = alpha;
        window.setAttributes(params);
    }
}
