/*
 * A settings screen with a styled title bar and rows for feedback, contact, about and logout, all
 * handled by one click method. initData creates the SettingPresenter before any click can reach
 * mPresenter. The contact row asks the presenter for a phone number and opens the dialer with it.
 * The logout row asks for confirmation in a dialog, then hands the logout to the presenter.
 */
package com.solleria.xiaoyao.mvp.view.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.OnClick;

import com.solleria.xiaoyao.R;
import com.solleria.xiaoyao.base.BaseActivity;
import com.solleria.xiaoyao.contract.SettingContract;
import com.solleria.xiaoyao.listener.OnResultListener;
import com.solleria.xiaoyao.mvp.presenter.SettingPresenter;
import com.solleria.xiaoyao.util.LogUtil;
import com.solleria.xiaoyao.util.StatusBarUtil;
import com.solleria.xiaoyao.util.ToastUtil;
import com.solleria.xiaoyao.widget.popupwindow.LoadingPw;

public class SettingActivity extends BaseActivity<SettingContract.Presenter> implements SettingContract.View {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.fl_title_bar)
    FrameLayout flTitleBar;
    /**
     * Holds the most recently shown logout confirmation. Each logout tap builds a new dialog and
     * replaces this reference.
     */
    private AlertDialog mLogoutDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    protected void initData() {
        mPresenter = new SettingPresenter(this);
        // Top padding equal to the status bar height pushes the title bar's content below the
        // status bar.
        flTitleBar.setPadding(0, StatusBarUtil.getStatusBarHeight(this), 0, 0);
        flTitleBar.setBackgroundResource(R.drawable.shape_title_bar);
        ivBack.setImageResource(R.drawable.ic_back2);
        tvTitle.setText("设置");
        tvTitle.setTextColor(Color.parseColor("#FFFFFFFF"));
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initAction() {
    }

    @OnClick({R.id.iv_back, R.id.ll_feedback, R.id.ll_contact, R.id.ll_about, R.id.tv_logout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.ll_feedback:
                startActivity(FeedbackActivity.class);
                break;
            case R.id.ll_contact:
                // The loading popup is anchored to the tapped row. It is hidden on both success
                // and failure, so every outcome of the request dismisses it.
                LoadingPw.getInstance().show(view, this);
                mPresenter.getContactPhone(new OnResultListener<String, String>() {
                    @Override
                    public void onSuccess(String data) {
                        LoadingPw.getInstance().hide();
                        //打开拨号界面
                        Intent intent = new Intent(Intent.ACTION_DIAL);
                        // ACTION_DIAL opens the dialer with the number filled in but does not
                        // place the call. For example, a number 12345 becomes tel:12345.
                        Uri telUri = Uri.parse("tel:" + data);
                        intent.setData(telUri);
                        startActivity(intent);
                    }

                    @Override
                    public void onFailure(String msg, Throwable e) {
                        ToastUtil.showToast(msg);
                        LoadingPw.getInstance().hide();
                    }
                });
                break;
            case R.id.ll_about:
                startActivity(AboutActivity.class);
                break;
            case R.id.tv_logout:
                // "否" has a null listener, so that button only dismisses the dialog. Only "是"
                // triggers the logout.
                mLogoutDialog = new AlertDialog.Builder(this).setMessage("是否退出登录")
                        .setPositiveButton("是", (dialog, which) -> {
                            LogUtil.logE("测试", "融云断开连接中...");
                            mPresenter.logout();
                        })
                        .setNegativeButton("否", null)
                        .show();
                break;
        }
    }

    @Override
    public Context context() {
        return this;
    }
}
