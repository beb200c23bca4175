/*
 * Shows a web page for the current user under the shared title bar with a fixed title. initData
 * applies the title bar styling and reads the page URL from the launching intent. It then adds the
 * user's id through CharacterUtil.addUrlParam and loads the result in a BridgeWebView with
 * WebViewUtil's default settings. No bridge handlers or other actions are registered, so the back
 * arrow is the only control.
 */
package com.solleria.xiaoyao.mvp.view.activity;

import android.content.Context;
import android.content.Intent;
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
import com.solleria.xiaoyao.contract.HeroListContract;
import com.solleria.xiaoyao.util.CharacterUtil;
import com.solleria.xiaoyao.util.StatusBarUtil;
import com.solleria.xiaoyao.util.UserUtil;
import com.solleria.xiaoyao.util.WebViewUtil;

public class HeroListActivity extends BaseActivity<HeroListContract.Presenter> implements HeroListContract.View {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.fl_title_bar)
    FrameLayout flTitleBar;
    @BindView(R.id.bwv_content)
    BridgeWebView bwvContent;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_hero_list;
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initData() {
        flTitleBar.setPadding(0, StatusBarUtil.getStatusBarHeight(this), 0, 0);
        flTitleBar.setBackgroundResource(R.drawable.shape_title_bar);
        ivBack.setImageResource(R.drawable.ic_back2);
        tvTitle.setText("英雄榜");
        tvTitle.setTextColor(Color.parseColor("#FFFFFFFF"));

        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        // getExtras() is null when the intent has no extras, so callers must always supply a
        // Bundle; a missing url key falls back to an empty string.
        String urlString = bundle.getString("url", "");
        // The id is read from the UserUtil singleton at load time, so the page reflects whichever
        // id it holds when the screen opens.
        urlString = CharacterUtil.addUrlParam(urlString, "id", UserUtil.getInstance().getId());
        WebViewUtil.setDefaultWebSettings(bwvContent.getSettings());
        bwvContent.setWebChromeClient(new WebChromeClient());//辅助WebView处理Javascript的对话框,网站图标,网站标题等等.
        bwvContent.loadUrl(urlString);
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
        int id = view.getId();
        // Only iv_back is routed to this handler, so the check always passes. finish() returns to
        // whichever screen started this one.
        if (id == R.id.iv_back) {
            finish();
        }
    }
}
