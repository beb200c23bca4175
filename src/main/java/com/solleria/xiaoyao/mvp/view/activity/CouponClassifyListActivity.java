/*
 * Shows a titled web page from the url extra, with the current user id added as an id parameter.
 * When the page calls the js_usevip bridge handler, it opens CouponUseActivity. The page supplies
 * all the content; the activity provides only the title bar, the web settings and that one
 * navigation hook.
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

import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.google.gson.reflect.TypeToken;
import com.solleria.xiaoyao.R;
import com.solleria.xiaoyao.base.BaseActivity;
import com.solleria.xiaoyao.contract.CouponClassifyListContract;
import com.solleria.xiaoyao.util.CharacterUtil;
import com.solleria.xiaoyao.util.JsonUtils;
import com.solleria.xiaoyao.util.StatusBarUtil;
import com.solleria.xiaoyao.util.UserUtil;
import com.solleria.xiaoyao.util.WebViewUtil;

import java.util.Map;

/**
 * 我的尊享券
 */

public class CouponClassifyListActivity extends BaseActivity<CouponClassifyListContract.Presenter> implements CouponClassifyListContract.View {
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
        return R.layout.activity_coupon_classify_list;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        flTitleBar.setPadding(0, StatusBarUtil.getStatusBarHeight(this), 0, 0);
        flTitleBar.setBackgroundResource(R.drawable.shape_title_bar);
        ivBack.setImageResource(R.drawable.ic_back2);
        tvTitle.setText("我的尊享券");
        tvTitle.setTextColor(Color.parseColor("#FFFFFFFF"));

        Bundle extras = getIntent().getExtras();
        // An absent url key yields an empty string, which still gets the id parameter before
        // loading.
        String url = extras.getString("url", "");
        url = CharacterUtil.addUrlParam(url, "id", UserUtil.getInstance().getId());
        WebViewUtil.setDefaultWebSettings(bwvContent.getSettings());
        // Setting a WebChromeClient gives the page default Chrome-side handling, such as
        // JavaScript dialogs.
        bwvContent.setWebChromeClient(new WebChromeClient());

        bwvContent.loadUrl(url);
    }

    @Override
    protected void initAction() {
        // The page sends a JSON object, and its key value is appended directly to a fixed base
        // path to form the url passed on in the bundle. A missing key appends the text null.
        bwvContent.registerHandler("js_usevip", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                Map<String, String> dataMap = JsonUtils.deserialize(data, new TypeToken<Map<String, String>>() {
                }.getType());
                String key = dataMap.get("key");
                Bundle bundle = new Bundle();
                bundle.putString("url", "https://app.example//index.php/User/usevip" + key);
                CouponClassifyListActivity.this.startActivity(CouponUseActivity.class, bundle);
            }
        });
    }

    @OnClick({R.id.iv_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }

    /**
     * Returns the activity as the Context the contract's View asks for.
     */
    @Override
    public Context context() {
        return this;
    }
}
