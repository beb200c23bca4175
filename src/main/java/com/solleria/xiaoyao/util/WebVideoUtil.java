/*
 * getWebChrome builds a fresh client on each call. The client remembers the one view and callback
 * it is currently showing, so each web view needs its own client. The page's video view is laid
 * over the activity's decor view and stays until the page leaves full screen.
 */
package com.solleria.xiaoyao.util;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.widget.FrameLayout;

import com.solleria.xiaoyao.base.BaseActivity;

/**
 * Full-screen HTML5 video of web pages.
 */
public class WebVideoUtil {

    public static WebVideoUtil create() {
        return new WebVideoUtil();
    }

    /**
     * A WebChromeClient that shows a page's full-screen video over the whole activity and takes
     * it away when the page leaves full screen.
     */
    public WebChromeClient getWebChrome(BaseActivity activity) {
        return new WebChromeClient() {
            private View mCustomView;
            private CustomViewCallback mCustomViewCallback;

            @Override
            public void onShowCustomView(View view, CustomViewCallback callback) {
                // A second request while a view is already showing is turned down at once by
                // telling that request's callback its view is hidden.
                if (mCustomView != null) {
                    callback.onCustomViewHidden();
                    return;
                }
                mCustomView = view;
                mCustomViewCallback = callback;
                // Black fills the screen around a video whose aspect ratio differs from the
                // screen's.
                view.setBackgroundColor(Color.BLACK);
                ((ViewGroup) activity.getWindow().getDecorView()).addView(view,
                        new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }

            @Override
            public void onHideCustomView() {
                if (mCustomView == null) {
                    return;
                }
                ((ViewGroup) activity.getWindow().getDecorView()).removeView(mCustomView);
                mCustomView = null;
                // onCustomViewHidden tells the web view to leave full screen on its side as well.
                mCustomViewCallback.onCustomViewHidden();
                mCustomViewCallback = null;
            }
        };
    }
}
