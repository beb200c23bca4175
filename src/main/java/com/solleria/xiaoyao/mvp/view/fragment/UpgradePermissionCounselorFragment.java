/*
 * Drives the counselor upgrade form. It loads selectable label groups and lets the user pick
 * labels, attach ID-card and certificate images through upload screens, preview them, agree to the
 * terms and submit. initData fetches the label groups and builds one horizontal row of toggle
 * views per group; taps change the isChecked flag on the same Label objects that upgrade later
 * scans. Image paths returned by the upload screens are kept in mCardImagePathMap under fixed
 * keys, shown in the matching ImageViews and sent with the request. As in the broker form, a
 * submit either finishes the host activity or opens PayActivity, and a RESULT_OK under request
 * code 10 ends the flow.
 */
package com.solleria.xiaoyao.mvp.view.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.solleria.xiaoyao.R;
import com.solleria.xiaoyao.annotation.BindEventBus;
import com.solleria.xiaoyao.base.BaseFragment;
import com.solleria.xiaoyao.constant.CodeConstant;
import com.solleria.xiaoyao.contract.UpgradePermissionCounselorContract;
import com.solleria.xiaoyao.entity.bean.Label;
import com.solleria.xiaoyao.entity.bean.PayAmount;
import com.solleria.xiaoyao.entity.bean.UpgradePermission;
import com.solleria.xiaoyao.listener.OnResultListener;
import com.solleria.xiaoyao.mvp.presenter.UpgradePermissionCounselorPresenter;
import com.solleria.xiaoyao.mvp.view.activity.CommonWebViewActivity;
import com.solleria.xiaoyao.mvp.view.activity.PayActivity;
import com.solleria.xiaoyao.mvp.view.activity.UploadCardImageActivity;
import com.solleria.xiaoyao.mvp.view.activity.UploadIDCardImageActivity;
import com.solleria.xiaoyao.mvp.view.activity.ViewOriginalImageActivity;
import com.solleria.xiaoyao.util.DensityUtils;
import com.solleria.xiaoyao.util.ImageLoadUtils;
import com.solleria.xiaoyao.util.JsonUtils;
import com.solleria.xiaoyao.util.ToastUtil;
import com.solleria.xiaoyao.util.UserUtil;
import com.solleria.xiaoyao.widget.popupwindow.LoadingPw;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @describe: 升级医美顾问 fragment
 */

@BindEventBus
public class UpgradePermissionCounselorFragment extends BaseFragment<UpgradePermissionCounselorContract.Presenter> implements UpgradePermissionCounselorContract.View {

    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.ll_label_list)
    LinearLayout llLabelList;
    @BindView(R.id.iv_id_card_front)
    ImageView ivIdCardFront;
    @BindView(R.id.iv_id_card_back)
    ImageView ivIdCardBack;
    @BindView(R.id.iv_work_card)
    ImageView ivWorkCard;
    @BindView(R.id.iv_capacity_card)
    ImageView ivCapacityCard;
    @BindView(R.id.tv_id_card)
    TextView tvIdCard;
    @BindView(R.id.et_intro)
    EditText etIntro;
    @BindView(R.id.tv_pay_amount)
    TextView tvPayAmount;
    @BindView(R.id.ll_protocol)
    LinearLayout llProtocol;
    @BindView(R.id.iv_protocol)
    ImageView ivProtocol;

    /**
     * Holds the very list returned by the presenter. It stays null until that call succeeds, and
     * upgrade treats null as no labels chosen.
     */
    private List<List<Label>> mLabelGroupList;
    /**
     * Keys used are idCardFront, idCardBack, workCard and capacityCard. An entry appears only
     * after its upload screen returns RESULT_OK, and a later return overwrites it.
     */
    private Map<String, String> mCardImagePathMap = new HashMap<>(4);
    private boolean mIsAgreeProtocol = true;
    private boolean mIsPaid;

    @Override
    protected void initData() {
        mPresenter = new UpgradePermissionCounselorPresenter(this);
        // Rows are appended to llLabelList on each success; nothing here removes earlier rows.
        mPresenter.getLabelGroupList(new OnResultListener<List<List<Label>>, String>() {
            @Override
            public void onSuccess(List<List<Label>> result) {
                super.onSuccess(result);
                // Keeping the result lets the click handlers and upgrade share the same Label
                // objects, so a toggle is seen at submission without any copying.
                mLabelGroupList = result;
                //动态添加医美顾问标签
                for (int i = 0; i < result.size(); i++) {
                    //把每组标签添加到一个线性布局中去
                    List<Label> group = result.get(i);
                    // One centered horizontal row per group; the rows stack inside llLabelList.
                    LinearLayout llGroup = new LinearLayout(mContext);
                    llGroup.setOrientation(LinearLayout.HORIZONTAL);
                    llGroup.setGravity(Gravity.CENTER);
                    //向线性布局中添加标签
                    for (int j = 0; j < group.size(); j++) {
                        Label label = result.get(i).get(j);
                        // The layout's root must be a CheckedTextView for this cast. Inflating
                        // with a null root leaves the view without layout params until addView
                        // gives it the parent's defaults, which is why its params are read only
                        // after llGroup.addView.
                        CheckedTextView ctvLabel = (CheckedTextView) LayoutInflater.from(mContext).inflate(R.layout.layout_counselor_label, null);
                        // Each listener captures its own label and view. A tap flips isChecked and
                        // swaps background and text color, e.g. an unchecked label turns to the
                        // selected shape with white text.
                        ctvLabel.setOnClickListener(v -> {
                            if (label.isChecked) {
                                label.isChecked = false;
                                ctvLabel.setBackgroundResource(R.drawable.shape_counselor_label_unselected);
                                ctvLabel.setTextColor(Color.parseColor("#44DAE1"));
                            } else {
                                label.isChecked = true;
                                ctvLabel.setBackgroundResource(R.drawable.shape_counselor_label_selected);
                                ctvLabel.setTextColor(Color.parseColor("#FFFFFF"));
                            }
                        });
                        ctvLabel.setText(label.name);
                        llGroup.addView(ctvLabel);

                        // The cast holds because the parent is a LinearLayout. The first label in
                        // a row gets no left margin and each later one gets 19dp, so a row of
                        // three labels has two 19dp gaps.
                        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) ctvLabel.getLayoutParams();
                        if (j != 0) {
                            layoutParams.leftMargin = DensityUtils.dp2px(mContext, 19);
                        }
                        ctvLabel.setLayoutParams(layoutParams);
                    }

                    // Added before its params are read, for the same reason as the labels. The row
                    // spans the parent's width, and each row after the first is pushed down 14dp.
                    llLabelList.addView(llGroup);

                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) llGroup.getLayoutParams();
                    layoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
                    layoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
                    if (i != 0) {
                        layoutParams.topMargin = DensityUtils.dp2px(mContext, 14);
                    }
                    llGroup.setLayoutParams(layoutParams);
                }
            }

            @Override
            public void onFailure(String result, Throwable ex) {
                super.onFailure(result, ex);
                // On failure no rows are built and mLabelGroupList stays null, so a submit sends
                // an empty label list.
                ToastUtil.showToast(result);
            }
        });
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initAction() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_upgrade_permission_counselor;
    }

    @Override
    public Context context() {
        return mContext;
    }

    private void upgrade() {
        //网络请求
        Map<String, Object> params = new HashMap<>();
        //快捷标签id
        List<Object> labelIds = new ArrayList<>();
        // Collects the ids of checked labels in group order. With no groups loaded the list stays
        // empty but is still sent.
        if (mLabelGroupList != null) {
            for (List<Label> group : mLabelGroupList) {
                for (Label label : group) {
                    if (label.isChecked) {
                        labelIds.add(label.id);
                    }
                }
            }
        }
        // type 3 separates this request from the broker form's type 2.
        params.put("id", UserUtil.getInstance().getId());
        params.put("type", 3);
        // The map itself is put into the params, so only images uploaded so far are included;
        // those not yet uploaded are simply absent.
        params.put("imagePathList", mCardImagePathMap);
        params.put("name", etName.getText().toString().trim());
        params.put("phone", etPhone.getText().toString().trim());
        params.put("labelList", labelIds);
        // The introduction text goes out under the reason key, the key the broker form uses for
        // its reason field.
        params.put("reason", etIntro.getText().toString().trim());
        // As in the broker form, the agreement check comes after the map is built; a refused
        // submit sends nothing and shows no popup.
        if (!mIsAgreeProtocol) {
            ToastUtil.showToast("请同意用户协议");
            return;
        }
        // The loading popup is anchored to tvIdCard, since this fragment binds no field for its
        // submit view.
        LoadingPw.getInstance().show(tvIdCard, mContext);
        // This presenter's upgrade is declared to throw IOException; if one is thrown here it is
        // only printed.
        try {
            mPresenter.upgrade(params, new OnResultListener<UpgradePermission, String>() {
                @Override
                public void onSuccess(UpgradePermission result) {
                    super.onSuccess(result);
                    LoadingPw.getInstance().hide();
                    // mIsPaid is set only by a RESULT_OK under request code 10; before that, the
                    // success path hands price and orderId to PayActivity.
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
                    ToastUtil.showToast(result);
                    LoadingPw.getInstance().hide();
                }
            });
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @OnClick({R.id.ll_id_card, R.id.ll_work_card, R.id.ll_capacity_card, R.id.ll_protocol, R.id.iv_protocol, R.id.iv_id_card_front, R.id.iv_id_card_back, R.id.iv_work_card, R.id.iv_capacity_card, R.id.tv_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Passes the current front and back paths, which are null before the first upload, so
            // the upload screen can show them. Its result comes back under the same request code.
            case R.id.ll_id_card:
                Bundle bundle = new Bundle();
                bundle.putString("idCardFront", mCardImagePathMap.get("idCardFront"));
                bundle.putString("idCardBack", mCardImagePathMap.get("idCardBack"));
                startActivityForResult(UploadIDCardImageActivity.class, bundle, CodeConstant.上传身份证);
                break;
            case R.id.ll_work_card:
                Bundle bundleOne = new Bundle();
                // One upload screen serves both certificate kinds: the type extra selects which,
                // and the stored path for that kind is passed along.
                bundleOne.putInt("type", UploadCardImageActivity.从业证书);
                bundleOne.putString("cardImagePath", mCardImagePathMap.get("workCard"));
                startActivityForResult(UploadCardImageActivity.class, bundleOne, CodeConstant.上传从业证书);
                break;
            case R.id.ll_capacity_card:
                Bundle bundleTwo = new Bundle();
                bundleTwo.putInt("type", UploadCardImageActivity.资质证书);
                bundleTwo.putString("cardImagePath", mCardImagePathMap.get("capacityCard"));
                startActivityForResult(UploadCardImageActivity.class, bundleTwo, CodeConstant.上传资质证书);
                break;
            case R.id.ll_protocol:
                // Opens this form's agreement page in the shared web view screen.
                Bundle bundle1 = new Bundle();
                bundle1.putString("title", "医美顾问升级协议");
                bundle1.putString("url", "https://app.example/index.php/Index/userXieyi/type/2");
                startActivity(CommonWebViewActivity.class, bundle1);
                break;
            case R.id.iv_protocol:
                // Flips the agreement flag and the checkbox icon together, exactly as in the
                // broker form.
                if (mIsAgreeProtocol) {
                    mIsAgreeProtocol = false;
                    ivProtocol.setImageResource(R.drawable.ic_unchecked);
                } else {
                    mIsAgreeProtocol = true;
                    ivProtocol.setImageResource(R.drawable.ic_checked);
                }
                break;
            // The viewer receives the ID card's front and back as a JSON list, starting at the
            // tapped side (currentPosition).
            case R.id.iv_id_card_front:
                Bundle bundleThree = new Bundle();
                List<String> listOne = new ArrayList<>();
                listOne.add(mCardImagePathMap.get("idCardFront"));
                listOne.add(mCardImagePathMap.get("idCardBack"));
                bundleThree.putString("imagePathList", JsonUtils.serialize(listOne));
                //当前查看的图片下标
                bundleThree.putInt("currentPosition", 0);
                startActivity(ViewOriginalImageActivity.class, bundleThree);
                break;
            case R.id.iv_id_card_back:
                Bundle bundleFour = new Bundle();
                List<String> listTwo = new ArrayList<>();
                listTwo.add(mCardImagePathMap.get("idCardFront"));
                listTwo.add(mCardImagePathMap.get("idCardBack"));
                bundleFour.putString("imagePathList", JsonUtils.serialize(listTwo));
                //当前查看的图片下标
                bundleFour.putInt("currentPosition", 1);
                startActivity(ViewOriginalImageActivity.class, bundleFour);
                break;
            // Single-image previews send a one-element list and open the viewer at position 0.
            case R.id.iv_work_card:
                Bundle bundleFive = new Bundle();
                List<String> listThree = new ArrayList<>();
                listThree.add(mCardImagePathMap.get("workCard"));
                bundleFive.putString("imagePathList", JsonUtils.serialize(listThree));
                //当前查看的图片下标
                bundleFive.putInt("currentPosition", 0);
                startActivity(ViewOriginalImageActivity.class, bundleFive);
                break;
            case R.id.iv_capacity_card:
                Bundle bundleSix = new Bundle();
                List<String> listFour = new ArrayList<>();
                listFour.add(mCardImagePathMap.get("capacityCard"));
                bundleSix.putString("imagePathList", JsonUtils.serialize(listFour));
                //当前查看的图片下标
                bundleSix.putInt("currentPosition", 0);
                startActivity(ViewOriginalImageActivity.class, bundleSix);
                break;
            // Submission goes through upgrade, which checks only the agreement flag before
            // sending.
            case R.id.tv_submit:
                upgrade();
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each upload result is used only for RESULT_OK with non-null extras; its path is then
        // stored, the matching image view made visible and the image loaded into it.
        switch (requestCode) {
            case CodeConstant.上传身份证:
                if (resultCode == Activity.RESULT_OK) {
                    if (data != null) {
                        Bundle bundle = data.getExtras();
                        if (bundle != null) {
                            String idCardFrontPath = bundle.getString("idCardFront");
                            // Both sides are replaced together, so a missing extra stores null for
                            // that side.
                            String idCardBackPath = bundle.getString("idCardBack");
                            mCardImagePathMap.put("idCardFront", idCardFrontPath);
                            mCardImagePathMap.put("idCardBack", idCardBackPath);

                            ivIdCardFront.setVisibility(View.VISIBLE);
                            ImageLoadUtils.getInstance().display(mContext, ivIdCardFront, idCardFrontPath);

                            ivIdCardBack.setVisibility(View.VISIBLE);
                            ImageLoadUtils.getInstance().display(mContext, ivIdCardBack, idCardBackPath);
                        }
                    }
                }
                break;
            case CodeConstant.上传从业证书:
                if (resultCode == Activity.RESULT_OK) {
                    if (data != null) {
                        Bundle bundle = data.getExtras();
                        if (bundle != null) {
                            // Both certificate screens return their path under cardImagePath; the
                            // request code decides which map key it is stored under.
                            String workCardImagePath = bundle.getString("cardImagePath");
                            mCardImagePathMap.put("workCard", workCardImagePath);
                            ivWorkCard.setVisibility(View.VISIBLE);
                            ImageLoadUtils.getInstance().display(mContext, ivWorkCard, workCardImagePath);
                        }
                    }
                }
                break;
            case CodeConstant.上传资质证书:
                if (resultCode == Activity.RESULT_OK) {
                    if (data != null) {
                        Bundle bundle = data.getExtras();
                        if (bundle != null) {
                            String capacityCardImagePath = bundle.getString("cardImagePath");
                            mCardImagePathMap.put("capacityCard", capacityCardImagePath);
                            ivCapacityCard.setVisibility(View.VISIBLE);
                            ImageLoadUtils.getInstance().display(mContext, ivCapacityCard, capacityCardImagePath);
                        }
                    }
                }
                break;
            // Payment result for the PayActivity call in upgrade. RESULT_OK marks payment and
            // closes the host activity; any other result leaves the form open.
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
     * Delivered on the main thread, including a PayAmount posted before registration; this form
     * reads yimei where the broker form reads jingji.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void getPayAmountEvent(PayAmount payAmount) {
        int counselorPayAmount = payAmount.yimei;
        tvPayAmount.setText("￥" + counselorPayAmount);
    }
}
