/*
 * Shows a web page in a BridgeWebView beneath a light title bar whose back icon closes the screen.
 * initData pads the bar by the status-bar height, styles it, then reads the "url" extra, appends
 * the current user's id as an "id" parameter and loads it with the shared default web settings.
 * The annotated fields and the click method are wired by the generated binding class before
 * initData uses them.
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
import com.solleria.xiaoyao.contract.YbStrategyContract;
import com.solleria.xiaoyao.util.CharacterUtil;
import com.solleria.xiaoyao.util.StatusBarUtil;
import com.solleria.xiaoyao.util.UserUtil;
import com.solleria.xiaoyao.util.WebViewUtil;

public class YbStrategyActivity extends BaseActivity<YbStrategyContract.Presenter> implements YbStrategyContract.View {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.fl_title_bar)
    FrameLayout flTitleBar;
    @BindView(R.id.bwv_content)
    BridgeWebView bwvContent;

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        // Top padding equal to the status-bar height keeps the back icon and title below the
        // system bar while the bar's colour fills the area behind it.
        flTitleBar.setPadding(0, StatusBarUtil.getStatusBarHeight(this), 0, 0);
        flTitleBar.setBackgroundColor(Color.parseColor("#fff8f8f8"));
        ivBack.setImageResource(R.drawable.ic_back2);
        ivBack.setColorFilter(Color.parseColor("#000000"));
        tvTitle.setText("妖币攻略");
        tvTitle.setTextColor(Color.parseColor("#000000"));
        Bundle bundle = getIntent().getExtras();
        // A missing "url" extra yields an empty string rather than null, so the parameter helper
        // always receives a string.
        String url = bundle.getString("url", "");
        url = CharacterUtil.addUrlParam(url, "id", UserUtil.getInstance().getId());
        WebViewUtil.setDefaultWebSettings(bwvContent.getSettings());
        bwvContent.setWebChromeClient(new WebChromeClient());
        bwvContent.loadUrl(url);

    }

    @Override
    protected void initAction() {

    }


    @Override
    protected void onStart() {
        super.onStart();
        // Set in onStart rather than once in initData, so the status-bar content colour is applied
        // again each time the screen returns to the foreground.
        StatusBarUtil.setStatusBarContentColor(this, true);
    }

    @Override
    public Context context() {
        return this;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_yb_strategy;
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked(View view) {
        if (view.getId() == R.id.iv_back) {
            finish();
        }
    }
}
