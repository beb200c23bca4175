/*
 * Shows a page in a bridge-enabled web view, with a spacer above it sized to the status bar. The
 * page address comes from the "url" extra. initData sizes the spacer and loads the page.
 * initAction registers a JavaScript handler through which the page can open a product detail
 * screen, passing a key that is turned into that screen's URL.
 */
package com.solleria.xiaoyao.mvp.view.activity;

import android.content.Context;
import android.os.Bundle;
import android.webkit.WebChromeClient;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.google.gson.reflect.TypeToken;
import com.solleria.xiaoyao.R;
import com.solleria.xiaoyao.base.BaseActivity;
import com.solleria.xiaoyao.contract.SearchGoodsContract;
import com.solleria.xiaoyao.util.JsonUtils;
import com.solleria.xiaoyao.util.StatusBarUtil;
import com.solleria.xiaoyao.util.WebViewUtil;

import java.util.Map;

public class SearchGoodsActivity extends BaseActivity<SearchGoodsContract.Presenter> implements SearchGoodsContract.View {

    @BindView(R.id.fl_status_bar)
    FrameLayout flStatusBar;
    @BindView(R.id.bwv_content)
    BridgeWebView bwvContent;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search_goods;
    }

    @Override
    protected void initData() {
        // The spacer's params are cast to LinearLayout.LayoutParams, so its parent must be a
        // LinearLayout. Setting its height to the status bar height makes the web content start
        // below the status bar.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) flStatusBar.getLayoutParams();
        layoutParams.height = StatusBarUtil.getStatusBarHeight(this);
        flStatusBar.setLayoutParams(layoutParams);
        // If the "url" extra is missing, loadUrl receives an empty string.
        String url = getIntent().getExtras().getString("url", "");

        WebViewUtil.setDefaultWebSettings(bwvContent.getSettings());
        bwvContent.setWebChromeClient(new WebChromeClient());
        bwvContent.loadUrl(url);
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initAction() {
        // The handler expects JSON carrying a string "key", which is appended to a fixed goods
        // path: key 42 gives a path ending in goodsFirst/42. The callback function is never
        // called, so no reply goes back to the page.
        bwvContent.registerHandler("js_goDetail", (data, function) -> {
            Map<String, String> dataMap = JsonUtils.deserialize(data, new TypeToken<Map<String, String>>() {
            }.getType());
            Bundle bundle = new Bundle();
            bundle.putString("url", "https://app.shop.example/index.php/Goods/goodsFirst/" + dataMap.get("key"));
            startActivity(GoodDetailActivity.class, bundle);
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        StatusBarUtil.setStatusBarContentColor(this, true);
    }

    @Override
    public Context context() {
        return this;
    }

}
