/*
 * Shows the coupon-claim web page from the url extra with the user id appended. When the page
 * calls js_Uservip, it toasts a success message and opens CouponClassifyListActivity. The url it
 * hands over carries no id; CouponClassifyListActivity adds one in its own initData. A
 * CouponDetailPresenter is attached at the start of initData, before the views are set up.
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
import com.solleria.xiaoyao.R;
import com.solleria.xiaoyao.base.BaseActivity;
import com.solleria.xiaoyao.contract.CouponDetailContract;
import com.solleria.xiaoyao.mvp.presenter.CouponDetailPresenter;
import com.solleria.xiaoyao.util.CharacterUtil;
import com.solleria.xiaoyao.util.StatusBarUtil;
import com.solleria.xiaoyao.util.ToastUtil;
import com.solleria.xiaoyao.util.UserUtil;
import com.solleria.xiaoyao.util.WebViewUtil;

/**
 * 领取尊享券界面
 */

public class CouponDetailActivity extends BaseActivity implements CouponDetailContract.View {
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
        return R.layout.activity_coupon_detail;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        // Assigns the inherited mPresenter with this activity as the view, before any other setup
        // runs.
        mPresenter = new CouponDetailPresenter(this);
        flTitleBar.setPadding(0, StatusBarUtil.getStatusBarHeight(this), 0, 0);
        flTitleBar.setBackgroundResource(R.drawable.shape_title_bar);
        ivBack.setImageResource(R.drawable.ic_back2);
        tvTitle.setText("领取尊享券");
        tvTitle.setTextColor(Color.parseColor("#FFFFFFFF"));

        Bundle extras = getIntent().getExtras();
        // A missing url extra gives an empty string, and the id parameter is still added.
        String url = extras.getString("url", "");
        url = CharacterUtil.addUrlParam(url, "id", UserUtil.getInstance().getId());
        WebViewUtil.setDefaultWebSettings(bwvContent.getSettings());
        bwvContent.setWebChromeClient(new WebChromeClient());
        bwvContent.loadUrl(url);
    }

    @Override
    protected void initAction() {
        // The handler acts the same whatever data the page sends, and the toast shows before the
        // next screen starts.
        bwvContent.registerHandler("js_Uservip", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                ToastUtil.showToast("领取成功");
                Bundle bundle = new Bundle();
                bundle.putString("url", "https://app.example/index.php/User/Uservip");
                CouponDetailActivity.this.startActivity(CouponClassifyListActivity.class, bundle);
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

    @Override
    public Context context() {
        return this;
    }
}
