/*
 * Shows a single shared, full-screen loading popup with an endlessly spinning image, reached
 * through a lazily created instance. The first show inflates the layout and builds the
 * PopupWindow. Later shows reuse that window and restart the spin only if it is hidden. Any
 * dismissal cancels the animator through the dismiss listener. destroy also drops the window, so
 * the next show rebuilds it with the context it is given.
 */
package com.solleria.xiaoyao.widget.popupwindow;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.PopupWindow;

import com.solleria.xiaoyao.R;

public class LoadingPw {
    private static LoadingPw sInstance;
    private PopupWindow mLoadingPw;
    private ObjectAnimator mAnimator;

    private LoadingPw() {
    }

    public static LoadingPw getInstance() {
        if (sInstance == null) {
            sInstance = new LoadingPw();
        }
        return sInstance;
    }

    private void startAnimator() {
        View imageLoading = mLoadingPw.getContentView().findViewById(R.id.iv_loading);
        // One full turn per second, at a constant speed, repeating until destroyAnimator cancels
        // it.
        mAnimator = ObjectAnimator.ofFloat(imageLoading, "rotation", 0, 360);
        mAnimator.setInterpolator(new LinearInterpolator());
        mAnimator.setDuration(1000);
        mAnimator.setRepeatCount(ValueAnimator.INFINITE);
        mAnimator.start();
    }

    private void destroyAnimator() {
        if (mAnimator != null) {
            mAnimator.cancel();
            mAnimator = null;
        }
    }

    /**
     * 显示加载框
     *
     * @param parent  显示位置
     * @param context 上下文
     */
    public void show(View parent, Context context) {
        //popupWindow不为空时，显示加载框
        if (mLoadingPw != null) {
            // If the popup is already showing, nothing is done, so the running animator is not
            // replaced by a second one.
            if (!mLoadingPw.isShowing()) {
                startAnimator();
                mLoadingPw.showAtLocation(parent, Gravity.CENTER, 0, 0);
            }
            return;
        }
        View loadingView = LayoutInflater.from(context).inflate(R.layout.pw_loading, null, false);
        mLoadingPw = new PopupWindow();
        mLoadingPw.setContentView(loadingView);
        mLoadingPw.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        mLoadingPw.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        mLoadingPw.setOutsideTouchable(false);
        mLoadingPw.showAtLocation(parent, Gravity.CENTER, 0, 0);
        startAnimator();
        // The listener is set only here, when the window is created, and reused windows keep it.
        mLoadingPw.setOnDismissListener(this::destroyAnimator);
    }

    public void hide() {
        if (mLoadingPw != null) {
            mLoadingPw.dismiss();
        }
        destroyAnimator();
    }

    public void destroy() {
        hide();
        destroyAnimator();
        mLoadingPw = null;
    }
}
