/*
 * Shows a web page in a BridgeWebView under a custom title bar. The page address comes from the
 * "url" intent extra, with the current user's id added as an "id" parameter. BaseActivity takes
 * the layout from getLayoutId and calls the init hooks. Before initData runs, the generated
 * binding must already have filled the view fields it uses.
 */
package com.solleria.xiaoyao.mvp.view.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.solleria.xiaoyao.R;
import com.solleria.xiaoyao.base.BaseActivity;
import com.solleria.xiaoyao.contract.CouponUseContract;
import com.solleria.xiaoyao.util.CharacterUtil;
import com.solleria.xiaoyao.util.StatusBarUtil;
import com.solleria.xiaoyao.util.UserUtil;
import com.solleria.xiaoyao.util.WebViewUtil;

/**
 * @描述 尊享卷二维码
 */
public class CouponUseActivity extends BaseActivity<CouponUseContract.Presenter> implements CouponUseContract.View {

    @BindView(R.id.fl_title_bar)
    FrameLayout flTitleBar;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.bwv_content)
    BridgeWebView bwvContent;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_coupon_use;
    }


    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        // Top padding equal to the status bar height keeps the title and back icon below the
        // status bar.
        flTitleBar.setPadding(0, StatusBarUtil.getStatusBarHeight(this), 0, 0);
        flTitleBar.setBackgroundResource(R.drawable.shape_title_bar);
        ivBack.setImageResource(R.drawable.ic_back2);
        tvTitle.setText("尊享券二维码");
        tvTitle.setTextColor(Color.parseColor("#FFFFFFFF"));

        // getExtras is used without a null check, so the activity must be started with an extras
        // bundle.
        Bundle extras = getIntent().getExtras();
        String url = extras.getString("url", "");

        url = CharacterUtil.addUrlParam(url, "id", UserUtil.getInstance().getId());

        // Web settings and the chrome client are applied before loadUrl, so the first load already
        // uses them.
        WebViewUtil.setDefaultWebSettings(bwvContent.getSettings());
        bwvContent.setWebChromeClient(new WebChromeClient());
        bwvContent.loadUrl(url);
    }

    @Override
    protected void initAction() {

    }

    @Override
    public Context context() {
        return this;
    }


    @OnClick(R.id.iv_back)
    public void onViewClicked(View view) {
        // The id check is redundant here, because only the back icon is bound to this method. It
        // returns to the previous screen.
        if (view.getId() == R.id.iv_back) {
            finish();
        }
    }
}
