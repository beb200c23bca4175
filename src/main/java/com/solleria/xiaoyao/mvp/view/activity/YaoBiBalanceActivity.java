/*
 * Shows a balance web page with a title from the "title" extra and a URL from the "url" extra that
 * has the current user's id added. A "充值" button in the title bar opens RechargeActivity with
 * request code 15, and the page's js_tixian bridge handler opens WithdrawMoneyActivity with the
 * page's amount and bank card. When either screen returns RESULT_OK, onActivityResult reloads the
 * page, and pulling to refresh reloads it too.
 */
package com.solleria.xiaoyao.mvp.view.activity;

import android.app.Activity;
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
import com.solleria.xiaoyao.constant.CodeConstant;
import com.solleria.xiaoyao.util.CharacterUtil;
import com.solleria.xiaoyao.util.JsonUtils;
import com.solleria.xiaoyao.util.StatusBarUtil;
import com.solleria.xiaoyao.util.UserUtil;
import com.solleria.xiaoyao.util.WebViewUtil;

import java.util.Map;

public class YaoBiBalanceActivity extends BaseActivity {


    @BindView(R.id.fl_title_bar)
    FrameLayout flTitleBar;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_operate)
    TextView tvOperate;
    @BindView(R.id.srl_refresh)
    SwipeRefreshLayout srlRefresh;
    @BindView(R.id.bwv_content)
    BridgeWebView bwvContent;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_yao_bi_balance;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        // The status-bar-height padding keeps the title content below the status bar.
        flTitleBar.setPadding(0, StatusBarUtil.getStatusBarHeight(this), 0, 0);
        flTitleBar.setBackgroundResource(R.drawable.shape_title_bar);
        ivBack.setImageResource(R.drawable.ic_back2);
        tvTitle.setTextColor(Color.parseColor("#FFFFFFFF"));

        Bundle bundle = getIntent().getExtras();
        String title = bundle.getString("title", "");
        String url = bundle.getString("url", "");
        url = CharacterUtil.addUrlParam(url, "id", UserUtil.getInstance().getId());

        tvTitle.setText(title);
        tvOperate.setText("充值");
        tvOperate.setTextColor(Color.parseColor("#FFFFFF"));
        // The operate text view is shown here, so only this screen turns it into the recharge
        // button.
        tvOperate.setVisibility(View.VISIBLE);
        WebViewUtil.setDefaultWebSettings(bwvContent.getSettings());
        // A plain WebChromeClient is used, with no extra behaviour for video or dialogs.
        bwvContent.setWebChromeClient(new WebChromeClient());
        bwvContent.loadUrl(url);


    }

    @Override
    protected void initAction() {

        srlRefresh.setOnRefreshListener(() -> {
            // The spinner is stopped right after the reload is requested, not when the page
            // finishes loading.
            bwvContent.reload();
            srlRefresh.setRefreshing(false);
        });
        bwvContent.registerHandler("js_tixian", (data, function) -> {
            // The page must send "price" and "bank" as JSON strings, because both values are cast
            // to String.
            Map<String, Object> objectMap = JsonUtils.deserialize(data, new TypeToken<Map<String, Object>>() {
            }.getType());
            String price = (String) objectMap.get("price");
            String bankCard = (String) objectMap.get("bank");
            Bundle bundle = new Bundle();
            bundle.putString("balance", price);
            bundle.putString("bankCard", bankCard);
            // The result of this request is matched by CodeConstant.提现 in onActivityResult.
            startActivityForResult(WithdrawMoneyActivity.class, bundle, CodeConstant.提现);
        });
    }

    @OnClick({R.id.iv_back, R.id.tv_operate})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_operate:
                // Request code 15 is the value that onActivityResult checks for the recharge
                // screen.
                startActivityForResult(RechargeActivity.class, 15);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK from recharge or withdrawal reloads the page; a cancel leaves it as it
        // is.
        if ((requestCode == 15 || requestCode == CodeConstant.提现) && resultCode == Activity.RESULT_OK) {
            bwvContent.reload();
        }
    }
}
