/*
 * Shows one address's add or edit form as a web page in a BridgeWebView and decides where to go
 * when the page reports a save. The "url" and "type" extras come from AddressActivity, and the url
 * gets the current user's id under "id" before loading. When the page calls js-Objxiugai, a toast
 * is shown and mType picks the exit. A type of "1" returns to AddressActivity, "2" returns to
 * ConfirmOrderActivity, and anything else finishes with RESULT_OK for a caller that started this
 * screen for a result.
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
import com.solleria.xiaoyao.R;
import com.solleria.xiaoyao.base.BaseActivity;
import com.solleria.xiaoyao.contract.AddressDetailContract;
import com.solleria.xiaoyao.util.ActivityManager;
import com.solleria.xiaoyao.util.CharacterUtil;
import com.solleria.xiaoyao.util.StatusBarUtil;
import com.solleria.xiaoyao.util.ToastUtil;
import com.solleria.xiaoyao.util.UserUtil;
import com.solleria.xiaoyao.util.WebViewUtil;

public class AddressDetailActivity extends BaseActivity<AddressDetailContract.Presenter> implements AddressDetailContract.View{
    @BindView(R.id.fl_title_bar)
    FrameLayout flTitleBar;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.bwv_content)
    BridgeWebView bwvContent;

    /**
     * Empty when no "type" extra is given, as with AddressActivity's edit button, which sends a
     * save down the RESULT_OK branch.
     */
    private String mType;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_address;
    }

    @Override
    protected void initData() {
        flTitleBar.setPadding(0, StatusBarUtil.getStatusBarHeight(this), 0, 0);
        flTitleBar.setBackgroundResource(R.drawable.shape_title_bar);
        ivBack.setImageResource(R.drawable.ic_back2);
        tvTitle.setText("收货地址详情");
        tvTitle.setTextColor(Color.parseColor("#FFFFFFFF"));
        Bundle bundle = getIntent().getExtras();
        String url = bundle.getString("url", "");
        mType = bundle.getString("type", "");
        url = CharacterUtil.addUrlParam(url,"id", UserUtil.getInstance().getId());
        WebViewUtil.setDefaultWebSettings(bwvContent.getSettings());
        bwvContent.setWebChromeClient(new WebChromeClient());
        bwvContent.loadUrl(url);
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initAction() {
        bwvContent.registerHandler("js-Objxiugai", (data, function) -> {
            ToastUtil.showToast("更新成功");
            if ("1".equals(mType)){
                // If findActivity reports that an AddressActivity is already open, that screen is
                // started again so its page reloads; otherwise this screen just closes.
                if (ActivityManager.findActivity(AddressActivity.class.getSimpleName())){
                    startActivity(AddressActivity.class);
                }else {
                    finish();
                }
            }else if ("2".equals(mType)){
                // Same rule for type "2", with ConfirmOrderActivity as the screen to return to.
                if (ActivityManager.findActivity(ConfirmOrderActivity.class.getSimpleName())){
                    startActivity(ConfirmOrderActivity.class);
                }else {
                    finish();
                }
            }else {
                setResult(RESULT_OK);
                finish();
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
