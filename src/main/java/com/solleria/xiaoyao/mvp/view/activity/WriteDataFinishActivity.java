/*
 * Shows a screen whose one button opens MainActivity and closes this activity. The back key goes
 * to the presenter's doubleDownExitApp instead of closing the screen. context() gives the
 * presenter this activity.
 */
package com.solleria.xiaoyao.mvp.view.activity;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;

import butterknife.OnClick;

import com.solleria.xiaoyao.R;
import com.solleria.xiaoyao.base.BaseActivity;
import com.solleria.xiaoyao.contract.WriteDataFinishContract;
import com.solleria.xiaoyao.mvp.presenter.WriteDataFinishPresenter;

public class WriteDataFinishActivity extends BaseActivity<WriteDataFinishContract.Presenter> implements WriteDataFinishContract.View {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_write_data_finish;
    }

    @Override
    protected void initData() {
        // Must be set before any back key press, because onKeyDown calls mPresenter without a null
        // check.
        mPresenter = new WriteDataFinishPresenter(this);
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initAction() {

    }

    @OnClick({R.id.tv_enter})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_enter:
                startActivity(MainActivity.class);
                // Finishing this screen means back from MainActivity does not return here.
                finish();
                break;
        }
    }

    @Override
    public Context context() {
        return this;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                mPresenter.doubleDownExitApp();
                // Returning true consumes the back key, so the default finish does not run.
                return true;
            default:
                return super.onKeyDown(keyCode, event);
        }
    }
}
