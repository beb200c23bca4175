/*
 * Shows a category web page in a BridgeWebView under a styled title bar and opens a listing screen
 * when the page asks for one. initData reads the page URL from the launching intent and loads it.
 * initAction registers the js_typegoods bridge handler. That handler decodes the page's JSON
 * payload, builds a listing URL from its key and starts GoodsClassifyDetailActivity with a title
 * and that URL. The back arrow finishes the activity, and context() hands the activity itself to
 * the GoodsClassifyContract presenter side.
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
import com.google.gson.reflect.TypeToken;
import com.solleria.xiaoyao.R;
import com.solleria.xiaoyao.base.BaseActivity;
import com.solleria.xiaoyao.contract.GoodsClassifyContract;
import com.solleria.xiaoyao.util.JsonUtils;
import com.solleria.xiaoyao.util.StatusBarUtil;
import com.solleria.xiaoyao.util.WebViewUtil;

import java.lang.reflect.Type;
import java.util.Map;

public class GoodsClassifyActivity extends BaseActivity<GoodsClassifyContract.Presenter> implements GoodsClassifyContract.View {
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
        return R.layout.activity_goods_classify;
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initData() {
        // Shifts the title bar's contents down by the status bar height so the arrow and title
        // don't sit under the status bar.
        flTitleBar.setPadding(0, StatusBarUtil.getStatusBarHeight(this), 0, 0);
        flTitleBar.setBackgroundResource(R.drawable.shape_title_bar);
        ivBack.setImageResource(R.drawable.ic_back2);
        tvTitle.setText("商品分类");
        tvTitle.setTextColor(Color.parseColor("#FFFFFFFF"));

        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        // The intent must carry extras, because getExtras() returns null without them; a missing
        // url key loads the empty string.
        String urlString = bundle.getString("url", "");

        WebViewUtil.setDefaultWebSettings(bwvContent.getSettings());
        bwvContent.setWebChromeClient(new WebChromeClient());//辅助WebView处理Javascript的对话框,网站图标,网站标题等等.
        bwvContent.loadUrl(urlString);
    }

    @Override
    protected void initAction() {
        // The page sends a JSON object string, which is decoded as a flat String-to-String map;
        // only its key entry is used.
        bwvContent.registerHandler("js_typegoods", (data, functionReceiveData) -> {
            Type type = new TypeToken<Map<String, String>>() {
            }.getType();
            Map<String, String> map = JsonUtils.deserialize(data, type);
            String key = map.get("key");
            Bundle bundle = new Bundle();
            bundle.putString("title", "商品列表");
            // The key is concatenated directly onto the fixed path with no separator or URL
            // encoding. GoodsClassifyDetailActivity later adds the user id parameter to this URL.
            bundle.putString("url", "https://app.shopmall.example/index.php/Type/property" + key);
            startActivity(GoodsClassifyDetailActivity.class, bundle);
        });
    }

    @Override
    public Context context() {
        return this;
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.iv_back) {
            finish();
        }
    }
}
