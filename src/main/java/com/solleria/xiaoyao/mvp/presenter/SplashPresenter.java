/*
 * After a delay, sends the user from the splash screen to MainActivity if the stored LOGIN flag is
 * true, or to LoginActivity otherwise. It then finishes the splash activity so Back does not
 * return to it.
 */
package com.solleria.xiaoyao.mvp.presenter;

import android.content.Intent;
import android.os.Handler;

import com.solleria.xiaoyao.constant.SPConstant;
import com.solleria.xiaoyao.contract.SplashContract;
import com.solleria.xiaoyao.mvp.view.activity.LoginActivity;
import com.solleria.xiaoyao.mvp.view.activity.MainActivity;
import com.solleria.xiaoyao.mvp.view.activity.SplashActivity;
import com.solleria.xiaoyao.util.SPUtil;

public class SplashPresenter implements SplashContract.Presenter {

    private SplashContract.View mView;

    public SplashPresenter(final SplashContract.View view) {
        mView = view;
    }

    @Override
    public void jump(long timeOut) {
        // timeOut is in milliseconds. The no-argument Handler needs a Looper on the calling
        // thread, and mView.context() must be a SplashActivity or the cast before finish() throws.
        new Handler().postDelayed(() -> {
            //判断用户是否已登录
            if (SPUtil.getBoolean(SPConstant.LOGIN, false)) {
                //直接进入主页
                mView.context().startActivity(new Intent(mView.context(), MainActivity.class));
            } else {
                mView.context().startActivity(new Intent(mView.context(), LoginActivity.class));
            }

            ((SplashActivity) mView.context()).finish();
        }, timeOut);
    }

    @Override
    public void subscribe() {

    }

    @Override
    public void unSubscribe() {

    }
}
