/*
 * Shows a web page in a BridgeWebView under a gradient title bar. The URL comes from the intent,
 * and the user id is added as an "id" parameter before loading. Two JavaScript handlers open
 * native screens with fixed URLs: one for YbStrategyActivity and one for MyYbDetailActivity.
 * Messages without a matching handler go to the library's DefaultHandler, and the back button
 * finishes the activity.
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
import com.github.lzyzsd.jsbridge.DefaultHandler;
import com.solleria.xiaoyao.R;
import com.solleria.xiaoyao.base.BaseActivity;
import com.solleria.xiaoyao.contract.MyYbContract;
import com.solleria.xiaoyao.util.CharacterUtil;
import com.solleria.xiaoyao.util.StatusBarUtil;
import com.solleria.xiaoyao.util.UserUtil;
import com.solleria.xiaoyao.util.WebViewUtil;

/**
 * Uses the MyYbContract presenter and view types and the activity_my_yb layout, but only the web
 * view and the title bar are driven here.
 */
public class ContectActivity extends BaseActivity<MyYbContract.Presenter> implements MyYbContract.View {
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
        return R.layout.activity_my_yb;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        flTitleBar.setPadding(0, StatusBarUtil.getStatusBarHeight(this), 0, 0);
        // A drawable background is used here instead of a flat color, so the back icon is not
        // tinted and the title is white.
        flTitleBar.setBackgroundResource(R.drawable.shape_title_bar);
        ivBack.setImageResource(R.drawable.ic_back2);
        tvTitle.setText("我的妖币");
        tvTitle.setTextColor(Color.parseColor("#FFFFFFFF"));

        // Requires an extras bundle on the starting intent; a missing "url" key leaves an empty
        // string before the id is added.
        String url = getIntent().getExtras().getString("url", "");
        //拼接用户id
        url = CharacterUtil.addUrlParam(url, "id", UserUtil.getInstance().getId());
        WebViewUtil.setDefaultWebSettings(bwvContent.getSettings());
        bwvContent.setWebChromeClient(new WebChromeClient());
        bwvContent.loadUrl(url);
    }

    @Override
    protected void initAction() {
        // Bridge calls with no registered handler name fall through to the DefaultHandler.
        bwvContent.setDefaultHandler(new DefaultHandler());
        //******************************************* js回调安卓方法 ********************************************************************************
        bwvContent.registerHandler("js_ybgl",(data, function) -> {
            // The data sent from JavaScript is ignored; the target page URL is fixed.
            Bundle bundle = new Bundle();
            bundle.putString("url", "https://app.shop.example/index.php/Index/userguide");
            startActivity(YbStrategyActivity.class, bundle);
        });
        bwvContent.registerHandler("js_ybmx",(data, function) -> {
            // As above, the detail screen always gets the same fixed list URL, whatever the page
            // sends.
            Bundle bundle = new Bundle();
            bundle.putString("url", "https://app.shop.example/index.php/Index/Yaobilist");
            startActivity(MyYbDetailActivity.class, bundle);
        });
        //******************************************* js回调安卓方法 ********************************************************************************
    }


    @OnClick(R.id.iv_back)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }

    @Override
    public Context context() {
        return this;
    }
}
