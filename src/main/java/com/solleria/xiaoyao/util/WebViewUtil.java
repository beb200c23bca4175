/*
 * Applies one set of WebSettings to every H5 web view, so pages behave the same on each screen.
 */
package com.solleria.xiaoyao.util;

import android.webkit.WebSettings;

/**
 * Settings of the H5 pages' web views.
 */
public class WebViewUtil {

    /**
     * JavaScript (the pages call the app through JsBridge), DOM storage, pages fitted to the
     * screen, and http content inside https pages.
     */
    public static void setDefaultWebSettings(WebSettings settings) {
        settings.setJavaScriptEnabled(true);
        // Lets page scripts open windows without a user gesture.
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        // Together with the wide viewport, a page wider than the screen starts zoomed out to fit.
        settings.setLoadWithOverviewMode(true);
        settings.setDefaultTextEncodingName("UTF-8");
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
    }
}
