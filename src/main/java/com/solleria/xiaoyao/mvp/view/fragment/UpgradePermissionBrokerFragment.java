/*
 * Collects the broker upgrade form, submits it through the presenter and sends the user to payment
 * when the server answers with an order. A tap on the submit view calls upgrade, which builds a
 * request map from the user's id and the trimmed text fields. Its success callback either finishes
 * the host activity or opens PayActivity under request code 10. onActivityResult closes the host
 * activity once that payment returns RESULT_OK, and a sticky PayAmount event fills in the price
 * label.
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
import com.solleria.xiaoyao.contract.UpgradePermissionBrokerContract;
import com.solleria.xiaoyao.entity.bean.PayAmount;
import com.solleria.xiaoyao.entity.bean.UpgradePermission;
import com.solleria.xiaoyao.listener.OnResultListener;
import com.solleria.xiaoyao.mvp.presenter.UpgradePermissionBrokerPresenter;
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
 * @describe: 经纪人升级 fragment
 */

@BindEventBus
public class UpgradePermissionBrokerFragment extends BaseFragment<UpgradePermissionBrokerContract.Presenter> implements UpgradePermissionBrokerContract.View {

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
     * Agreement starts as accepted. Only the checkbox tap in onViewClicked flips it, and upgrade
     * refuses to submit while it is false.
     */
    private boolean mIsAgreeProtocol = true;
    /**
     * Set only when the payment screen returns RESULT_OK; the success callback in upgrade reads it
     * to choose between finishing and opening payment.
     */
    private boolean mIsPaid;

    @Override
    protected void initData() {
        // upgrade calls mPresenter without a null check, so this must have run before any submit
        // tap arrives.
        mPresenter = new UpgradePermissionBrokerPresenter(this);
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initAction() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_upgrade_permission_broker;
    }

    @Override
    public Context context() {
        return mContext;
    }

    private void upgrade() {
        //网络请求
        Map<String, Object> params = new HashMap<>();
        // type 2 separates this request from the counselor form, which sends 3. Each text field is
        // trimmed, so whitespace-only input goes out as an empty string; no field is checked for
        // emptiness here.
        params.put("id", UserUtil.getInstance().getId());
        params.put("type", 2);
        params.put("name", etName.getText().toString().trim());
        params.put("phone", etPhone.getText().toString().trim());
        params.put("city", etCity.getText().toString().trim());
        params.put("guild", etGuild.getText().toString().trim());
        params.put("career", etCareer.getText().toString().trim());
        params.put("reason", etReason.getText().toString().trim());
        // The agreement check runs after the map is built, so a refused submit just discards it:
        // nothing is sent and no loading popup appears.
        if (!mIsAgreeProtocol) {
            ToastUtil.showToast("请同意用户协议");
            return;
        }
        // The loading popup is anchored to the submit view and is hidden again in both callbacks.
        LoadingPw.getInstance().show(tvSubmit, mContext);
        mPresenter.upgrade(params, new OnResultListener<UpgradePermission, String>() {
            @Override
            public void onSuccess(UpgradePermission result) {
                super.onSuccess(result);
                LoadingPw.getInstance().hide();
                // Before any payment, the result's price and orderId go to PayActivity; request
                // code 10 is matched again in onActivityResult.
                if (mIsPaid) {
                    ToastUtil.showToast("升级成功");
                    getActivity().finish();
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putInt("price", result.price);
                    bundle.putString("orderId", result.orderId);
                    startActivityForResult(PayActivity.class, bundle, 10);
                }
            }

            @Override
            public void onFailure(String result, Throwable ex) {
                super.onFailure(result, ex);
                // The failure string from the presenter is shown as the toast text as it is.
                ToastUtil.showToast(result);
                LoadingPw.getInstance().hide();
            }
        });
    }

    @OnClick({R.id.ll_protocol, R.id.iv_protocol, R.id.tv_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Opens the agreement page in the shared web view screen, passing its title and page
            // address as extras.
            case R.id.ll_protocol:
                Bundle bundle = new Bundle();
                bundle.putString("title", "经纪人升级协议");
                bundle.putString("url", "https://app.example/index.php/Index/userXieyi/type/1");
                startActivity(CommonWebViewActivity.class, bundle);
                break;
            case R.id.iv_protocol:
                // Flips the agreement flag and swaps the icon to match, e.g. true becomes false
                // and shows the unchecked drawable.
                if (mIsAgreeProtocol) {
                    mIsAgreeProtocol = false;
                    ivProtocol.setImageResource(R.drawable.ic_unchecked);
                } else {
                    mIsAgreeProtocol = true;
                    ivProtocol.setImageResource(R.drawable.ic_checked);
                }
                break;
            case R.id.tv_submit:
                upgrade();
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Only request code 10 is handled. A cancelled payment leaves the form open and
            // mIsPaid false, so another submit starts the same path again.
            case 10:
                if (resultCode == Activity.RESULT_OK) {
                    mIsPaid = true;
                    ToastUtil.showToast("提交成功，等待审核");
                    getActivity().finish();
                }
                break;
        }
    }

    /**
     * sticky = true means a PayAmount posted before this subscriber registers is still delivered
     * on registration, on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void getPayAmountEvent(PayAmount payAmount) {
        int brokerPayAmount = payAmount.jingji;
        // The broker price comes from the jingji field, e.g. jingji = 199 makes the label read
        // ￥199.
        tvPayAmount.setText("￥" + brokerPayAmount);
    }
}
