/*
 * Shows a project detail web page in a BridgeWebView under a fixed title bar. initData reads the
 * page address from the "url" launch extra. It then appends the current user's id as an "id"
 * parameter through CharacterUtil, applies the default web settings, and loads the page. No
 * JavaScript handlers are registered here. The back icon closes the screen, and context() hands
 * the Activity to the presenter contract.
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
import com.solleria.xiaoyao.contract.ProjectDetailContract;
import com.solleria.xiaoyao.util.CharacterUtil;
import com.solleria.xiaoyao.util.StatusBarUtil;
import com.solleria.xiaoyao.util.UserUtil;
import com.solleria.xiaoyao.util.WebViewUtil;

public class ProjectDetailActivity extends BaseActivity<ProjectDetailContract.Presenter> implements ProjectDetailContract.View {

    @BindView(R.id.fl_title_bar)
    FrameLayout flTitleBar;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.bwv_content)
    BridgeWebView bwvContent;


    @Override
    protected void initView() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_project_list;
    }

    @Override
    protected void initData() {
        flTitleBar.setPadding(0, StatusBarUtil.getStatusBarHeight(this), 0, 0);
        flTitleBar.setBackgroundResource(R.drawable.shape_title_bar);
        ivBack.setImageResource(R.drawable.ic_back2);
        tvTitle.setText("项目详情");
        tvTitle.setTextColor(Color.parseColor("#FFFFFFFF"));

        Bundle bundle = getIntent().getExtras();
        // A missing "url" key yields an empty string, which still goes through the parameter step
        // and is loaded.
        String url = bundle.getString("url", "");
        // The page receives the user through this added parameter.
        String newUrl = CharacterUtil.addUrlParam(url,"id",UserUtil.getInstance().getId());

        WebViewUtil.setDefaultWebSettings(bwvContent.getSettings());
        // Without a WebChromeClient, a WebView ignores page-level callbacks such as JavaScript
        // alert dialogs.
        bwvContent.setWebChromeClient(new WebChromeClient());
        bwvContent.loadUrl(newUrl);
    }

    @Override
    protected void initAction() {

    }

    @OnClick(R.id.iv_back)
    public void onViewClicked(View view) {
        if (view.getId() == R.id.iv_back) {
            finish();
        }
    }

    /**
     * Satisfies ProjectDetailContract.View by returning this Activity as the context.
     */
    @Override
    public Context context() {
        return this;
    }
}
