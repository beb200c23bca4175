/*
 * Holds the view and offers a double-press exit. A first call shows a toast and sets mExitApp for
 * 2000 ms, and a second call inside that window calls ActivityManager.closeAll.
 */
package com.solleria.xiaoyao.mvp.presenter;

import android.os.Handler;

import com.solleria.xiaoyao.contract.WriteDataFinishContract;
import com.solleria.xiaoyao.util.ActivityManager;
import com.solleria.xiaoyao.util.ToastUtil;

public class WriteDataFinishPresenter implements WriteDataFinishContract.Presenter {
    private WriteDataFinishContract.View mView;
    private boolean mExitApp;

    public WriteDataFinishPresenter(WriteDataFinishContract.View v) {
        this.mView = v;
    }

    @Override
    public void doubleDownExitApp() {
        if (mExitApp) {
            ActivityManager.closeAll();
        } else {
            ToastUtil.showToast("再按一次退出应用");
            mExitApp = true;
            // The reset is posted to the calling thread's Looper, so the caller must run on a
            // thread that has one.
            new Handler().postDelayed(() -> mExitApp = false, 2000);
        }
    }

    @Override
    public void subscribe() {

    }

    @Override
    public void unSubscribe() {

    }
}
