/*
 * Pays for one order either by WeChat or from the account balance. initData reads the "price" and
 * "orderId" extras and shows the amount. Each pay button calls the presenter with a map from
 * getPayParams that differs only in type. A balance payment that succeeds finishes at once with
 * RESULT_OK. A WeChat payment first gets signed order data, hands it to the WeChat SDK, and learns
 * the outcome later through a WXPayEvent. An event code of 0 also finishes with RESULT_OK.
 */
package com.solleria.xiaoyao.mvp.view.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.solleria.xiaoyao.R;
import com.solleria.xiaoyao.annotation.BindEventBus;
import com.solleria.xiaoyao.base.BaseActivity;
import com.solleria.xiaoyao.constant.CommonConstant;
import com.solleria.xiaoyao.contract.PayContract;
import com.solleria.xiaoyao.entity.bean.OrderInfo;
import com.solleria.xiaoyao.entity.event.WXPayEvent;
import com.solleria.xiaoyao.listener.OnResultListener;
import com.solleria.xiaoyao.mvp.presenter.PayPresenter;
import com.solleria.xiaoyao.util.StatusBarUtil;
import com.solleria.xiaoyao.util.ToastUtil;
import com.solleria.xiaoyao.util.UserUtil;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 支付页面：extras "price"(int) 和 "orderId"，支付成功后返回 RESULT_OK
 */
@BindEventBus
public class PayActivity extends BaseActivity<PayContract.Presenter> implements PayContract.View {

    @BindView(R.id.fl_title_bar)
    FrameLayout flTitleBar;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_amount)
    TextView tvAmount;

    /**
     * A whole amount held as an int and shown unformatted. It stays 0 when the extras are missing.
     */
    private int mPrice;
    private String mOrderId;
    /**
     * Null until the first WeChat payment. Each WeChat attempt replaces it with a newly created
     * instance.
     */
    private IWXAPI mWXApi;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pay;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        mPresenter = new PayPresenter(this);
        flTitleBar.setPadding(0, StatusBarUtil.getStatusBarHeight(this), 0, 0);
        flTitleBar.setBackgroundResource(R.drawable.shape_title_bar);
        ivBack.setImageResource(R.drawable.ic_back2);
        tvTitle.setText("支付");
        tvTitle.setTextColor(Color.parseColor("#FFFFFFFF"));
        Bundle bundle = getIntent().getExtras();
        // With no extras at all, mPrice stays 0 and mOrderId stays null rather than "". The
        // "orderid" parameter would then be null.
        if (bundle != null) {
            mPrice = bundle.getInt("price", 0);
            mOrderId = bundle.getString("orderId", "");
        }
        // A price of 30 shows as "￥30". There are no decimals or separators, because mPrice is an
        // int.
        tvAmount.setText("￥" + mPrice);
    }

    @Override
    protected void initAction() {

    }

    /**
     * type 1 微信支付，2 余额支付
     */
    private Map<String, Object> getPayParams(int type) {
        // A new map is built on every call. The same id, order and price are sent for both payment
        // types, and only "type" changes.
        Map<String, Object> params = new HashMap<>();
        params.put("id", UserUtil.getInstance().getId());
        params.put("orderid", mOrderId);
        params.put("price", mPrice);
        params.put("type", type);
        return params;
    }

    /**
     * 微信支付
     */
    private void wxPay(OrderInfo orderInfo) {
        // Every field comes unchanged from the server's OrderInfo. The sign is computed over these
        // values, so they must be passed through exactly as received.
        PayReq payReq = new PayReq();
        payReq.appId = orderInfo.appId;
        payReq.partnerId = orderInfo.partnerId;
        payReq.prepayId = orderInfo.prepayId;
        payReq.packageValue = orderInfo.packageValue;
        payReq.nonceStr = orderInfo.nonceStr;
        payReq.timeStamp = orderInfo.timestamp;
        payReq.sign = orderInfo.sign;
        // A new API object is created and registered on every tap. registerApp comes before
        // sendReq so the request goes out under this app id.
        mWXApi = WXAPIFactory.createWXAPI(this, CommonConstant.WX_APP_ID);
        mWXApi.registerApp(CommonConstant.WX_APP_ID);
        // sendReq only hands the request to WeChat. The payment result arrives asynchronously
        // through getWXPayEvent, not here.
        mWXApi.sendReq(payReq);
    }

    @OnClick({R.id.iv_back, R.id.tv_wx_pay, R.id.tv_balance_pay})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_wx_pay:
                // Type 1 asks the server for WeChat order data. On success that data goes straight
                // to wxPay, and on failure the server message is toasted.
                mPresenter.getOrderInfo(getPayParams(1), new OnResultListener<OrderInfo, String>() {
                    @Override
                    public void onSuccess(OrderInfo orderInfo) {
                        wxPay(orderInfo);
                    }

                    @Override
                    public void onFailure(String msg, Throwable e) {
                        ToastUtil.showToast(msg);
                    }
                });
                break;
            case R.id.tv_balance_pay:
                // Type 2 charges the balance on the server side. The returned String is ignored,
                // and only success or failure matters.
                mPresenter.getOrderInfoyve(getPayParams(2), new OnResultListener<String, String>() {
                    @Override
                    public void onSuccess(String data) {
                        // setResult runs before finish, so the caller sees RESULT_OK when this
                        // screen closes.
                        setResult(RESULT_OK);
                        finish();
                    }

                    @Override
                    public void onFailure(String msg, Throwable e) {
                        ToastUtil.showToast(msg);
                    }
                });
                break;
        }
    }

    /**
     * WXPayEntryActivity 转发的微信支付结果：0 成功，-2 取消，其他失败
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getWXPayEvent(WXPayEvent event) {
        // ThreadMode.MAIN delivers the event on the main thread, so the toast and finish run
        // safely. Cancel and failure leave the screen open so either button can be tried again.
        switch (event.payResult) {
            case 0:
                setResult(RESULT_OK);
                finish();
                break;
            case -2:
                ToastUtil.showToast("支付取消");
                break;
            default:
                ToastUtil.showToast("支付失败");
                break;
        }
    }

    @Override
    public Context context() {
        // Returns the activity as the presenter's Context.
        return this;
    }
}
