/*
 * Collects the holder name, bank name and card number, and checks each one is non-empty after
 * trimming. It then sends them with the user id to UserApi.addBankCard. A loading popup covers the
 * request. On status 1 the returned card goes out in a BankCardEvent of type ADD on EventBus and
 * the screen finishes. Otherwise the server message or a fixed failure text is shown. The request
 * runs straight from the click handler, with no presenter.
 */
package com.solleria.xiaoyao.mvp.view.activity;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.solleria.xiaoyao.R;
import com.solleria.xiaoyao.api.UserApi;
import com.solleria.xiaoyao.base.BaseActivity;
import com.solleria.xiaoyao.constant.CommonConstant;
import com.solleria.xiaoyao.entity.BankCard;
import com.solleria.xiaoyao.entity.bean.Result;
import com.solleria.xiaoyao.entity.event.BankCardEvent;
import com.solleria.xiaoyao.util.RetrofitUtil;
import com.solleria.xiaoyao.util.StatusBarUtil;
import com.solleria.xiaoyao.util.ToastUtil;
import com.solleria.xiaoyao.util.UserUtil;
import com.solleria.xiaoyao.widget.popupwindow.LoadingPw;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 添加银行卡：成功后以 BankCardEvent(5) 把新卡交给银行卡列表
 */
public class AddBankCardActivity extends BaseActivity {

    @BindView(R.id.fl_title_bar)
    FrameLayout flTitleBar;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.et_bank_name)
    EditText etBankName;
    @BindView(R.id.et_bank_card_num)
    EditText etBankCardNum;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_bank_card;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        // White title bar, with the back arrow tinted black through a color filter and a black
        // title to match.
        flTitleBar.setPadding(0, StatusBarUtil.getStatusBarHeight(this), 0, 0);
        ivBack.setImageResource(R.drawable.ic_back2);
        ivBack.setColorFilter(Color.parseColor("#000000"));
        flTitleBar.setBackgroundColor(Color.parseColor("#FFFFFFFF"));
        tvTitle.setText("添加银行卡");
        tvTitle.setTextColor(Color.parseColor("#000000"));
    }

    @Override
    protected void initAction() {

    }

    @Override
    protected void onStart() {
        super.onStart();
        // Placed in onStart, so the status bar content color is applied again every time the
        // screen becomes visible.
        StatusBarUtil.setStatusBarContentColor(this, true);
    }

    @OnClick({R.id.iv_back, R.id.tv_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_submit:
                // Trimmed, so input of only spaces becomes "" and counts as empty below.
                String name = etName.getText().toString().trim();
                String bankName = etBankName.getText().toString().trim();
                String bankCardNum = etBankCardNum.getText().toString().trim();
                // The fields are checked in screen order; only the first empty one is reported,
                // and nothing is sent.
                if (TextUtils.isEmpty(name)) {
                    ToastUtil.showToast("持卡人不能为空");
                    return;
                }
                if (TextUtils.isEmpty(bankName)) {
                    ToastUtil.showToast("开户银行不能为空");
                    return;
                }
                if (TextUtils.isEmpty(bankCardNum)) {
                    ToastUtil.showToast("银行卡号不能为空");
                    return;
                }
                // The keys are the form names the API reads; the user id comes from UserUtil.
                Map<String, Object> map = new HashMap<>();
                map.put("id", UserUtil.getInstance().getId());
                map.put("name", name);
                map.put("bankname", bankName);
                map.put("banknum", bankCardNum);
                // The popup is anchored on the content root and is hidden on both the onNext and
                // the onError path.
                LoadingPw.getInstance().show(getContentView(), this);
                RetrofitUtil.getInstance().create(UserApi.class)
                        .addBankCard(map)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<Result<BankCard>>() {
                            @Override
                            public void onSubscribe(Disposable d) {

                            }

                            @Override
                            public void onNext(Result<BankCard> result) {
                                LoadingPw.getInstance().hide();
                                // Only status 1 counts as success; any other status keeps the
                                // screen open and shows the server's msg.
                                if (result.status == 1) {
                                    // BankCardListActivity puts the new card on top of its list.
                                    BankCardEvent event = new BankCardEvent(CommonConstant.ADD);
                                    // BankCardEvent carries a list, so the single new card is
                                    // wrapped in a one-element list.
                                    event.bankCardList = new ArrayList<>();
                                    event.bankCardList.add(result.data);
                                    EventBus.getDefault().post(event);
                                    ToastUtil.showToast("添加成功");
                                    finish();
                                } else {
                                    ToastUtil.showToast(result.msg);
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                LoadingPw.getInstance().hide();
                                // A network or parse failure keeps the entered values so the user
                                // can submit again.
                                ToastUtil.showToast("添加银行卡失败");
                            }

                            @Override
                            public void onComplete() {

                            }
                        });
                break;
        }
    }
}
