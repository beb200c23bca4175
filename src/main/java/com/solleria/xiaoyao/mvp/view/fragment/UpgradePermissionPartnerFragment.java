/*
 * Shows the partner upgrade form, collects the entered fields and submits them through the
 * presenter. On success it either closes the screen, if already paid, or opens a payment screen
 * for the returned order. The payment screen's result, under request code 10, marks the form paid
 * and closes the host activity. The fee label is filled from a sticky PayAmount event, and a
 * checkbox image toggles the protocol agreement that gates submission. initData creates
 * mPresenter, so it must run before any click reaches upgrade.
 */
package com.solleria.xiaoyao.mvp.view.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.solleria.xiaoyao.R;
import com.solleria.xiaoyao.annotation.BindEventBus;
import com.solleria.xiaoyao.base.BaseFragment;
import com.solleria.xiaoyao.contract.UpgradePermissionPartnerContract;
import com.solleria.xiaoyao.entity.bean.PayAmount;
import com.solleria.xiaoyao.entity.bean.UpgradePermission;
import com.solleria.xiaoyao.listener.OnItemEventListener;
import com.solleria.xiaoyao.listener.OnResultListener;
import com.solleria.xiaoyao.mvp.presenter.UpgradePermissionPartnerPresenter;
import com.solleria.xiaoyao.mvp.view.activity.CommonWebViewActivity;
import com.solleria.xiaoyao.mvp.view.activity.PayActivity;
import com.solleria.xiaoyao.util.ToastUtil;
import com.solleria.xiaoyao.util.UserUtil;
import com.solleria.xiaoyao.widget.popupwindow.LoadingPw;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 申请合伙人升级页
 */
@BindEventBus
public class UpgradePermissionPartnerFragment extends BaseFragment<UpgradePermissionPartnerContract.Presenter>
        implements UpgradePermissionPartnerContract.View {

    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_city)
    EditText etCity;
    @BindView(R.id.et_guild)
    EditText etGuild;
    @BindView(R.id.et_career)
    EditText etCareer;
    @BindView(R.id.tv_pay_amount)
    TextView tvPayAmount;
    @BindView(R.id.et_reason)
    EditText etReason;
    @BindView(R.id.ll_protocol)
    LinearLayout llProtocol;
    @BindView(R.id.iv_protocol)
    ImageView ivProtocol;
    @BindView(R.id.tv_submit)
    TextView tvSubmit;

    /**
     * Starts true, so submission is allowed until the user unchecks the box; onViewClicked flips
     * this flag and the checkbox drawable together.
     */
    private boolean mIsAgreeProtocol = true;    //是否同意协议
    /**
     * Set only by onActivityResult after a successful payment; read in the upgrade success
     * callback to choose between finishing and paying.
     */
    private boolean mIsPaid;        //是否已支付
    private OnItemEventListener mOnItemEventListener;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_upgrade_permission_partner;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        // The presenter exists only after this runs; upgrade dereferences it without a check.
        mPresenter = new UpgradePermissionPartnerPresenter(this);
    }

    @Override
    protected void initAction() {

    }

    @Override
    public Context context() {
        return mContext;
    }

    @Override
    public void setOnItemEventListener(OnItemEventListener onItemEventListener) {
        this.mOnItemEventListener = onItemEventListener;
    }

    /**
     * 升级合伙人，提交数据
     */
    private void upgrade() {
        // Values are trimmed, so an entry of only spaces is sent as an empty string; no field is
        // checked for emptiness, only the agreement flag below.
        Map<String, Object> map = new HashMap<>();
        map.put("id", UserUtil.getInstance().getId());
        // The constant type value 5 is sent with every request from this screen.
        map.put("type", 5);
        map.put("name", etName.getText().toString().trim());
        map.put("phone", etPhone.getText().toString().trim());
        map.put("city", etCity.getText().toString().trim());
        map.put("guild", etGuild.getText().toString().trim());
        map.put("career", etCareer.getText().toString().trim());
        map.put("reason", etReason.getText().toString().trim());

        // With the box unchecked, a toast asks for agreement and nothing is sent.
        if (!mIsAgreeProtocol) {
            ToastUtil.showToast("请同意用户协议");
            return;
        }

        // The loading popup is anchored to the submit button and hidden in both the success and
        // failure callbacks.
        LoadingPw.getInstance().show(tvSubmit, mContext);

        mPresenter.upgrade(map, new OnResultListener<UpgradePermission, String>() {
            @Override
            public void onSuccess(UpgradePermission data) {
                super.onSuccess(data);
                LoadingPw.getInstance().hide();
                // The response's price and orderId are needed only on the unpaid branch, where
                // they become extras for PayActivity.
                if (mIsPaid) {  //已支付
                    ToastUtil.showToast("升级成功");
                    getActivity().finish();
                } else {        //未支付，去支付
                    Bundle bundle = new Bundle();
                    bundle.putInt("price", data.price);
                    bundle.putString("orderId", data.orderId);
                    // Request code 10 here must match the check in onActivityResult, or a
                    // completed payment would be ignored.
                    startActivityForResult(PayActivity.class, bundle, 10);
                }
            }

            @Override
            public void onFailure(String msg, Throwable t) {
                super.onFailure(msg, t);
                // Shows the failure message, then hides the loading popup so the form can be
                // submitted again.
                ToastUtil.showToast(msg);
                LoadingPw.getInstance().hide();
            }
        });
    }

    @OnClick({R.id.ll_protocol, R.id.iv_protocol, R.id.tv_submit})
    public void onViewClicked(View view) {
        // Only the three ids bound in @OnClick are handled; any other id falls through the switch
        // with no effect.
        switch (view.getId()) {
            case R.id.ll_protocol:  //合伙人升级协议
                Bundle bundle = new Bundle();
                bundle.putString("title", "合伙人升级协议");
                // Opens the agreement page in CommonWebViewActivity, passing its title and url as
                // extras.
                bundle.putString("url", "https://app.service.example/index.php/Index/userXieyi/type/4");
                startActivity(CommonWebViewActivity.class, bundle);
                break;
            case R.id.iv_protocol:  //用户协议复选框
                // Each tap inverts the flag and swaps the drawable, so the image always reflects
                // mIsAgreeProtocol.
                if (mIsAgreeProtocol) {
                    mIsAgreeProtocol = false;
                    ivProtocol.setImageResource(R.drawable.ic_unchecked);
                } else {
                    mIsAgreeProtocol = true;
                    ivProtocol.setImageResource(R.drawable.ic_checked);
                }
                break;
            case R.id.tv_submit:    //提交
                upgrade();
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK for request 10 counts; a cancelled payment leaves mIsPaid false and the
        // screen open, so submit can be tried again.
        if (requestCode == 10 && resultCode == Activity.RESULT_OK) {
            mIsPaid = true;
            ToastUtil.showToast("提交成功，等待审核");
            getActivity().finish();
        }
    }

    /**
     * 获取缴费金额
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void getPayAmountEvent(PayAmount payAmount) {
        // The sticky subscription still delivers the last PayAmount posted before this fragment
        // registered, and it runs on the main thread so the TextView can be set directly. Only the
        // hehuoren amount is used, prefixed with a yuan sign, so 199 becomes "￥199".
        int amount = payAmount.hehuoren;
        tvPayAmount.setText("￥" + amount);
    }
}
