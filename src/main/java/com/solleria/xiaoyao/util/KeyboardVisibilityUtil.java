/*
 * Tracks the keyboard by comparing, after every layout pass, where the activity's content view
 * ends on screen with the bottom of the window's visible frame, and reports only changes of that
 * covered height. The single shared instance holds one registration at a time: register removes
 * the previous one first, and unRegister releases the listener, which holds on to the content
 * view.
 */
package com.solleria.xiaoyao.util;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Watches the soft keyboard of one activity. A screen drawn under the status bar is not resized
 * by the keyboard, so the listener is told how far the keyboard covers the content and moves its
 * input up itself.
 */
public class KeyboardVisibilityUtil {

    private static final int HIDDEN = 0;
    private static final int SHOWN = 1;

    private static KeyboardVisibilityUtil sInstance;
    private View mContentView;
    private ViewTreeObserver.OnGlobalLayoutListener mGlobalLayoutListener;

    public interface OnKeyboardVisibilityListener {
        /**
         * code is 1 (shown) with bottomMargin the height in pixels that the keyboard covers of
         * the content, or 0 (hidden) with bottomMargin 0.
         */
        void onKeyboardVisibility(int code, int bottomMargin);
    }

    public static synchronized KeyboardVisibilityUtil getInstance() {
        if (sInstance == null) {
            sInstance = new KeyboardVisibilityUtil();
        }
        return sInstance;
    }

    /**
     * Replaces an earlier registration. The listener hears each change of the covered height.
     */
    public void register(Activity activity, OnKeyboardVisibilityListener listener) {
        unRegister();
        View contentView = activity.findViewById(android.R.id.content);
        mContentView = contentView;
        mGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            // Starts at 0, so a layout with no keyboard reports nothing; the first call comes when
            // the covered height first changes.
            private int mCoveredHeight;

            @Override
            public void onGlobalLayout() {
                Rect visible = new Rect();
                contentView.getWindowVisibleDisplayFrame(visible);
                int[] location = new int[2];
                contentView.getLocationOnScreen(location);
                // For example, content at y=0 with height 2000 and a visible bottom of 1200 gives
                // 800; when the visible frame reaches the content's end or beyond, max keeps the
                // value at 0.
                int covered = Math.max(0, location[1] + contentView.getHeight() - visible.bottom);
                // Global layouts fire often, so an unchanged height is skipped; a keyboard growing
                // from 800 to 900 still reports SHOWN again with the new height.
                if (covered == mCoveredHeight) {
                    return;
                }
                mCoveredHeight = covered;
                if (covered > 0) {
                    listener.onKeyboardVisibility(SHOWN, covered);
                } else {
                    listener.onKeyboardVisibility(HIDDEN, 0);
                }
            }
        };
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(mGlobalLayoutListener);
    }

    public void unRegister() {
        if (mContentView != null) {
            // The same listener object that was added is removed, which is why it is kept in a
            // field.
            mContentView.getViewTreeObserver().removeOnGlobalLayoutListener(mGlobalLayoutListener);
            mContentView = null;
            mGlobalLayoutListener = null;
        }
    }
}
