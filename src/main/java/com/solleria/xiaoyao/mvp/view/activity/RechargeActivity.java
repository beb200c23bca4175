/*
 * Shows the account balance and lets the user pick a preset amount or type their own, then turns
 * the chosen amount into a recharge order and hands that order to the WeChat Open SDK for payment.
 * initData fetches the balance after a short delay. onViewClicked tracks the selection in
 * mRechargeType and tvPrevious, and on confirm it posts the order request. wxPay sends the
 * returned order fields to the SDK. The outcome comes back as a WXPayEvent, which getWXPayEvent
 * turns into a toast, an activity result and finish. The loading popup shown on confirm stays up
 * across this round trip and is hidden by whichever step ends it.
 */
package com.solleria.xiaoyao.mvp.view.activity;

import android.graphics.Color;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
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
import com.solleria.xiaoyao.api.UserApi;
import com.solleria.xiaoyao.base.BaseActivity;
import com.solleria.xiaoyao.entity.bean.OrderInfo;
import com.solleria.xiaoyao.entity.bean.Result;
import com.solleria.xiaoyao.entity.event.WXPayEvent;
import com.solleria.xiaoyao.util.JsonUtils;
import com.solleria.xiaoyao.util.RetrofitUtil;
import com.solleria.xiaoyao.util.StatusBarUtil;
import com.solleria.xiaoyao.util.ToastUtil;
import com.solleria.xiaoyao.util.UserUtil;
import com.solleria.xiaoyao.widget.popupwindow.LoadingPw;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 充值页面
 */
@BindEventBus
public class RechargeActivity extends BaseActivity {
    /**
     * Codes for the four amount choices kept in mRechargeType. The confirm branch of onViewClicked
     * maps each code to the price it sends.
     */
    private static final int 充100 = 0;
    private static final int 充300 = 1;
    private static final int 充500 = 2;
    private static final int 自定义金额 = 3;

    @BindView(R.id.fl_title_bar)
    FrameLayout flTitleBar;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_balance)
    TextView tvBalance;
    @BindView(R.id.tv_recharge_100)
    TextView tvRecharge100;
    @BindView(R.id.tv_recharge_300)
    TextView tvRecharge300;
    @BindView(R.id.tv_recharge_500)
    TextView tvRecharge500;
    @BindView(R.id.et_recharge_custom)
    EditText etRechargeCustom;


    /**
     * Starts at 充100 because initData points tvPrevious at tvRecharge100. These two fields must
     * name the same choice, since each switch restyles tvPrevious as unselected.
     */
    private int mRechargeType = 充100;
    private TextView tvPrevious;
    private BigDecimal mBalance;
    private int mCustomRechargeNum;
    /**
     * Replaced by a newly created instance on every wxPay call.
     */
    private IWXAPI mWXApi;
    /**
     * Allocated on the first wxPay call and reused after that, with every field overwritten each
     * time.
     */
    private PayReq mWXPayReq;

    @Override
    protected void initAction() {

    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        // Pads the title bar by the status bar height so its content sits below the status bar.
        flTitleBar.setPadding(0, StatusBarUtil.getStatusBarHeight(this), 0, 0);
        flTitleBar.setBackgroundResource(R.drawable.shape_title_bar);
        ivBack.setImageResource(R.drawable.ic_back2);
        tvTitle.setTextColor(Color.parseColor("#ffffffff"));
        tvTitle.setText("充值");
        // Marks the 100 tile as the current selection, matching the initial mRechargeType.
        tvPrevious = tvRecharge100;

        /**
         * 请求余额
         */
        new Handler().postDelayed(() -> {
            // Runs on the main thread 200 ms after initData. The loading popup is anchored to
            // ivBack and is hidden when the answer arrives, before any finish.
            LoadingPw.getInstance().show(ivBack, this);
            // The request carries only the user id. On success, the reply's data map is read for
            // user_price.
            Map<String, Object> map = new HashMap<>();
            map.put("id", UserUtil.getInstance().getId());
            // The call runs on the io scheduler and its callbacks run on the main thread, so the
            // views can be touched directly.
            RetrofitUtil.getInstance()
                    .create(UserApi.class)
                    .getBalance(map)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<Result<Map<String, String>>>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(Result<Map<String, String>> result) {
                            // Any status other than 1 counts as failure: the server message is
                            // shown and the page closes instead of staying open without a balance.
                            if (result.status == 1) {
                                LoadingPw.getInstance().hide();
                                tvBalance.setText("账户余额: " + result.data.get("user_price") + "元");
                            } else {
                                LoadingPw.getInstance().hide();
                                ToastUtil.showToast(result.msg);
                                finish();
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            // Network or parsing errors also close the page, after a generic
                            // toast.
                            LoadingPw.getInstance().hide();
                            ToastUtil.showToast("余额获取失败");
                            finish();
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        }, 200);
    }

    /**
     * 微信支付
     */
    private void wxPay(OrderInfo orderInfo) {
        if (mWXPayReq == null) {
            mWXPayReq = new PayReq();
        }
        // Copies each order field one to one onto the SDK request. OrderInfo.timestamp feeds
        // timeStamp.
        mWXPayReq.appId = orderInfo.appId;
        mWXPayReq.partnerId = orderInfo.partnerId;
        mWXPayReq.prepayId = orderInfo.prepayId;
        mWXPayReq.packageValue = orderInfo.packageValue;
        mWXPayReq.nonceStr = orderInfo.nonceStr;
        mWXPayReq.timeStamp = orderInfo.timestamp;
        mWXPayReq.sign = orderInfo.sign;

        // A new IWXAPI is created and registered on each call, and registration comes before
        // sendReq.
        mWXApi = WXAPIFactory.createWXAPI(this, null);
        mWXApi.registerApp("YOUR_WECHAT_APP_ID");
        // sendReq only hands the request off. The result arrives later as a WXPayEvent, so the
        // loading popup is left showing here.
        mWXApi.sendReq(mWXPayReq);
    }

    /**
     * All six views funnel into this one handler, and the binding class wires each of their clicks
     * here.
     */
    @OnClick({R.id.iv_back, R.id.tv_recharge_100, R.id.tv_recharge_300, R.id.tv_recharge_500, R.id.et_recharge_custom, R.id.tv_ensure})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            // Each tile branch follows the same steps: skip if this tile is already chosen, reset
            // tvPrevious to black text on the unselected shape, highlight the tapped view with
            // white text on the selected shape, then remember it in tvPrevious.
            case R.id.tv_recharge_100:
                if (mRechargeType != 充100) {
                    mRechargeType = 充100;
                    tvPrevious.setTextColor(Color.parseColor("#000000"));
                    tvPrevious.setBackgroundResource(R.drawable.shape_balance_unselected);
                    tvRecharge100.setTextColor(Color.parseColor("#FFFFFF"));
                    tvRecharge100.setBackgroundResource(R.drawable.shape_balance_selected);
                    tvPrevious = tvRecharge100;
                }
                break;
            case R.id.tv_recharge_300:
                if (mRechargeType != 充300) {
                    mRechargeType = 充300;
                    tvPrevious.setTextColor(Color.parseColor("#000000"));
                    tvPrevious.setBackgroundResource(R.drawable.shape_balance_unselected);
                    tvRecharge300.setTextColor(Color.parseColor("#FFFFFF"));
                    tvRecharge300.setBackgroundResource(R.drawable.shape_balance_selected);
                    tvPrevious = tvRecharge300;
                }
                break;
            case R.id.tv_recharge_500:
                if (mRechargeType != 充500) {
                    mRechargeType = 充500;
                    tvPrevious.setTextColor(Color.parseColor("#000000"));
                    tvPrevious.setBackgroundResource(R.drawable.shape_balance_unselected);
                    tvRecharge500.setTextColor(Color.parseColor("#FFFFFF"));
                    tvRecharge500.setBackgroundResource(R.drawable.shape_balance_selected);
                    tvPrevious = tvRecharge500;
                }
                break;
            // The EditText can be held in tvPrevious because EditText extends TextView. Tapping it
            // only selects the custom mode; its text is read at confirm.
            case R.id.et_recharge_custom:
                if (mRechargeType != 自定义金额) {
                    mRechargeType = 自定义金额;
                    tvPrevious.setTextColor(Color.parseColor("#000000"));
                    tvPrevious.setBackgroundResource(R.drawable.shape_balance_unselected);
                    etRechargeCustom.setTextColor(Color.parseColor("#FFFFFF"));
                    etRechargeCustom.setBackgroundResource(R.drawable.shape_balance_selected);
                    tvPrevious = etRechargeCustom;
                }
                break;
            // Example: with 充300 selected, the body is id, type "1" and price 300 as an Integer.
            // With the custom field selected, price is the field's raw text as a String, so an
            // empty field sends an empty string.
            case R.id.tv_ensure:
                Map<String, Object> map = new HashMap<>();
                map.put("id", UserUtil.getInstance().getId());
                map.put("type", "1");
                switch (mRechargeType) {
                    case 充100:
                        map.put("price", 100);
                        break;
                    case 充300:
                        map.put("price", 300);
                        break;
                    case 充500:
                        map.put("price", 500);
                        break;
                    case 自定义金额:
                        map.put("price", etRechargeCustom.getText().toString());
                        break;
                }
                // Shown before the request and, on success, left up until getWXPayEvent hides it.
                LoadingPw.getInstance().show(ivBack, this);
                RetrofitUtil.getInstance()
                        .create(UserApi.class)
                        .recharge(map)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<Result<OrderInfo>>() {
                            @Override
                            public void onSubscribe(Disposable d) {

                            }

                            @Override
                            public void onNext(Result<OrderInfo> result) {
                                Log.e("测试", "result: " + JsonUtils.serialize(result));
                                // Status 1 carries the order to pay. The popup stays visible
                                // through wxPay.
                                if (result.status == 1) {
                                    Log.e("测试", "状态: 1");
                                    Log.e("测试", "数据: " + JsonUtils.serialize(result.data));
                                    wxPay(result.data);
                                } else {
                                    Log.e("测试", "状态: 0");
                                    LoadingPw.getInstance().hide();
                                    ToastUtil.showToast(result.msg);
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                Log.e("测试", "充值失败");
                                LoadingPw.getInstance().hide();
                                ToastUtil.showToast("充值失败");
                            }

                            @Override
                            public void onComplete() {

                            }
                        });
                break;
        }
    }

    /**
     * Runs on the main thread when a WXPayEvent is posted. Every branch hides the loading popup
     * and finishes.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getWXPayEvent(WXPayEvent event) {
        switch (event.payResult) {
            case -2:
                ToastUtil.showToast("支付取消");
                LoadingPw.getInstance().hide();
                finish();
                break;
            case -1:
                ToastUtil.showToast("支付失败");
                LoadingPw.getInstance().hide();
                finish();
                break;
            // 0 is the only code that sets RESULT_OK. The other branches finish without setting a
            // result, so the caller gets RESULT_CANCELED.
            case 0:
                ToastUtil.showToast("支付成功");
                LoadingPw.getInstance().hide();
                // 支付成功，返回结果
                setResult(RESULT_OK);
                finish();
                break;
            // Any code other than -2, -1 and 0 lands here and gets the same toast as -1.
            default:
                ToastUtil.showToast("支付失败");
                LoadingPw.getInstance().hide();
                finish();
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_recharge;
    }
}
