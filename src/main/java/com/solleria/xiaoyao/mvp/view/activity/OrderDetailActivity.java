/*
 * Shows an order detail page in a bridged WebView and handles the page's JavaScript calls
 * natively. initData loads the URL from the intent extras, with the user id appended. initAction
 * registers handlers for editing an address, cancelling, paying, reviewing and tracking a parcel;
 * each reads a JSON object whose "key" entry holds the relevant id. Payment opens a bottom sheet
 * that stores the chosen method in mPayType and calls orderPay. A balance payment ends there,
 * while a WeChat payment hands the returned order data to the WXAPI SDK, and its outcome comes
 * back as a WXPayEvent.
 */
package com.solleria.xiaoyao.mvp.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebChromeClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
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
import com.solleria.xiaoyao.api.UserApi;
import com.solleria.xiaoyao.base.BaseActivity;
import com.solleria.xiaoyao.constant.CodeConstant;
import com.solleria.xiaoyao.entity.bean.OrderInfo;
import com.solleria.xiaoyao.entity.bean.Result;
import com.solleria.xiaoyao.entity.event.OrderEvent;
import com.solleria.xiaoyao.entity.event.WXPayEvent;
import com.solleria.xiaoyao.util.CharacterUtil;
import com.solleria.xiaoyao.util.JsonUtils;
import com.solleria.xiaoyao.util.RetrofitUtil;
import com.solleria.xiaoyao.util.StatusBarUtil;
import com.solleria.xiaoyao.util.ToastUtil;
import com.solleria.xiaoyao.util.UserUtil;
import com.solleria.xiaoyao.util.WebViewUtil;
import com.solleria.xiaoyao.widget.dialog.CommonDialog;
import com.solleria.xiaoyao.widget.popupwindow.LoadingPw;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@BindEventBus
public class OrderDetailActivity extends BaseActivity {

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

    /**
     * Created anew on every wxPay call, so each request uses a freshly registered handle.
     */
    private IWXAPI mWXApi;
    /**
     * Created once and reused across payments; wxPay overwrites every field before sending, so
     * values from an earlier order never reach a new request.
     */
    private PayReq mWXPayReq;

    /**
     * Shared by the sheet's option listeners and the orderPay callback, which reads it only when
     * the response arrives; 0 sends a WeChat request and 1 treats server success as a finished
     * balance payment.
     */
    int mPayType = 0;//支付方式  0微信  1余额

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_detail;
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initData() {
        // Pads the title bar by the status bar height so the back icon and title sit below the
        // status bar.
        flTitleBar.setPadding(0, StatusBarUtil.getStatusBarHeight(this), 0, 0);
        flTitleBar.setBackgroundResource(R.drawable.shape_title_bar);
        ivBack.setImageResource(R.drawable.ic_back2);
        tvTitle.setTextColor(Color.parseColor("#FFFFFFFF"));

        // Both extras fall back to an empty string when absent.
        Bundle bundle = getIntent().getExtras();
        String title = bundle.getString("title", "");
        String url = bundle.getString("url", "");
        // Adds the current user's id to the page URL as an "id" query parameter.
        url = CharacterUtil.addUrlParam(url, "id", UserUtil.getInstance().getId());

        tvTitle.setText(title);

        WebViewUtil.setDefaultWebSettings(bwvContent.getSettings());
        bwvContent.setWebChromeClient(new WebChromeClient());
        bwvContent.loadUrl(url);
    }

    @Override
    protected void initAction() {
        // Clears the spinner right after starting the reload rather than waiting for the page to
        // finish loading.
        srlRefresh.setOnRefreshListener(() -> {
            bwvContent.reload();
            srlRefresh.setRefreshing(false);
        });

        // The id from "key" is appended to the address page URL. The screen returns under
        // CodeConstant.收货地址, and onActivityResult reloads this page on RESULT_OK.
        bwvContent.registerHandler("js_address", (data, function) -> {
            Map<String, String> map = JsonUtils.deserialize(data, new TypeToken<Map<String, String>>() {
            }.getType());

            String id = map.get("key");
            Bundle bundle = new Bundle();
            bundle.putString("url", "https://app.shop.example/index.php/User/Address" + id);
            bundle.putString("fromActivityName", ConfirmOrderActivity.class.getSimpleName());
            startActivityForResult(AddressActivity.class, bundle, CodeConstant.收货地址);
        });

        bwvContent.registerHandler("js_orderqx", (data, function) -> {
            Map<String, String> map = JsonUtils.deserialize(data, new TypeToken<Map<String, String>>() {
            }.getType());

            String id = map.get("key");

            // Only the positive button sends cancelOrder. A status of 1 counts as success and
            // reloads the page to show the new order state; any other status and a network error
            // both show the same failure toast.
            new AlertDialog.Builder(this)
                    .setMessage("是否取消订单")
                    .setPositiveButton("确认", (dialog, which) -> {
                        Map<String, Object> paramsMap = new HashMap<>();
                        paramsMap.put("orderid", id);
                        // The request runs on the IO scheduler, and its callbacks run on the main
                        // thread because they show toasts and reload the WebView.
                        RetrofitUtil.getInstance().create(UserApi.class).cancelOrder(paramsMap)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Observer<Result>() {
                                    @Override
                                    public void onSubscribe(Disposable d) {

                                    }

                                    @Override
                                    public void onNext(Result result) {
                                        if (result.status == 1) {
                                            ToastUtil.showToast("订单取消成功");
                                            bwvContent.reload();
                                        } else {
                                            ToastUtil.showToast("订单取消失败");
                                        }
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        ToastUtil.showToast("订单取消失败");
                                    }

                                    @Override
                                    public void onComplete() {

                                    }
                                });
                    })
                    .setNegativeButton("取消", null)
                    .setCancelable(true)
                    .show();
        });

        // Opens the payment sheet for an order: "key" holds the order id and "price" the amount
        // shown on the pay button.
        bwvContent.registerHandler("js_goodsdetail", (data, function) -> {
            Map<String, String> map = JsonUtils.deserialize(data, new TypeToken<Map<String, String>>() {
            }.getType());


            View view = LayoutInflater.from(this).inflate(R.layout.dialog_webview_dialog_pay, null);
            // Resets the method so each new sheet starts at 0, not at whatever the previous sheet
            // left.
            mPayType = 0;
            ImageView ivWeixin = view.findViewById(R.id.iv_weixin);
            ImageView ivBalance = view.findViewById(R.id.iv_balance);
            TextView tvPay = view.findViewById(R.id.tv_pay);

            CommonDialog commonDialog = new CommonDialog.Builder(this)
                    .setContentView(view)
                    .setWindowWidth(-1)
                    .setGravity(Gravity.BOTTOM, 0, 0)
                    .setCancelable(true)
                    .setFocusable(true)
                    .setWindowOutsideAlpha(0.7F)
                    .show();

            // The price string is shown as sent; for example, "12.50" gives "立即支付 ￥12.50".
            tvPay.setText("立即支付 ￥" + map.get("price"));

            view.findViewById(R.id.iv_cancel).setOnClickListener((v) -> {
                commonDialog.hide();
            });

            // Each option row sets mPayType and swaps the two check icons, so exactly one option
            // appears checked.
            view.findViewById(R.id.ll_weixin).setOnClickListener((v) -> {
                mPayType = 0;
                ivBalance.setImageResource(R.drawable.ic_unchecked2);
                ivWeixin.setImageResource(R.drawable.ic_checked2);
            });
            view.findViewById(R.id.ll_balance).setOnClickListener((v) -> {
                mPayType = 1;
                ivWeixin.setImageResource(R.drawable.ic_unchecked2);
                ivBalance.setImageResource(R.drawable.ic_checked2);
            });
            view.findViewById(R.id.tv_pay).setOnClickListener((v) -> {
                Map<String, Object> paramsMap = new HashMap<>();

                commonDialog.hide();
                paramsMap.put("orderid", map.get("key"));
                // The server's type code is one more than mPayType: method 0 sends type 1 and
                // method 1 sends type 2.
                paramsMap.put("type", mPayType + 1);
                paramsMap.put("typedetail", "1");
                // The loading popup is anchored to the WebView and is hidden in both onNext and
                // onError, so it never outlives the request.
                LoadingPw.getInstance().show(bwvContent, this);

                RetrofitUtil.getInstance().create(UserApi.class).orderPay(paramsMap)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<Result<Object>>() {
                            @Override
                            public void onSubscribe(Disposable d) {

                            }

                            @Override
                            public void onNext(Result<Object> result) {

                                Log.e("测试", JsonUtils.serialize(result));

                                LoadingPw.getInstance().hide();
                                if (result.status == 1) {
                                    if (mPayType == 0) {
                                        // The data is serialised again and parsed as OrderInfo
                                        // because Result<Object> leaves it as a generic Gson
                                        // structure, not a typed bean.
                                        OrderInfo orderInfo = JsonUtils.deserialize(JsonUtils.serialize(result.data), OrderInfo.class);
                                        wxPay(orderInfo);
                                    } else if (mPayType == 1) {
                                        // A balance payment is complete once the server returns
                                        // status 1, so the page reloads here with no SDK round
                                        // trip.
                                        bwvContent.reload();
                                        ToastUtil.showToast("支付成功");
                                    }
                                } else {
                                    // On a non-success status, the server's own message is shown
                                    // instead of a fixed text.
                                    ToastUtil.showToast(result.msg);
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                Log.e("测试", "错误: " + e.getCause() + " message: " + e.getMessage());

                                LoadingPw.getInstance().hide();
                                ToastUtil.showToast("支付失败");
                            }

                            @Override
                            public void onComplete() {

                            }
                        });
            });
        });

        // Opens the review page for the order id in "key".
        bwvContent.registerHandler("js_orderpj", (data, function) -> {
            Map<String, String> map = JsonUtils.deserialize(data, new TypeToken<Map<String, String>>() {
            }.getType());

            String id = map.get("key");

            Bundle bundle = new Bundle();
            bundle.putString("title", "评价");
            bundle.putString("url", "https://app.shop.example/index.php/User/orderraise" + id);
            startActivity(EvaluateActivity.class, bundle);
        });

        // Opens the parcel tracking page for the id in "key" in a generic WebView screen.
        bwvContent.registerHandler("js_kuaidi", (data, function) -> {

            Map<String, String> map = JsonUtils.deserialize(data, new TypeToken<Map<String, String>>() {
            }.getType());

            Bundle bundle = new Bundle();
            bundle.putString("title", "物流信息");
            bundle.putString("url", "https://app.shop.example/index.php/User/kuaidi" + map.get("key"));
            startActivity(CommonWebViewActivity.class, bundle);
        });

    }

    /**
     * Copies the server's prepay fields into the reused PayReq, then creates and registers the API
     * handle and sends the request. The call returns before payment finishes; the result arrives
     * later as a WXPayEvent handled by getWXPayEvent.
     */
    final void wxPay(OrderInfo info) {
        if (null == mWXPayReq) {
            mWXPayReq = new PayReq();
        }
        mWXPayReq.appId = info.appId;
        mWXPayReq.partnerId = info.partnerId;
        mWXPayReq.prepayId = info.prepayId;
        mWXPayReq.packageValue = info.packageValue;
        mWXPayReq.nonceStr = info.nonceStr;
        mWXPayReq.timeStamp = info.timestamp;
        mWXPayReq.sign = info.sign;
        //注册支付MsgApi
        mWXApi = WXAPIFactory.createWXAPI(this, null);
        mWXApi.registerApp("YOUR_WX_APP_ID");
        //发送支付请求
        mWXApi.sendReq(mWXPayReq);
    }


    @OnClick(R.id.iv_back)
    public void onViewClicked(View view) {
        // The back icon is the only view bound to this listener, so this check always matches it.
        if (view.getId() == R.id.iv_back) {
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Ignores other request codes and cancelled results, so backing out of the address screen
        // leaves the page as it was.
        if (requestCode == CodeConstant.收货地址) {
            if (resultCode == Activity.RESULT_OK) {
                bwvContent.reload();
            }
        }
    }

    /**
     * Runs on the main thread because every branch touches the WebView. Code 0 means success, -2
     * means cancelled, and -1 or any other value means failure. Every outcome reloads the page,
     * but only success posts OrderEvent(2) and closes the screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getWXPayEvent(WXPayEvent event) {
        switch (event.payResult) {
            case 0:
                bwvContent.reload();
                ToastUtil.showToast("支付成功");
                EventBus.getDefault().post(new OrderEvent(2));
                finish();
                break;
            case -2:
                bwvContent.reload();
                ToastUtil.showToast("支付取消");
                break;
            case -1:
                bwvContent.reload();
                ToastUtil.showToast("支付失败");
                break;
            default:
                bwvContent.reload();
                ToastUtil.showToast("支付失败");
                break;
        }
    }
}
