/*
 * Shows a user guide web page inside a BridgeWebView under a title bar with a back button.
 * initData styles the title bar, takes the page address from the url extra, adds the current
 * user's id as the id parameter and loads the result. The back button only finishes the activity.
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
import com.solleria.xiaoyao.contract.UserGuideContract;
import com.solleria.xiaoyao.util.CharacterUtil;
import com.solleria.xiaoyao.util.StatusBarUtil;
import com.solleria.xiaoyao.util.UserUtil;
import com.solleria.xiaoyao.util.WebViewUtil;

public class UserGuideActivity extends BaseActivity<UserGuideContract.Presenter> implements UserGuideContract.View {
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
        return R.layout.activity_user_guide;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initAction() {

    }

    @Override
    protected void initData() {
        // The status-bar-height padding keeps the title bar's contents below the status bar.
        flTitleBar.setPadding(0, StatusBarUtil.getStatusBarHeight(this), 0, 0);
        flTitleBar.setBackgroundResource(R.drawable.shape_title_bar);
        ivBack.setImageResource(R.drawable.ic_back2);
        tvTitle.setText("用户指南");
        tvTitle.setTextColor(Color.parseColor("#FFFFFFFF"));

        // A missing url key yields an empty string rather than null.
        String url = getIntent().getExtras().getString("url", "");

        //url添加参数（userId）
        url = CharacterUtil.addUrlParam(url, "id", UserUtil.getInstance().getId());

        // The settings and the chrome client are set before loadUrl, so they already apply to the
        // first page load.
        WebViewUtil.setDefaultWebSettings(bwvContent.getSettings());
        bwvContent.setWebChromeClient(new WebChromeClient());

        bwvContent.loadUrl(url);

    }

    @Override
    public Context context() {
        return this;
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;

        }
    }
}
