/*
 * Check-in screen that shows a web page in a BridgeWebView under a custom title bar. initData
 * styles the bar, takes the "url" extra, appends the current user's id as an "id" parameter and
 * loads the result. The back icon only finishes the activity.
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
import com.solleria.xiaoyao.contract.SignInContract;
import com.solleria.xiaoyao.util.CharacterUtil;
import com.solleria.xiaoyao.util.StatusBarUtil;
import com.solleria.xiaoyao.util.UserUtil;
import com.solleria.xiaoyao.util.WebViewUtil;

public class SignInActivity extends BaseActivity<SignInContract.Presenter> implements SignInContract.View{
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
        return R.layout.activity_sign_in;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        // Top padding equal to the status-bar height places the bar below the status bar.
        flTitleBar.setPadding(0, StatusBarUtil.getStatusBarHeight(this),0,0);
        flTitleBar.setBackgroundResource(R.drawable.shape_title_bar);
        ivBack.setImageResource(R.drawable.ic_back2);
        tvTitle.setText("打卡签到");
        tvTitle.setTextColor(Color.parseColor("#FFFFFFFF"));

        // The launching intent must carry extras; a missing "url" key gives "" before the id is
        // added.
        String url = getIntent().getExtras().getString("url", "");
        // The result depends on CharacterUtil.addUrlParam and the id from UserUtil.
        url = CharacterUtil.addUrlParam(url,"id", UserUtil.getInstance().getId());
        WebViewUtil.setDefaultWebSettings(bwvContent.getSettings());
        // A plain WebChromeClient is set; the page loads with the defaults from WebViewUtil.
        bwvContent.setWebChromeClient(new WebChromeClient());
        //加载数据
        bwvContent.loadUrl(url);
    }

    @Override
    protected void initAction() {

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
