/*
 * Builder gathers the settings, and the private constructor both creates and immediately shows the
 * PopupWindow. Builder.show is therefore the only way to get a CommonDialog, and a CommonDialog is
 * already showing when the caller receives it. The window is dimmed right after showing and
 * restored by the dismiss listener, so every path that closes the popup sets alpha back to 1.
 */
package com.solleria.xiaoyao.widget.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.solleria.xiaoyao.util.WindowUtil;

/**
 * A dialog over the current activity: the given content view in a popup at a gravity and offset,
 * with the activity window dimmed while it shows. Built and shown through Builder.
 */
public class CommonDialog {

    private final PopupWindow mPopupWindow;

    private CommonDialog(Builder builder) {
        Context context = builder.mContext;
        // The height always wraps the content; only the width can be configured, and it is
        // WRAP_CONTENT by default.
        mPopupWindow = new PopupWindow(builder.mContentView, builder.mWidth,
                ViewGroup.LayoutParams.WRAP_CONTENT, builder.mFocusable);
        // A cancelable dialog closes on a touch outside it.
        mPopupWindow.setOutsideTouchable(builder.mCancelable);
        // Before API 23, a PopupWindow needs a background drawable to react to outside touches; a
        // transparent one leaves the content view's own look.
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Any dismissal, through hide or a touch outside, restores the window.
        mPopupWindow.setOnDismissListener(() -> WindowUtil.setWindowOutsideBackground(context, 1f));
        // The context's decor view is the anchor, so the context must be an Activity that has a
        // window.
        View parent = ((Activity) context).getWindow().getDecorView();
        mPopupWindow.showAtLocation(parent, builder.mGravity, builder.mXOff, builder.mYOff);
        // The default alpha of 1 leaves the window undimmed.
        WindowUtil.setWindowOutsideBackground(context, builder.mOutsideAlpha);
    }

    public void hide() {
        mPopupWindow.dismiss();
    }

    public static class Builder {
        private final Context mContext;
        private View mContentView;
        private int mGravity = Gravity.CENTER;
        private int mXOff;
        private int mYOff;
        /**
         * Defaults to false, so unless setCancelable(true) is called a touch outside does not
         * close the dialog and only hide does.
         */
        private boolean mCancelable;
        /**
         * Defaults to false; a popup without focus does not take key input, so content with text
         * fields needs setFocusable(true).
         */
        private boolean mFocusable;
        private float mOutsideAlpha = 1f;
        private int mWidth = ViewGroup.LayoutParams.WRAP_CONTENT;

        /**
         * @param context the activity the dialog shows over
         */
        public Builder(Context context) {
            mContext = context;
        }

        public Builder setContentView(View contentView) {
            mContentView = contentView;
            return this;
        }

        public Builder setGravity(int gravity, int xOff, int yOff) {
            mGravity = gravity;
            mXOff = xOff;
            mYOff = yOff;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            mCancelable = cancelable;
            return this;
        }

        public Builder setFocusable(boolean focusable) {
            mFocusable = focusable;
            return this;
        }

        /**
         * @param alpha the activity window's alpha while the dialog shows
         */
        public Builder setWindowOutsideAlpha(float alpha) {
            mOutsideAlpha = alpha;
            return this;
        }

        /**
         * @param width the dialog width in px, or a LayoutParams constant (-1 fills the width)
         */
        public Builder setWindowWidth(int width) {
            mWidth = width;
            return this;
        }

        public CommonDialog show() {
            return new CommonDialog(this);
        }
    }
}
