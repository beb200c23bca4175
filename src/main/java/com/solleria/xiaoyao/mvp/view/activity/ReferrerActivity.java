/*
 * Asks the user for a referral code and either submits it through ReferrerPresenter or skips. Both
 * paths open UserInfoActivity with a bundle naming this screen. Back, whether from the title bar
 * icon or the hardware key, goes to the presenter's doubleDownExitApp instead of closing the
 * screen. The presenter is created in initData, and every click and back press relies on that
 * having run.
 */
package com.solleria.xiaoyao.mvp.view.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.solleria.xiaoyao.R;
import com.solleria.xiaoyao.base.BaseActivity;
import com.solleria.xiaoyao.contract.ReferrerContract;
import com.solleria.xiaoyao.entity.bean.Result;
import com.solleria.xiaoyao.listener.OnResultListener;
import com.solleria.xiaoyao.mvp.presenter.ReferrerPresenter;
import com.solleria.xiaoyao.util.StatusBarUtil;
import com.solleria.xiaoyao.util.ToastUtil;
import com.solleria.xiaoyao.util.UserUtil;
import com.solleria.xiaoyao.widget.popupwindow.LoadingPw;

import java.util.HashMap;
import java.util.Map;

public class ReferrerActivity extends BaseActivity<ReferrerContract.Presenter> implements ReferrerContract.View {

    @BindView(R.id.fl_title_bar)
    FrameLayout flTitleBar;
    @BindView(R.id.et_referrer)
    EditText etReferrer;
    @BindView(R.id.tv_ensure)
    TextView tvEnsure;
    @BindView(R.id.tv_skip)
    TextView tvSkip;

    @Override
    protected void initAction() {

    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        // mPresenter must be set here, before any click or back press, because every handler below
        // calls it.
        mPresenter = new ReferrerPresenter(this);

        flTitleBar.setPadding(0, StatusBarUtil.getStatusBarHeight(this), 0, 0);
    }

    @OnClick({R.id.iv_back, R.id.tv_ensure, R.id.tv_skip})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                mPresenter.doubleDownExitApp();
                break;
            case R.id.tv_ensure:
                // The trimmed code is checked first. An empty or whitespace-only entry shows a
                // toast and returns without showing loading or calling the presenter.
                String referrer = etReferrer.getText().toString().trim();
                Map<String, Object> map = new HashMap<>();
                if (TextUtils.isEmpty(referrer)) {
                    ToastUtil.showToast("推荐码不能为空");
                    return;
                }
                map.put("id", UserUtil.getInstance().getId());
                // Reads and trims the field again, which gives the same value as referrer.
                map.put("the_code", etReferrer.getText().toString().trim());
                // The popup is anchored to the tapped confirm view and is hidden in both
                // callbacks.
                LoadingPw.getInstance().show(view, this);
                mPresenter.submit(map, new OnResultListener<Result, String>() {
                    @Override
                    public void onSuccess(Result result) {
                        super.onSuccess(result);
                        Bundle bundle = new Bundle();
                        LoadingPw.getInstance().hide();
                        // UserInfoActivity receives this screen's simple class name under
                        // fromActivityName, the same key the skip path sets.
                        bundle.putString("fromActivityName", ReferrerActivity.class.getSimpleName());
                        ReferrerActivity.this.startActivity(UserInfoActivity.class, bundle);
                    }

                    @Override
                    public void onFailure(String msg, Throwable throwable) {
                        super.onFailure(msg, throwable);
                        LoadingPw.getInstance().hide();
                        ToastUtil.showToast(msg);
                    }
                });
                break;
            // Skip opens the same next screen with the same bundle but sends nothing to the
            // server.
            case R.id.tv_skip:
                Bundle bundle = new Bundle();
                bundle.putString("fromActivityName", ReferrerActivity.class.getSimpleName());
                startActivity(UserInfoActivity.class, bundle);
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_referrer;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key, so the default behaviour of finishing the activity
        // does not run.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                mPresenter.doubleDownExitApp();
                return true;
            default:
                return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Supplies the activity itself as the Context that the contract asks for.
     */
    @Override
    public Context context() {
        return this;
    }
}
