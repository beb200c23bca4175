/*
 * Shows the user's order list in a bridged web view and answers the page's JavaScript calls
 * natively. initData builds the page URL from the launch extras plus the current user id, and
 * initAction wires pull-to-refresh and five bridge handlers. These handlers open the detail,
 * review or tracking screens, cancel an order, or run a payment sheet. The sheet stores the chosen
 * method in mPayType, and the server callback later reads it to decide between calling wxPay and
 * simply reloading. The result of an external payment comes back through getWXPayEvent, and every
 * outcome ends with a reload so the page shows the current order state.
 */
package com.solleria.xiaoyao.mvp.view.activity;

import android.content.Context;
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

import androidx.appcompat.app.AlertDialog;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.google.gson.reflect.TypeToken;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.solleria.xiaoyao.R;
import com.solleria.xiaoyao.annotation.BindEventBus;
import com.solleria.xiaoyao.api.UserApi;
import com.solleria.xiaoyao.base.BaseActivity;
import com.solleria.xiaoyao.contract.OrderContract;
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
public class OrderActivity extends BaseActivity<OrderContract.Presenter> implements OrderContract.View {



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
     * Created anew on every wxPay call rather than once per activity.
     */
    private IWXAPI mWXApi;
    /**
     * Created lazily once and reused, with every field overwritten on each payment, so nothing
     * from an earlier order carries over.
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
        // Top padding equal to the status bar height keeps the title content below the status bar
        // when the bar is drawn behind it.
        flTitleBar.setPadding(0, StatusBarUtil.getStatusBarHeight(this), 0, 0);
        flTitleBar.setBackgroundResource(R.drawable.shape_title_bar);
        ivBack.setImageResource(R.drawable.ic_back2);
        tvTitle.setText("我的订单");
        tvTitle.setTextColor(Color.parseColor("#FFFFFFFF"));
        Bundle extras = getIntent().getExtras();
        // The url defaults to an empty string and the type to 0 when the launching intent leaves
        // them out.
        String url=extras.getString("url","");
        int type=extras.getInt("type",0);

        // Capacity 2 fits the two query values, the current user id and the list type, that
        // CharacterUtil.addUrlParam adds to the base url.
        Map<String,Object> map=new HashMap<>(2);
        map.put("id", UserUtil.getInstance().getId());
        map.put("type",type);

       String fullUrl= CharacterUtil.addUrlParam(url,map);
        // The settings are applied before loadUrl so that the first load already uses them.
        WebViewUtil.setDefaultWebSettings(bwvContent.getSettings());

        bwvContent.setWebChromeClient(new WebChromeClient());
        bwvContent.loadUrl(fullUrl);

    }

    @Override
    protected void initAction() {
        // The spinner is cleared at once, without waiting for the reload to finish.
        srlRefresh.setOnRefreshListener(() -> {
            bwvContent.reload();
            srlRefresh.setRefreshing(false);
        });
        // Each handler gets the page's message as a JSON string, read into a String map whose
        // "key" entry identifies the order. Here the detail URL is formed by appending that key as
        // given.
        bwvContent.registerHandler("js_orderdetail", (data, function) -> {
            Map<String,String> message = JsonUtils.deserialize(data, new TypeToken<Map<String,String>>() {}.getType());
            String key = message.get("key");
            Bundle bundle = new Bundle();
            bundle.putString("title","订单详情");
            bundle.putString("url", "https://app.shop.example/index.php/User/Orderdetail"+key);
            startActivity(OrderDetailActivity.class, bundle);
        });
        // Builds a fresh bottom payment sheet on every call; mPayType is reset to 0 so each sheet
        // starts on the first method, whatever was picked last time.
        bwvContent.registerHandler("js_goodsdetail", (data, function) -> {
            Map<String,String> message = JsonUtils.deserialize(data, new TypeToken<Map<String,String>>() {}.getType());
            View dialogPay= LayoutInflater.from(this).inflate(R.layout.dialog_webview_dialog_pay,null);
            mPayType =0;
            ImageView iv_weixin= dialogPay.findViewById(R.id.iv_weixin);
            ImageView iv_balance= dialogPay.findViewById(R.id.iv_balance);
            TextView tv_pay= dialogPay.findViewById(R.id.tv_pay);
         CommonDialog payDialog=  new CommonDialog.Builder(this)
                    .setContentView(dialogPay)
                    .setWindowWidth(-1)
                    .setGravity(Gravity.BOTTOM, 0, 0)
                    .setCancelable(true)
                    .setFocusable(true)
                    .setWindowOutsideAlpha(0.7f)
                    .show();

            // The price is shown exactly as the page sent it, with no formatting.
            tv_pay.setText("立即支付 ￥"+message.get("price"));
            dialogPay.findViewById(R.id.iv_cancel).setOnClickListener(v -> {
                payDialog.hide();
            });
            // 0 selects the first method and 1 the balance; the two listeners only swap the check
            // icons and the shared field.
            dialogPay.findViewById(R.id.ll_weixin).setOnClickListener(v -> {
                mPayType =0;
                iv_balance.setImageResource(R.drawable.ic_unchecked2);
                iv_weixin.setImageResource(R.drawable.ic_checked2);
            });
            dialogPay.findViewById(R.id.ll_balance).setOnClickListener(v -> {
                mPayType =1;
                iv_weixin.setImageResource(R.drawable.ic_unchecked2);
                iv_balance.setImageResource(R.drawable.ic_checked2);
            });
            dialogPay.findViewById(R.id.tv_pay).setOnClickListener(v -> {
                Map<String,Object> paramsMap=new HashMap<>();
                // The sheet is hidden before the request so it cannot be pressed twice while the
                // call is running.
                payDialog.hide();

                paramsMap.put("orderid",message.get("key"));
                // The server's type is one-based: mPayType 0 is sent as 1 and mPayType 1 as 2.
                // typedetail is always "1".
                paramsMap.put("type",mPayType +1);
                paramsMap.put("typedetail", "1");
                // The loading overlay is hidden in both onNext and onError, so every finished
                // request clears it.
                LoadingPw.getInstance().show(bwvContent, this);
                RetrofitUtil.getInstance().create(UserApi.class).orderPay(paramsMap)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<Result<Object>>() {
                            @Override
                            public void onSubscribe(Disposable d) {
                            }
                            @Override
                            public void onNext(Result<Object> orderPayResult) {
                                Log.e("测试", JsonUtils.serialize(orderPayResult));
                                LoadingPw.getInstance().hide();
                                // A status of 1 means success; any other value shows the server's
                                // msg.
                                if (orderPayResult.status == 1) {
                                    if (mPayType ==0) { //微信支付
                                        // data is an untyped Object, so it is serialized and read
                                        // back to turn it into an OrderInfo.
                                        OrderInfo orderInfo = JsonUtils.deserialize(JsonUtils.serialize(orderPayResult.data), OrderInfo.class);
                                            wxPay(orderInfo);
                                    } else if (mPayType ==1){ //余额支付
                                        // A balance payment is already settled by the server, so
                                        // the page reloads at once. The other branch waits for a
                                        // WXPayEvent instead.
                                        bwvContent.reload();
                                        ToastUtil.showToast("支付成功");
                                    }
                                } else {
                                    ToastUtil.showToast(orderPayResult.msg);
                                }
                            }
                            @Override
                            public void onError(Throwable e) {
                                Log.e("测试","错误: "+e.getCause()+" message: "+e.getMessage());
                                LoadingPw.getInstance().hide();
                                ToastUtil.showToast("支付失败");
                            }
                            @Override
                            public void onComplete() {
                            }
                        });
            });


        });
        // The cancel request is sent only after the user confirms; the negative button just closes
        // the dialog.
        bwvContent.registerHandler("js_orderqx", (data, function) -> {
            Map<String,String> message = JsonUtils.deserialize(data, new TypeToken<Map<String,String>>() {}.getType());
            String key = message.get("key");
            new AlertDialog.Builder(this)
                    .setMessage("是否取消订单")
                    .setPositiveButton("确认", (dialog, which) -> {

                        Map<String,Object> map=new HashMap<>();
                        map.put("orderid",key);
                        RetrofitUtil.getInstance().create(UserApi.class)
                                .cancelOrder(map)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Observer<Result>() {
                                    @Override
                                    public void onSubscribe(Disposable d) {
                                    }

                                    @Override
                                    public void onNext(Result commonResult) {
                                        // Only status 1 reloads the page; another status or a
                                        // network error only shows a failure toast and leaves the
                                        // page as it was.
                                        if (commonResult.status==1) {
                                            ToastUtil.showToast("订单取消成功");
                                            bwvContent.reload();
                                        }else {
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
                    .setNegativeButton("取消",null)
                    .setCancelable(true)
                    .show();

        });
        // Opens the review screen with the order key appended to the review path.
        bwvContent.registerHandler("js_orderpj",(data, function) -> {
            Map<String,String> message = JsonUtils.deserialize(data, new TypeToken<Map<String,String>>() {}.getType());
            String key = message.get("key");
            Bundle bundle = new Bundle();
            bundle.putString("title","评价");
            bundle.putString("url", "https://app.shop.example/index.php/User/orderraise"+key);
            startActivity(EvaluateActivity.class, bundle);
        });
        // Opens a generic web screen with the tracking page for the order key.
        bwvContent.registerHandler("js_kuaidi",(data, function) -> {
            Map<String,String> message = JsonUtils.deserialize(data, new TypeToken<Map<String,String>>() {}.getType());
            Bundle bundle = new Bundle();
            bundle.putString("title","物流信息");
            bundle.putString("url", "https://app.shop.example/index.php/User/kuaidi"+message.get("key"));
            startActivity(CommonWebViewActivity.class, bundle);
        });
    }

    /**
     * 0 for the first payment option and 1 for balance. It is shared between the sheet's listeners
     * and the response handler, which reads it when the server answers.
     */
    int mPayType =0;
    /**
     * Copies the server's prepay fields into the reusable PayReq, registers the app id and sends
     * the request. The outcome arrives later as a WXPayEvent, not as a return value.
     */
    final void wxPay(OrderInfo orderInfo) {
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
        mWXApi = WXAPIFactory.createWXAPI(this, null);
        mWXApi.registerApp("YOUR_WX_APP_ID");
        mWXApi.sendReq(mWXPayReq);
    }

    /**
     * The back arrow closes the activity.
     */
    @OnClick({R.id.iv_back})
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
        // A child screen that returns RESULT_OK for request code 10 triggers a reload, so changes
        // made there appear in the list.
        if (requestCode==10&&resultCode==RESULT_OK) {
            bwvContent.reload();
        }

    }

    /**
     * Runs on the main thread because it touches the web view. Every result code reloads the page,
     * and only ERR_OK also posts OrderEvent(2) for other subscribers.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getWXPayEvent(WXPayEvent event) {
        int payResult = event.payResult;
        Bundle bundle = new Bundle();
        switch (payResult) {
            case BaseResp.ErrCode.ERR_OK:
                bwvContent.reload();
                ToastUtil.showToast("支付成功");
                EventBus.getDefault().post(new OrderEvent(2));
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                bwvContent.reload();
                ToastUtil.showToast("支付取消");
                break;
            case BaseResp.ErrCode.ERR_COMM:
                bwvContent.reload();
                ToastUtil.showToast("支付失败");
                break;
            default:
                bwvContent.reload();
                ToastUtil.showToast("支付失败");
                break;
        }
    }
    /**
     * Gives the presenter this activity as its Context.
     */
    @Override
    public Context context() {
        return this;
    }
}
