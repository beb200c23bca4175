/*
 * Shows an exchange confirmation page in a BridgeWebView and lets that page drive native
 * navigation. initData styles a white title bar, adds the user's id to the URL from the extras and
 * loads it. initAction registers two JavaScript handlers. The first opens AddressActivity for a
 * result. The second shows a success toast, opens MainActivity with PersonalFragment's name and
 * posts an OrderEvent. When the address screen returns RESULT_OK, onActivityResult reloads the
 * page so it reflects the change.
 */
package com.solleria.xiaoyao.mvp.view.activity;

import android.content.Intent;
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
import com.solleria.xiaoyao.constant.CodeConstant;
import com.solleria.xiaoyao.entity.event.OrderEvent;
import com.solleria.xiaoyao.mvp.view.fragment.PersonalFragment;
import com.solleria.xiaoyao.util.CharacterUtil;
import com.solleria.xiaoyao.util.JsonUtils;
import com.solleria.xiaoyao.util.StatusBarUtil;
import com.solleria.xiaoyao.util.ToastUtil;
import com.solleria.xiaoyao.util.UserUtil;
import com.solleria.xiaoyao.util.WebViewUtil;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class ConfirmExchangeActivity extends BaseActivity {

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
        return R.layout.activity_confirm_order;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        flTitleBar.setPadding(0, StatusBarUtil.getStatusBarHeight(this), 0, 0);
        // The white bar gets a grey-tinted back icon and dark title text, and onStart adjusts the
        // status bar content to match.
        flTitleBar.setBackgroundColor(Color.parseColor("#FFFFFF"));
        ivBack.setImageResource(R.drawable.ic_back2);
        ivBack.setColorFilter(Color.parseColor("#999999"));

        tvTitle.setText("确认兑换");
        tvTitle.setTextColor(Color.parseColor("#FF333333"));
        // The launching intent must carry an extras Bundle; a missing "url" key gives an empty
        // string.
        Bundle bundle = getIntent().getExtras();
        String url = bundle.getString("url", "");
        // Adds the current user's id as an "id" parameter, so the page knows who is confirming.
        url = CharacterUtil.addUrlParam(url, "id", UserUtil.getInstance().getId());

        WebViewUtil.setDefaultWebSettings(bwvContent.getSettings());
        bwvContent.setWebChromeClient(new WebChromeClient());
        bwvContent.loadUrl(url);
    }

    @Override
    protected void initAction() {
        // The page sends a JSON object of strings. Its "key" value is appended straight onto the
        // address URL; if "key" is absent, the literal text null is appended.
        bwvContent.registerHandler("js_orderdizhi", (data, function) -> {
            Map<String, String> dataMap = JsonUtils.deserialize(data, new TypeToken<Map<String, String>>() {
            }.getType());
            String key = dataMap.get("key");

            Bundle bundle = new Bundle();
            bundle.putString("url", "https://app.shop.example/index.php/User/Address" + key);
            // Tells AddressActivity which screen opened it.
            bundle.putString("fromActivityName", ConfirmExchangeActivity.class.getSimpleName());
            // This request code lets onActivityResult recognise the return and reload the page.
            startActivityForResult(AddressActivity.class, bundle, CodeConstant.收货地址);
        });

        // The payload and callback are not read, so any call from the page is treated as a
        // completed payment.
        bwvContent.registerHandler("js_orderPay", (data, function) -> {
            ToastUtil.showToast("支付成功");

            Bundle bundle = new Bundle();
            // MainActivity receives the fragment's simple class name under "fragmentName".
            bundle.putString("fragmentName", PersonalFragment.class.getSimpleName());
            startActivity(MainActivity.class, bundle);
            // Posts an OrderEvent built with 2 on the default EventBus after MainActivity has been
            // started.
            EventBus.getDefault().post(new OrderEvent(2));
        });
    }


    @Override
    protected void onStart() {
        super.onStart();
        // Re-applied on every start, including returns from AddressActivity, so the status bar
        // content setting stays matched to the white bar.
        StatusBarUtil.setStatusBarContentColor(this, true);
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked(View view) {
        if (view.getId() == R.id.iv_back) {
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both conditions must hold, so a cancelled address screen leaves the page as it is.
        if (requestCode == CodeConstant.收货地址 && resultCode == RESULT_OK) {
            bwvContent.reload();
        }
    }
}
