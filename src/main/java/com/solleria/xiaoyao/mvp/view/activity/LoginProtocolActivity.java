/*
 * Shows a document page in a web view under a white title bar with a grey back arrow; the page
 * address and the title come from the starting intent's "url" and "title" extras. initData sets up
 * the bound views, onStart re-applies the status-bar content colour each time the activity becomes
 * visible, and the back arrow closes the activity.
 */
package com.solleria.xiaoyao.mvp.view.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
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
import com.solleria.xiaoyao.contract.LoginProtocolContract;
import com.solleria.xiaoyao.util.StatusBarUtil;
import com.solleria.xiaoyao.util.WebViewUtil;

public class LoginProtocolActivity extends BaseActivity<LoginProtocolContract.Presenter> implements LoginProtocolContract.View {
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
        return R.layout.activity_login_protocol;
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        // Both extras are read without defaults, so a missing one arrives as null; a null title
        // leaves the title text empty.
        String intent_url = intent.getStringExtra("url");
        String intent_title = intent.getStringExtra("title");

        // Top padding equal to the status-bar height keeps the arrow and the title below the
        // status bar.
        flTitleBar.setPadding(0, StatusBarUtil.getStatusBarHeight(this), 0, 0);
        flTitleBar.setBackgroundColor(Color.parseColor("#FFFFFF"));
        ivBack.setImageResource(R.drawable.ic_back2);
        ivBack.setColorFilter(Color.parseColor("#999999"));
        tvTitle.setText(intent_title);
        tvTitle.setTextColor(Color.parseColor("#FF333333"));

        // The settings are applied before loadUrl so that the first page load already uses them.
        WebViewUtil.setDefaultWebSettings(bwvContent.getSettings());
        bwvContent.setWebChromeClient(new WebChromeClient());
        bwvContent.loadUrl(intent_url);

    }

    @Override
    protected void initAction() {

    }

    @Override
    protected void initView() {

    }

    @Override
    protected void onStart() {
        super.onStart();
        StatusBarUtil.setStatusBarContentColor(this, true);
    }

    @OnClick({R.id.iv_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Hands the activity itself to callers of the contract's view interface as its context.
     */
    @Override
    public Context context() {
        return this;
    }
}
