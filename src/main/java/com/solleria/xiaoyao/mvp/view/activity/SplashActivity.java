/*
 * Splash screen that does no work of its own: initData builds the presenter with this activity as
 * its view and hands the timed navigation to it.
 */
package com.solleria.xiaoyao.mvp.view.activity;

import android.content.Context;

import com.solleria.xiaoyao.R;
import com.solleria.xiaoyao.base.BaseActivity;
import com.solleria.xiaoyao.contract.SplashContract;
import com.solleria.xiaoyao.mvp.presenter.SplashPresenter;

/**
 * 启动页：显示启动图，2秒后由SplashPresenter跳转登录页或主页
 */
public class SplashActivity extends BaseActivity<SplashContract.Presenter> implements SplashContract.View {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        // The presenter must exist before jump is called; it reaches this activity through
        // context().
        mPresenter = new SplashPresenter(this);
        mPresenter.jump(2000);
    }

    @Override
    protected void initAction() {

    }

    @Override
    public Context context() {
        return this;
    }
}
