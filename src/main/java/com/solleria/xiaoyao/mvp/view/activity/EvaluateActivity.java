/*
 * Shows an evaluation web page whose title and address come from intent extras, with the current
 * user's id added to the address. When the page calls js_orderback after a successful evaluation,
 * the screen shows a success toast and closes. Pull-to-refresh reloads the page. The screen
 * extends BaseActivity without a presenter type.
 */
package com.solleria.xiaoyao.mvp.view.activity;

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
import com.solleria.xiaoyao.R;
import com.solleria.xiaoyao.base.BaseActivity;
import com.solleria.xiaoyao.util.CharacterUtil;
import com.solleria.xiaoyao.util.StatusBarUtil;
import com.solleria.xiaoyao.util.ToastUtil;
import com.solleria.xiaoyao.util.UserUtil;
import com.solleria.xiaoyao.util.WebViewUtil;

/**
 * @描述 评价的activity
 */
public class EvaluateActivity extends BaseActivity {

    @BindView(R.id.fl_title_bar)
    FrameLayout flTitleBar;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.srl_refresh)
    SwipeRefreshLayout srlRefresh;
    @BindView(R.id.bwv_content)
    BridgeWebView bwvContent;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_evaluate;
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

        Bundle extras = getIntent().getExtras();
        // Both extras fall back to their defaults, but the extras bundle itself must be present.
        String title = extras.getString("title", "");
        String url = extras.getString("url", "");

        url = CharacterUtil.addUrlParam(url, "id", UserUtil.getInstance().getId());

        tvTitle.setText(title);

        WebViewUtil.setDefaultWebSettings(bwvContent.getSettings());
        bwvContent.setWebChromeClient(new WebChromeClient());
        bwvContent.loadUrl(url);

        //注册handle
        bwvContent.registerHandler("js_orderback", (data, callBackFunction) -> {
            ToastUtil.showToast("评价成功");
            finish();
        });
    }

    @Override
    protected void initAction() {
        srlRefresh.setOnRefreshListener(() -> {
            // The refresh spinner is hidden as soon as the reload starts, not when the page
            // finishes loading.
            bwvContent.reload();
            srlRefresh.setRefreshing(false);
        });
    }


    @OnClick(R.id.iv_back)
    public void onViewClicked(View view) {
        // Closes the screen without an evaluation, so no success toast is shown.
        if (view.getId() == R.id.iv_back) {
            finish();
        }
    }
}
