/*
 * Shows the app's label and version name under a title bar with white text. All setup runs in
 * initData, after ButterKnife has bound the fields, and the back arrow finishes the screen. No
 * presenter is assigned, so BaseActivity skips observing and subscribing one.
 */
package com.solleria.xiaoyao.mvp.view.activity;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.solleria.xiaoyao.R;
import com.solleria.xiaoyao.base.BaseActivity;
import com.solleria.xiaoyao.contract.AboutContract;
import com.solleria.xiaoyao.util.StatusBarUtil;

/**
 * 关于：应用名称和版本号
 */
public class AboutActivity extends BaseActivity<AboutContract.Presenter> implements AboutContract.View {

    @BindView(R.id.fl_title_bar)
    FrameLayout flTitleBar;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_app_name)
    TextView tvAppName;
    @BindView(R.id.tv_version)
    TextView tvVersion;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_about;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        // Top padding of the status bar height keeps the title clear of the transparent status bar
        // that BaseActivity sets up.
        flTitleBar.setPadding(0, StatusBarUtil.getStatusBarHeight(this), 0, 0);
        flTitleBar.setBackgroundResource(R.drawable.shape_title_bar);
        ivBack.setImageResource(R.drawable.ic_back2);
        tvTitle.setText("关于");
        tvTitle.setTextColor(Color.parseColor("#FFFFFFFF"));
        // loadLabel gives the application label from the manifest, which may be a resource string
        // or the package name.
        tvAppName.setText(getApplicationInfo().loadLabel(getPackageManager()));
        try {
            // If getPackageInfo throws NameNotFoundException, tvVersion keeps whatever text the
            // layout gave it.
            tvVersion.setText("版本 " + getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void initAction() {

    }

    @OnClick(R.id.iv_back)
    public void onViewClicked(View view) {
        // Only iv_back is wired to this method, so the id check always passes.
        if (view.getId() == R.id.iv_back) {
            finish();
        }
    }

    @Override
    public Context context() {
        return this;
    }
}
