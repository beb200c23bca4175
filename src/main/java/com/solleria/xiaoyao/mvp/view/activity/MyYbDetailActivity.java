/*
 * Shows a web page under the same restyled title bar as MyYbActivity, whose js_ybmx handler starts
 * it with a 'url' extra. initData loads that address with the current user's id appended as 'id'.
 * initAction registers no bridge handlers, so any calls the page makes get no native response
 * here.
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
import com.solleria.xiaoyao.contract.MyYbDetailContract;
import com.solleria.xiaoyao.util.CharacterUtil;
import com.solleria.xiaoyao.util.StatusBarUtil;
import com.solleria.xiaoyao.util.UserUtil;
import com.solleria.xiaoyao.util.WebViewUtil;

public class MyYbDetailActivity extends BaseActivity<MyYbDetailContract.Presenter> implements MyYbDetailContract.View{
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
        return R.layout.activity_my_yb_detail;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        //修改标题栏
        flTitleBar.setPadding(0, StatusBarUtil.getStatusBarHeight(this), 0, 0);
        flTitleBar.setBackgroundResource(R.drawable.shape_title_bar);
        ivBack.setImageResource(R.drawable.ic_back2);
        tvTitle.setText("妖币明细");
        tvTitle.setTextColor(Color.parseColor("#FFFFFFFF"));
        //加载网页
        String url = getIntent().getExtras().getString("url", "");
        // Passes the logged-in user's id to the page as the 'id' parameter.
        url = CharacterUtil.addUrlParam(url, "id", UserUtil.getInstance().getId());
        WebViewUtil.setDefaultWebSettings(bwvContent.getSettings());
        // A plain chrome client keeps the default handling of JavaScript dialogs, which a WebView
        // without one suppresses.
        bwvContent.setWebChromeClient(new WebChromeClient());
        bwvContent.loadUrl(url);
    }

    /**
     * Left empty, so the web view keeps the bridge's own default message handling.
     */
    @Override
    protected void initAction() {

    }

    @OnClick({R.id.iv_back})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.iv_back) finish();
    }

    @Override
    public Context context() {
        return this;
    }

}
