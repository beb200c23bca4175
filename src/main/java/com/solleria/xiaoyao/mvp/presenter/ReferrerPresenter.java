/*
 * Forwards the referrer form to ReferrerModel and handles a two-press exit. submit passes a status
 * 1 Result through whole and turns any other status into a failure carrying the server's msg.
 * doubleDownExitApp uses mExitApp as a two-second window: the first press opens it, and a second
 * press inside it exits.
 */
package com.solleria.xiaoyao.mvp.presenter;

import android.os.Handler;

import com.solleria.xiaoyao.contract.ReferrerContract;
import com.solleria.xiaoyao.entity.bean.Result;
import com.solleria.xiaoyao.listener.OnResultListener;
import com.solleria.xiaoyao.mvp.model.ReferrerModel;
import com.solleria.xiaoyao.util.ActivityManager;
import com.solleria.xiaoyao.util.ToastUtil;

import java.util.Map;

public class ReferrerPresenter implements ReferrerContract.Presenter {

    private ReferrerContract.View mView;
    private ReferrerContract.Model mModel;

    /**
     * The reset runs on the Looper of whichever thread called doubleDownExitApp, because new
     * Handler() binds to that thread's Looper.
     */
    private boolean mExitApp;

    public ReferrerPresenter(ReferrerContract.View view) {
        mView = view;
        mModel = new ReferrerModel(this);
    }

    @Override
    public void subscribe() {

    }

    @Override
    public void unSubscribe() {

    }

    /**
     * 提交数据
     */
    @Override
    public void submit(Map<String, Object> params, OnResultListener<Result, String> listener) {
        mModel.submit(params, new OnResultListener<Result, String>() {
            @Override
            public void onSuccess(Result result) {
                super.onSuccess(result);
                if (result.status == 1) {
                    listener.onSuccess(result);
                } else {
                    listener.onFailure(result.msg, null);
                }
            }

            @Override
            public void onFailure(String message, Throwable throwable) {
                super.onFailure(message, throwable);
                listener.onFailure(message, throwable);
            }
        });
    }

    @Override
    public void doubleDownExitApp() {
        if (mExitApp) {
            ActivityManager.closeAll();
            // Activities are closed before the process is killed, so each tracked activity is
            // finished first.
            android.os.Process.killProcess(android.os.Process.myPid());
        } else {
            ToastUtil.showToast("再按一次退出应用");
            mExitApp = true;
            // For example, presses at 0 ms and 1500 ms exit the app. Presses at 0 ms and 2500 ms
            // only show the toast again and open a new window.
            new Handler().postDelayed(() -> mExitApp = false, 2000);
        }

    }
}
