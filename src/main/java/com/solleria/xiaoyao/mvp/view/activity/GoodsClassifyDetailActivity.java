/*
 * Shows a category's goods list web page with pull-to-refresh and opens a goods detail screen when
 * the page asks for one. GoodsClassifyActivity starts it with a title and a URL in the extras.
 * initData adds the current user's id to the URL, sets the title and loads the page. initAction
 * wires the swipe gesture to a page reload and registers the js_goDetail bridge handler, which
 * turns the page's key into a detail URL for GoodDetailActivity. Unlike the other screens in this
 * package, it declares no contract or presenter type.
 */
package com.solleria.xiaoyao.mvp.view.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.google.gson.reflect.TypeToken;
import com.solleria.xiaoyao.R;
import com.solleria.xiaoyao.base.BaseActivity;
import com.solleria.xiaoyao.util.CharacterUtil;
import com.solleria.xiaoyao.util.JsonUtils;
import com.solleria.xiaoyao.util.StatusBarUtil;
import com.solleria.xiaoyao.util.UserUtil;
import com.solleria.xiaoyao.util.WebViewUtil;

import java.lang.reflect.Type;
import java.util.Map;

public class GoodsClassifyDetailActivity extends BaseActivity {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.fl_title_bar)
    FrameLayout flTitleBar;
    @BindView(R.id.bwv_content)
    BridgeWebView bwvContent;
    @BindView(R.id.srl_refresh)
    SwipeRefreshLayout srlRefresh;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_common_webview;
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initData() {
        flTitleBar.setPadding(0, StatusBarUtil.getStatusBarHeight(this), 0, 0);
        flTitleBar.setBackgroundResource(R.drawable.shape_title_bar);
        ivBack.setImageResource(R.drawable.ic_back2);
        tvTitle.setTextColor(Color.parseColor("#FFFFFFFF"));

        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        // Both extras default to empty strings, so a caller that omits the title gets a blank
        // title bar; the extras Bundle itself must be present.
        String title = bundle.getString("title", "");
        String urlString = bundle.getString("url", "");
        // CharacterUtil.addUrlParam gets the key id and the id held by the UserUtil singleton, so
        // the page is loaded for that user.
        urlString = CharacterUtil.addUrlParam(urlString, "id", UserUtil.getInstance().getId());

        tvTitle.setText(title);
        WebViewUtil.setDefaultWebSettings(bwvContent.getSettings());
        bwvContent.setWebChromeClient(new WebChromeClient());//辅助WebView处理Javascript的对话框,网站图标,网站标题等等.
        bwvContent.loadUrl(urlString);
    }

    @Override
    protected void initAction() {
        srlRefresh.setOnRefreshListener(() -> {
            // reload() returns before the page finishes loading, so the spinner is cleared at once
            // rather than when the new page is ready.
            bwvContent.reload();
            srlRefresh.setRefreshing(false);
        });
        bwvContent.registerHandler("js_goDetail", (data, functionReceiveData) -> {
            Type type = new TypeToken<Map<String, String>>() {
            }.getType();
            // The payload has the same shape as on the category screen: a JSON object whose key
            // entry is appended to the detail page path after a slash.
            Map<String, String> map = JsonUtils.deserialize(data, type);
            Bundle bundle = new Bundle();
            bundle.putString("url", "https://app.shopmall.example/index.php/Goods/goodsFirst/" + map.get("key"));
            startActivity(GoodDetailActivity.class, bundle);
        });
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.iv_back) {
            finish();
        }
    }

}
