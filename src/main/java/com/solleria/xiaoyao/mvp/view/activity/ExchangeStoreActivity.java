/*
 * Shows the exchange store as a web page in a BridgeWebView under a fixed title bar. initData
 * reads the "url" extra, attaches the current user's id as parameter "id", applies the shared web
 * settings and loads the page. initAction registers the bridge events on the same web view, so
 * gift pages opened inside it reach the native handlers. The back arrow closes the screen.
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
import com.solleria.xiaoyao.contract.ExchangeStoreContract;
import com.solleria.xiaoyao.mvp.presenter.ExchangeStorePresenter;
import com.solleria.xiaoyao.util.CharacterUtil;
import com.solleria.xiaoyao.util.StatusBarUtil;
import com.solleria.xiaoyao.util.UserUtil;
import com.solleria.xiaoyao.util.WebViewJsEventUtil;
import com.solleria.xiaoyao.util.WebViewUtil;

/**
 * 兑换商城：礼品详情页的js事件由WebViewJsEventUtil注册
 */
public class ExchangeStoreActivity extends BaseActivity<ExchangeStoreContract.Presenter> implements ExchangeStoreContract.View {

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
        return R.layout.activity_exchange_store;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        mPresenter = new ExchangeStorePresenter(this);
        flTitleBar.setPadding(0, StatusBarUtil.getStatusBarHeight(this), 0, 0);
        flTitleBar.setBackgroundResource(R.drawable.shape_title_bar);
        ivBack.setImageResource(R.drawable.ic_back2);
        tvTitle.setText("商城");
        tvTitle.setTextColor(Color.parseColor("#FFFFFFFF"));
        Bundle bundle = getIntent().getExtras();
        // The "" default keeps url non-null when the key is absent, before it is passed to
        // addUrlParam.
        String url = bundle.getString("url", "");
        // Attaches the signed-in user's id under the name "id" to whatever URL was passed in.
        url = CharacterUtil.addUrlParam(url, "id", UserUtil.getInstance().getId());
        // Settings are applied before the first load, so the initial page already runs with them.
        WebViewUtil.setDefaultWebSettings(bwvContent.getSettings());
        // A plain WebChromeClient is set before loadUrl, so the first page load already reports to
        // it.
        bwvContent.setWebChromeClient(new WebChromeClient());
        bwvContent.loadUrl(url);
    }

    @Override
    protected void initAction() {
        // The store page opens its gift pages in this web view; their js_submitbtn opens ConfirmExchangeActivity.
        WebViewJsEventUtil.create().setEvent(this, bwvContent, ExchangeStoreActivity.class.getSimpleName(), "礼品详情");
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked(View view) {
        // Only iv_back is bound to this handler, so a click always closes the screen.
        if (view.getId() == R.id.iv_back) {
            finish();
        }
    }

    @Override
    public Context context() {
        return this;
    }
}
