/*
 * Shows an order-confirmation web page in a BridgeWebView and connects its JavaScript to native
 * address picking and WeChat payment. initData loads the URL passed in the intent, with the user
 * id appended. initAction registers two bridge handlers. One opens AddressActivity for a result,
 * and a RESULT_OK reply reloads the page. The other either sends a WeChat PayReq built from order
 * JSON or treats the order as already paid. The WeChat result arrives later as a WXPayEvent on the
 * main thread. Every outcome returns to MainActivity on PersonalFragment and posts an OrderEvent:
 * 2 for success, 1 otherwise.
 */
package com.solleria.xiaoyao.mvp.view.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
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
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.solleria.xiaoyao.R;
import com.solleria.xiaoyao.annotation.BindEventBus;
import com.solleria.xiaoyao.base.BaseActivity;
import com.solleria.xiaoyao.constant.CodeConstant;
import com.solleria.xiaoyao.contract.ConfirmOrderContract;
import com.solleria.xiaoyao.entity.bean.OrderInfo;
import com.solleria.xiaoyao.entity.event.OrderEvent;
import com.solleria.xiaoyao.entity.event.WXPayEvent;
import com.solleria.xiaoyao.mvp.view.fragment.PersonalFragment;
import com.solleria.xiaoyao.util.CharacterUtil;
import com.solleria.xiaoyao.util.JsonUtils;
import com.solleria.xiaoyao.util.StatusBarUtil;
import com.solleria.xiaoyao.util.ToastUtil;
import com.solleria.xiaoyao.util.UserUtil;
import com.solleria.xiaoyao.util.WebViewUtil;
import com.solleria.xiaoyao.widget.popupwindow.LoadingPw;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * BindEventBus marks this activity as an EventBus subscriber, which getWXPayEvent depends on to
 * receive payment results.
 */
@BindEventBus
public class ConfirmOrderActivity extends BaseActivity<ConfirmOrderContract.Presenter> implements ConfirmOrderContract.View {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.fl_title_bar)
    FrameLayout flTitleBar;
    @BindView(R.id.srl_refresh)
    SwipeRefreshLayout srlRefresh;
    @BindView(R.id.bwv_content)
    BridgeWebView bwvContent;

    /**
     * The page URL after the user id has been appended; kept so onActivityResult can log it after
     * a reload.
     */
    private String mUrl;
    private IWXAPI mWXApi;
    /**
     * Created on the first payment and reused afterwards; wxPay overwrites all seven fields before
     * each send.
     */
    private PayReq mWXPayReq;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        // Top padding equal to the status-bar height keeps the title bar below the system bar.
        flTitleBar.setPadding(0, StatusBarUtil.getStatusBarHeight(this), 0, 0);
        flTitleBar.setBackgroundColor(Color.parseColor("#FFFFFF"));
        ivBack.setImageResource(R.drawable.ic_back2);
        ivBack.setColorFilter(Color.parseColor("#999999"));
        tvTitle.setText("确认订单");
        tvTitle.setTextColor(Color.parseColor("#FF333333"));

        // getExtras() is dereferenced directly, so the starting intent must carry an extras
        // bundle; a missing "url" key gives an empty string.
        mUrl = getIntent().getExtras().getString("url", "");
        //拼接用户id
        mUrl = CharacterUtil.addUrlParam(mUrl, "id", UserUtil.getInstance().getId());
        WebViewUtil.setDefaultWebSettings(bwvContent.getSettings());
        bwvContent.setWebChromeClient(new WebChromeClient());
        bwvContent.loadUrl(mUrl);
    }

    @Override
    protected void initAction() {
        // Refreshing reloads the page and hides the spinner at once, without waiting for the load
        // to finish.
        srlRefresh.setOnRefreshListener(() -> {
            bwvContent.reload();
            srlRefresh.setRefreshing(false);
        });

        bwvContent.registerHandler("js_orderdizhi", (data, function) -> {
            // The data is a JSON object whose "key" value is a path or query suffix for the
            // address page.
            Map<String, String> dataMap = JsonUtils.deserialize(data, new TypeToken<Map<String, String>>() {
            }.getType());
            String url = dataMap.get("key");
            Bundle bundle = new Bundle();
            // The suffix is concatenated with no separator, so a key of "?a=1" yields the address
            // URL followed directly by "?a=1".
            bundle.putString("url", "https://app.shop.example/index.php/User/Address" + url);
            bundle.putString("fromActivityName", ConfirmOrderActivity.class.getSimpleName());
            // Launched for a result so that onActivityResult can reload this page with the newly
            // chosen address.
            startActivityForResult(AddressActivity.class, bundle, CodeConstant.收货地址);
        });

        bwvContent.registerHandler("js_orderPay", (data, function) -> {
            // Expects {"type": ..., "key": ...}; a missing or unmatched type runs neither branch,
            // so nothing happens.
            Map<String, Object> resultMap = JsonUtils.deserialize(data, new TypeToken<Map<String, Object>>() {
            }.getType());
            String type = (String) resultMap.get("type");
            String key = (String) resultMap.get("key");
            Log.e("测试", "type: " + type);
            // 1.调起微信支付   2.已经支付成功
            if ("1".equals(type)) {
                // For type "1", key is itself a JSON string that is parsed a second time into
                // OrderInfo.
                OrderInfo orderInfo = JsonUtils.deserialize(key, OrderInfo.class);
                Log.e("测试", "订单信息: " + JsonUtils.serialize(orderInfo));
                wxPay(orderInfo);

            } else if ("2".equals(type)) {
                // For type "2", payment is already complete, so this takes the same route as a
                // WeChat success: toast, hide loading, go to PersonalFragment, post OrderEvent(2).
                Bundle bundle = new Bundle();
                ToastUtil.showToast("支付成功");
                LoadingPw.getInstance().hide();
                bundle.putString("fragmentName", PersonalFragment.class.getSimpleName());
                startActivity(MainActivity.class, bundle);
                EventBus.getDefault().post(new OrderEvent(2));
            }

        });
    }

    /**
     * Copies the server-signed fields into the reused PayReq and sends it through a fresh IWXAPI;
     * the result comes back only as a WXPayEvent.
     */
    private void wxPay(OrderInfo orderInfo) {
        if (mWXPayReq == null) {
            mWXPayReq = new PayReq();
        }

        mWXPayReq.appId = orderInfo.appId;
        mWXPayReq.partnerId = orderInfo.partnerId;
        mWXPayReq.prepayId = orderInfo.prepayId;
        mWXPayReq.packageValue = orderInfo.packageValue;
        mWXPayReq.nonceStr = orderInfo.nonceStr;
        mWXPayReq.timeStamp = orderInfo.timestamp;
        mWXPayReq.sign = orderInfo.sign;

        // A new API instance is created and registered on every call before sendReq, because
        // mWXApi is not reused between payments.
        mWXApi = WXAPIFactory.createWXAPI(this, null);
        mWXApi.registerApp("YOUR_WECHAT_APP_ID");
        mWXApi.sendReq(mWXPayReq);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        bwvContent.reload();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The true flag is applied on every onStart, so the status-bar content setting returns
        // after other screens change it.
        StatusBarUtil.setStatusBarContentColor(this, true);
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads only when the address screen reports RESULT_OK; a cancelled pick leaves the page
        // unchanged.
        if (requestCode == CodeConstant.收货地址 && resultCode == RESULT_OK) {
            bwvContent.reload();
            Log.e("测试", "url: " + mUrl);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getWXPayEvent(WXPayEvent wxPayEvent) {
        int payResult = wxPayEvent.payResult;
        Bundle bundle = new Bundle();
        switch (payResult) {
            case 0:
                ToastUtil.showToast("支付成功");
                LoadingPw.getInstance().hide();
                bundle.putString("fragmentName", PersonalFragment.class.getSimpleName());
                startActivity(MainActivity.class,bundle);
                EventBus.getDefault().post(new OrderEvent(2));
                break;

            case -1:
                ToastUtil.showToast("支付失败");
                LoadingPw.getInstance().hide();
                bundle.putString("fragmentName", PersonalFragment.class.getSimpleName());
                startActivity(MainActivity.class,bundle);
                EventBus.getDefault().post(new OrderEvent(1));
                break;

            case -2:
                ToastUtil.showToast("支付取消");
                LoadingPw.getInstance().hide();
                bundle.putString("fragmentName", PersonalFragment.class.getSimpleName());
                startActivity(MainActivity.class,bundle);
                EventBus.getDefault().post(new OrderEvent(1));
                break;
            default:
                ToastUtil.showToast("支付失败");
                LoadingPw.getInstance().hide();
                bundle.putString("fragmentName", PersonalFragment.class.getSimpleName());
                startActivity(MainActivity.class,bundle);
                EventBus.getDefault().post(new OrderEvent(1));
                break;

        }

    }

    @Override
    public Context context() {
        return this;
    }


}
