/*
 * Shows a web page in a BridgeWebView under a styled title bar, taking the title, URL and two tags
 * (fromName, flag) from the launching intent's extras. initData styles the bar, adds the current
 * user's id to the URL and starts loading. It reveals an extra icon only for one exact flag value.
 * initAction reads mFromName and mFlag, so it depends on initData having filled them first. It
 * then adds pull-to-refresh, registers the JavaScript event handlers and sends icon taps to
 * SearchUserActivity.
 */
package com.solleria.xiaoyao.mvp.view.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.solleria.xiaoyao.R;
import com.solleria.xiaoyao.base.BaseActivity;
import com.solleria.xiaoyao.contract.CommonWebViewContract;
import com.solleria.xiaoyao.util.CharacterUtil;
import com.solleria.xiaoyao.util.DensityUtils;
import com.solleria.xiaoyao.util.StatusBarUtil;
import com.solleria.xiaoyao.util.UserUtil;
import com.solleria.xiaoyao.util.WebVideoUtil;
import com.solleria.xiaoyao.util.WebViewJsEventUtil;
import com.solleria.xiaoyao.util.WebViewUtil;

public class CommonWebViewActivity extends BaseActivity<CommonWebViewContract.Presenter> implements CommonWebViewContract.View {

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
    @BindView(R.id.iv_operate)
    ImageView ivOperate;
    /**
     * Comes from the "fromName" extra, or is an empty string when that extra is absent, and is
     * passed to both JavaScript event registrations.
     */
    private String mFromName;
    /**
     * Comes from the "flag" extra, or is empty when absent; it decides whether ivOperate is shown
     * and is also handed to the second setEvent overload.
     */
    private String mFlag;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_common_webview;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        // The top padding equals the status bar height, so the bar's contents start below the
        // status bar.
        flTitleBar.setPadding(0, StatusBarUtil.getStatusBarHeight(this), 0, 0);
        flTitleBar.setBackgroundResource(R.drawable.shape_title_bar);
        ivBack.setImageResource(R.drawable.ic_back2);

        tvTitle.setTextColor(Color.parseColor("#FFFFFFFF"));
        // The launching intent must carry an extras Bundle; the "" defaults below cover only keys
        // missing from it.
        Bundle bundle = getIntent().getExtras();
        String title = bundle.getString("title","");
        String url = bundle.getString("url","");
        mFromName = bundle.getString("fromName", "");
        mFlag = bundle.getString("flag","");
        // Adds the current user's id as an "id" parameter before loading, so the page receives it
        // with the first request.
        url = CharacterUtil.addUrlParam(url,"id", UserUtil.getInstance().getId());
        tvTitle.setText(title);

        WebViewUtil.setDefaultWebSettings(bwvContent.getSettings());
        // The chrome client comes from WebVideoUtil, bound to this activity, instead of the plain
        // WebChromeClient used by CommonWebViewActivity2.
        bwvContent.setWebChromeClient(WebVideoUtil.create().getWebChrome(this));
        bwvContent.loadUrl(url);

        // Only this exact flag shows the operate icon. For any other value, including the empty
        // default, the icon keeps the visibility set in its layout.
        if ("我的颜习空间".equals(mFlag)){
            ivOperate.setImageResource(R.drawable.ic_more);
            // Pads 10dp left and right and 3dp top and bottom, converted to pixels for the current
            // screen density.
            ivOperate.setPadding(DensityUtils.dp2px(this,10),DensityUtils.dp2px(this,3),DensityUtils.dp2px(this,10),DensityUtils.dp2px(this,3));
            ivOperate.setColorFilter(Color.parseColor("#FFFFFF"));
            ivOperate.setVisibility(View.VISIBLE);
        }

    }

    @Override
    protected void initAction() {
        // Starts a reload and hides the spinner at once, without waiting for the page to finish.
        srlRefresh.setOnRefreshListener(() -> {
            bwvContent.reload();
            srlRefresh.setRefreshing(false);
        });
        // Both setEvent overloads are chained on one helper: one gets the origin tag, the other
        // gets the tag plus the flag.
        WebViewJsEventUtil.create()
                .setEvent(this,bwvContent,mFromName)
                .setEvent(this,bwvContent,mFromName,mFlag);

        // The listener is set whatever the flag, but the icon is made visible only in initData's
        // flag branch.
        ivOperate.setOnClickListener(view -> startActivity(SearchUserActivity.class));
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked(View view) {
        // The binding attaches this method only to the back button, so the check passes and the
        // activity finishes.
        if (view.getId() == R.id.iv_back) {
            finish();
        }
    }

    @Override
    public Context context() {
        return this;
    }

}
