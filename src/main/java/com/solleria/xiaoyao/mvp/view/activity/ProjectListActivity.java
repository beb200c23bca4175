/*
 * Shows a project list web page and opens ProjectDetailActivity when the page calls the
 * "js_medOne" bridge handler. initData loads the "url" extra as given, without adding the user id.
 * The handler parses the page's JSON message into a string map and appends its "key" value to a
 * fixed detail path. It passes the result to the detail screen under the same "url" extra, where
 * ProjectDetailActivity adds the user id.
 */
package com.solleria.xiaoyao.mvp.view.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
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
import com.solleria.xiaoyao.contract.ProjectListContract;
import com.solleria.xiaoyao.util.JsonUtils;
import com.solleria.xiaoyao.util.StatusBarUtil;
import com.solleria.xiaoyao.util.WebViewUtil;

import java.util.Map;

public class ProjectListActivity extends BaseActivity<ProjectListContract.Presenter> implements ProjectListContract.View {

    @BindView(R.id.fl_title_bar)
    FrameLayout flTitleBar;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.bwv_content)
    BridgeWebView bwvContent;

    private String mType;//种类

    @Override
    protected void initView() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_project_list;
    }

    @Override
    protected void initData() {
        flTitleBar.setPadding(0, StatusBarUtil.getStatusBarHeight(this), 0, 0);
        flTitleBar.setBackgroundResource(R.drawable.shape_title_bar);
        ivBack.setImageResource(R.drawable.ic_back2);
        tvTitle.setText("项目列表");
        tvTitle.setTextColor(Color.parseColor("#FFFFFFFF"));

        Bundle bundle = getIntent().getExtras();
        // A missing "url" key falls back to an empty string.
        String url = bundle.getString("url", "");

        WebViewUtil.setDefaultWebSettings(bwvContent.getSettings());
        bwvContent.setWebChromeClient(new WebChromeClient());
        Log.e("测试","newUrl: " + url);
        bwvContent.loadUrl(url);
    }

    @Override
    protected void initAction() {
        // Registered by name, so the page must call exactly "js_medOne". The handler's response
        // callback is not used, so the page gets no reply.
        bwvContent.registerHandler("js_medOne", (data, function) -> {
            // The data must be a JSON object whose values parse as strings; the "key" entry is the
            // only one read.
            Map<String, String> map = JsonUtils.deserialize(data, new TypeToken<Map<String, String>>() {
            }.getType());
            // The value is concatenated directly onto the detail path with no separator, so a key
            // of "5" makes the path end in "meddetail5".
            String info = map.get("key");
            Bundle bundle = new Bundle();
            bundle.putString("url", "https://app.example/index.php/Vote/meddetail" + info);
            // ProjectDetailActivity reads this bundle's "url" entry, then appends the user id
            // before loading.
            startActivity(ProjectDetailActivity.class,bundle);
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
