/*
 * Opens the page from the launching intent's "url" extra in a bridge web view, after adding the
 * user's id to it as the "id" parameter. Page script can call the "js_medOne" handler registered
 * in initAction with a JSON object. The handler appends that object's "key" value to a detail
 * address and opens the result in CommonWebViewActivity with the title "详情". The back icon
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
import com.google.gson.reflect.TypeToken;
import com.solleria.xiaoyao.R;
import com.solleria.xiaoyao.base.BaseActivity;
import com.solleria.xiaoyao.contract.BSTCContract;
import com.solleria.xiaoyao.util.CharacterUtil;
import com.solleria.xiaoyao.util.JsonUtils;
import com.solleria.xiaoyao.util.StatusBarUtil;
import com.solleria.xiaoyao.util.UserUtil;
import com.solleria.xiaoyao.util.WebViewUtil;

import java.util.Map;

public class BSTCActivity extends BaseActivity<BSTCContract.Presenter> implements BSTCContract.View {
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
        // This layout must contain every id that BSTCActivity_ViewBinding looks up, or binding
        // throws.
        return R.layout.activity_hero_list;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        flTitleBar.setPadding(0, StatusBarUtil.getStatusBarHeight(this), 0, 0);
        flTitleBar.setBackgroundResource(R.drawable.shape_title_bar);
        ivBack.setImageResource(R.drawable.ic_back2);
        tvTitle.setText("BSTC");
        tvTitle.setTextColor(Color.parseColor("#FFFFFFFF"));

        String url = getIntent().getExtras().getString("url", "");
        // Adds the id from UserUtil under the query name "id" before the page is loaded.
        url = CharacterUtil.addUrlParam(url, "id", UserUtil.getInstance().getId());
        WebViewUtil.setDefaultWebSettings(bwvContent.getSettings());
        bwvContent.setWebChromeClient(new WebChromeClient());
        bwvContent.loadUrl(url);
    }

    @Override
    protected void initAction() {
        // Runs when page script calls "js_medOne" through the bridge. The data is read as a JSON
        // object of string values; for example {"key":"12"} opens the detail page with 12 appended
        // directly to the end of its address.
        bwvContent.registerHandler("js_medOne", (data, function) -> {
            Map<String, String> map = JsonUtils.deserialize(data, new TypeToken<Map<String, String>>() {
            }.getType());
            // A missing "key" gives null, and string concatenation turns that into the text "null"
            // in the address.
            String id = map.get("key");
            Bundle bundle = new Bundle();
            bundle.putString("title", "详情");
            bundle.putString("url", "https://app.example/index.php/User/bstcdetail" + id);
            startActivity(CommonWebViewActivity.class, bundle);
        });
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked(View view) {
        if (view.getId() == R.id.iv_back) {
            finish();
        }
    }

    @Override
    public Context context() {
        return this;
    }
}
