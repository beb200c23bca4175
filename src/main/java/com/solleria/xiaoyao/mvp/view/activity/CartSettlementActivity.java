/*
 * Shows a checkout web page inside a bridge-enabled web view beneath a styled title bar. Butter
 * Knife fills the view fields before the base class runs initData. initData styles the bar, builds
 * the page url from the launching intent plus the current user's id, configures the web view and
 * loads the page. The back arrow closes the screen, and initView and initAction do nothing here.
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
import com.solleria.xiaoyao.contract.CartSettlementContract;
import com.solleria.xiaoyao.util.CharacterUtil;
import com.solleria.xiaoyao.util.StatusBarUtil;
import com.solleria.xiaoyao.util.UserUtil;
import com.solleria.xiaoyao.util.WebViewUtil;

public class CartSettlementActivity extends BaseActivity<CartSettlementContract.Presenter> implements CartSettlementContract.View {
    @BindView(R.id.fl_title_bar)
    FrameLayout flTitleBar;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.bwv_content)
    BridgeWebView bwvContent;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        // Top padding equal to the status bar height keeps the title from sitting under the status
        // bar.
        flTitleBar.setPadding(0, StatusBarUtil.getStatusBarHeight(this),0,0);
        flTitleBar.setBackgroundResource(R.drawable.shape_title_bar);
        ivBack.setImageResource(R.drawable.ic_back2);
        tvTitle.setText("购物车结算");
        tvTitle.setTextColor(Color.parseColor("#FFFFFFFF"));
        // The activity must be started with extras; if the url key is absent, the url is an empty
        // string.
        Bundle extras = getIntent().getExtras();
        String url = extras.getString("url", "");
        // The url, the key id and the current user's id are passed to CharacterUtil.addUrlParam,
        // and its return value becomes the url that is loaded.
        url = CharacterUtil.addUrlParam(url, "id", UserUtil.getInstance().getId());
        // The settings and the chrome client are set before loadUrl, so the first page load
        // already uses them.
        WebViewUtil.setDefaultWebSettings(bwvContent.getSettings());
        bwvContent.setWebChromeClient(new WebChromeClient());
        bwvContent.loadUrl(url);
    }

    @Override
    protected void initAction() {

    }

    @OnClick(R.id.iv_back)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public Context context() {
        return this;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_cart_settlement;
    }
}
