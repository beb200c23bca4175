/*
 * Lets the user withdraw part of a balance to a bank card. initData reads the balance and a JSON
 * card from the intent extras and shows them. Later BankCardEvent messages can replace or clear
 * the card, so mBalance and mBankCard are shared by initData, the event handler and the submit
 * click. On submit the typed amount is checked against zero, the balance and the card. It is then
 * sent through UserApi.withdraw on an IO thread, and the result is handled on the main thread
 * while a loading popup is shown.
 */
package com.solleria.xiaoyao.mvp.view.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.solleria.xiaoyao.R;
import com.solleria.xiaoyao.annotation.BindEventBus;
import com.solleria.xiaoyao.api.UserApi;
import com.solleria.xiaoyao.base.BaseActivity;
import com.solleria.xiaoyao.constant.CommonConstant;
import com.solleria.xiaoyao.entity.BankCard;
import com.solleria.xiaoyao.entity.bean.Result;
import com.solleria.xiaoyao.entity.event.BankCardEvent;
import com.solleria.xiaoyao.util.ImageLoadUtils;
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
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * registerBankCardEvent below is an EventBus subscriber, so it only receives card events while
 * this activity is registered with EventBus.
 */
@BindEventBus
public class WithdrawMoneyActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_operate)
    ImageView ivOperate;
    @BindView(R.id.tv_operate)
    TextView tvOperate;
    @BindView(R.id.fl_title_bar)
    FrameLayout flTitleBar;
    @BindView(R.id.et_withdraw_money_num)
    EditText etWithdrawMoneyNum;
    @BindView(R.id.tv_account_num)
    TextView tvAccountNum;
    @BindView(R.id.iv_bank_icon)
    ImageView ivBankIcon;
    @BindView(R.id.tv_bank_name)
    TextView tvBankName;
    @BindView(R.id.tv_submit)
    TextView tvSubmit;

    /**
     * Upper limit for a withdrawal, parsed from the "balance" extra, which defaults to "0" when
     * missing.
     */
    private BigDecimal mBalance;
    /**
     * Card the money goes to. It is null until one is passed in or chosen, and reset to null when
     * that card is removed. While it is null, submit stops with the "select a card" toast.
     */
    private BankCard mBankCard;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_withdraw_money;
    }

    @Override
    protected void initData() {
        flTitleBar.setPadding(0, StatusBarUtil.getStatusBarHeight(this), 0, 0);
        ivBack.setImageResource(R.drawable.ic_back2);
        ivBack.setColorFilter(Color.parseColor("#000000"));
        tvTitle.setText("提现");
        tvTitle.setTextColor(Color.parseColor("#000000"));

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            String balance = bundle.getString("balance", "0");
            // A missing card extra becomes an empty string for JsonUtils.deserialize; the null
            // check below covers the case where no card comes back.
            String bankCard = bundle.getString("bankCard", "");
            Log.e("测试", "balance: " + balance);
            Log.e("测试", "bankCard: " + bankCard);

            // BigDecimal keeps the amount exact for the compareTo in submit, so a value such as
            // 0.10 is not rounded as a double would be.
            mBalance = new BigDecimal(balance);
            mBankCard = JsonUtils.deserialize(bankCard, BankCard.class);

            // Shows the raw extra string rather than the parsed value, so the text stays as it was
            // sent, trailing zeros included.
            tvAccountNum.setText("￥" + balance);

            if (mBankCard != null) {
                ImageLoadUtils.getInstance().display(this, ivBankIcon, mBankCard.bankIconUrl);
                ivBankIcon.setVisibility(View.VISIBLE);
                // Label is the bank name plus the last four digits of the card number, e.g. name
                // "Bank" and number "6222000011112222" give "Bank(2222)".
                tvBankName.setText(mBankCard.bankName + "(" + mBankCard.bankCardNum.substring(mBankCard.bankCardNum.length() - 4) + ")");
            }
        }
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initAction() {
        // Opens the card list; the card shown here then changes only through
        // registerBankCardEvent.
        ivBankIcon.setOnClickListener(v -> startActivity(BankCardListActivity.class));
        tvBankName.setOnClickListener(v -> startActivity(BankCardListActivity.class));
    }

    @Override
    protected void onStart() {
        super.onStart();
        //设置状态栏字体为黑色
        StatusBarUtil.setStatusBarContentColor(this, true);
    }


    /**
     * Submit runs its checks in order: amount non-zero, amount not above the balance, then card
     * chosen. It stops at the first check that fails and shows a toast.
     */
    @OnClick({R.id.iv_back, R.id.iv_bank_icon, R.id.tv_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_bank_icon:
            case R.id.tv_bank_name:
                startActivity(BankCardListActivity.class);
                break;
            case R.id.tv_submit:
                BigDecimal price;
                // An empty field or text that is no number, such as ".", counts as zero, so it
                // reaches the "enter amount" toast below.
                if (TextUtils.isEmpty(etWithdrawMoneyNum.getText().toString())) {
                    price = new BigDecimal("0");
                } else {
                    try {
                        price = new BigDecimal(etWithdrawMoneyNum.getText().toString());
                    } catch (NumberFormatException e) {
                        price = new BigDecimal("0");
                    }
                }

                if (price.signum() == 0) {
                    ToastUtil.showToast("请输入提现金额");
                    return;
                }

                // compareTo returns 1 only when price is larger. With a balance of 100.00, an
                // input of 100 goes on and 100.01 stops here.
                if (price.compareTo(mBalance) == 1) {
                    ToastUtil.showToast("提现金额应小于账户余额");
                    return;
                }

                if (mBankCard == null) {
                    ToastUtil.showToast("请选择银行卡");
                    return;
                }

                // Request body holds the user id, the amount as the BigDecimal string of the input
                // (input 50.5 sends "50.5") and the chosen card's id.
                Map<String, Object> map = new HashMap<>();
                map.put("id", UserUtil.getInstance().getId());
                map.put("price", price.toString());
                map.put("bankid", mBankCard.id);

                // The popup shown here is hidden in both onNext and onError, so either outcome
                // clears it.
                LoadingPw.getInstance().show(getContentView(), this);
                RetrofitUtil.getInstance().create(UserApi.class)
                        .withdraw(map)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<Result>() {
                            @Override
                            public void onSubscribe(Disposable d) {

                            }

                            @Override
                            public void onNext(Result result) {
                                LoadingPw.getInstance().hide();
                                // Status 1 means success: the activity returns RESULT_OK to its
                                // caller and closes. Any other status shows the server's msg and
                                // keeps the screen open.
                                if (result.status == 1) {
                                    ToastUtil.showToast("提现成功");
                                    setResult(RESULT_OK);
                                    finish();
                                } else {
                                    ToastUtil.showToast(result.msg);
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                // Network or parsing failures end here with a generic failure
                                // toast, and the screen stays open.
                                LoadingPw.getInstance().hide();
                                ToastUtil.showToast("提现失败");
                            }

                            @Override
                            public void onComplete() {

                            }
                        });
                break;
        }
    }

    /**
     * Runs on the main thread because it changes views. Event types other than REMOVE and CHOOSE
     * are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void registerBankCardEvent(BankCardEvent bankCardEvent) {
        int type = bankCardEvent.type;
        List<BankCard> bankCardList = bankCardEvent.bankCardList;
        List<String> bankCardIdList = bankCardEvent.bankCardIdList;
        switch (type) {
            case CommonConstant.REMOVE:
                //删除银行卡
                if (bankCardIdList != null && bankCardIdList.size() > 0 && mBankCard != null) {
                    // Only the first removed id is compared. If a removal list is ["7", "9"] and
                    // the current card has id "9", the card stays.
                    String id = bankCardIdList.get(0);
                    if (mBankCard.id.equals(id)) {
                        mBankCard = null;
                        ivBankIcon.setImageDrawable(null);
                        ivBankIcon.setVisibility(View.GONE);
                        // Resets the label to the "select a card" prompt, matching the cleared
                        // mBankCard.
                        tvBankName.setText("选择银行卡");
                    }
                }
                break;
            case CommonConstant.CHOOSE:
                //选择银行卡
                if (bankCardList != null && bankCardList.size() > 0) {
                    // The first card in the list becomes the target, and its icon and masked name
                    // replace what was shown.
                    mBankCard = bankCardList.get(0);
                    ImageLoadUtils.getInstance().display(this, ivBankIcon, mBankCard.bankIconUrl);
                    ivBankIcon.setVisibility(View.VISIBLE);
                    tvBankName.setText(mBankCard.bankName + "(" + mBankCard.bankCardNum.substring(mBankCard.bankCardNum.length() - 4) + ")");
                }
                break;
        }
    }

}
