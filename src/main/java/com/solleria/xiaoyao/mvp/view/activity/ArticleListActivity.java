/*
 * Shows a web page in a bridge-enabled web view under a white-text title bar. initData styles the
 * title bar, reads the launching intent's "url" extra and loads it. The back icon's click closes
 * the screen.
 */
package com.solleria.xiaoyao.mvp.view.activity;

import android.content.Context;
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
import com.solleria.xiaoyao.contract.ArticleListContract;
import com.solleria.xiaoyao.util.StatusBarUtil;
import com.solleria.xiaoyao.util.WebViewUtil;

/**
 * 文章列表
 */

public class ArticleListActivity extends BaseActivity<ArticleListContract.Presenter> implements ArticleListContract.View {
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
        return R.layout.activity_article_list;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        // Top padding equal to the status bar height moves the bar's back icon and title below the
        // status bar so they are not covered by it.
        flTitleBar.setPadding(0, StatusBarUtil.getStatusBarHeight(this), 0, 0);
        flTitleBar.setBackgroundResource(R.drawable.shape_title_bar);
        ivBack.setImageResource(R.drawable.ic_back2);
        tvTitle.setText("文章列表");
        tvTitle.setTextColor(Color.parseColor("#FFFFFFFF"));

        // A missing "url" extra yields an empty string rather than null, and that string is passed
        // to loadUrl unchanged.
        String url = getIntent().getExtras().getString("url", "");
        WebViewUtil.setDefaultWebSettings(bwvContent.getSettings());
        // A plain WebChromeClient gives the page the default handling of browser UI events such as
        // JavaScript dialogs and progress.
        bwvContent.setWebChromeClient(new WebChromeClient());
        bwvContent.loadUrl(url);
    }

    @Override
    protected void initAction() {

    }

    @OnClick(R.id.iv_back)
    public void onViewClicked(View view) {
        // Only the back icon is wired to this handler, so the id check is the single branch that
        // acts.
        if (view.getId() == R.id.iv_back) {
            finish();
        }
    }

    @Override
    public Context context() {
        return this;
    }
}
