/*
 * Collects an upgrade application (name, phone, region, address, guild, career, reason), sends it
 * through the presenter, and then either finishes or opens a payment screen. The region comes from
 * a bottom popup that steps through province, city and county lists on one adapter, with
 * mAreaLevel tracking the current step. For the seven names in isSpecialArea, the city step is
 * skipped. The fee shown comes from a sticky PayAmount event. A payment result with request code
 * 10 and RESULT_OK sets mIsPaid and closes the host activity.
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
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.solleria.xiaoyao.R;
import com.solleria.xiaoyao.adapter.ProfileAreaChoiceAdapter;
import com.solleria.xiaoyao.annotation.BindEventBus;
import com.solleria.xiaoyao.base.BaseFragment;
import com.solleria.xiaoyao.contract.UpgradePermissionXiaoYaoContract;
import com.solleria.xiaoyao.entity.ProvinceEntity;
import com.solleria.xiaoyao.entity.bean.PayAmount;
import com.solleria.xiaoyao.entity.bean.UpgradePermission;
import com.solleria.xiaoyao.listener.OnResultListener;
import com.solleria.xiaoyao.mvp.presenter.UpgradePermissionXiaoYaoPresenter;
import com.solleria.xiaoyao.mvp.view.activity.CommonWebViewActivity;
import com.solleria.xiaoyao.mvp.view.activity.PayActivity;
import com.solleria.xiaoyao.util.AreaChoiceUtil;
import com.solleria.xiaoyao.util.ToastUtil;
import com.solleria.xiaoyao.util.UserUtil;
import com.solleria.xiaoyao.util.WindowUtil;
import com.solleria.xiaoyao.widget.popupwindow.LoadingPw;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Receives PayAmount through the sticky subscriber getPayAmountEvent, so a fee posted before this
 * fragment subscribed is still shown.
 */
@BindEventBus
public class UpgradePermissionXiaoYaoFragment extends BaseFragment<UpgradePermissionXiaoYaoContract.Presenter> implements UpgradePermissionXiaoYaoContract.View {


    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.tv_city)
    TextView tvCity;
    @BindView(R.id.et_detail)
    EditText etDetail;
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
     * Starts as agreed and is flipped by the iv_protocol click; upgrade() refuses to submit while
     * it is false.
     */
    private boolean mIsAgreeProtocol = true;

    private PopupWindow mAreaChoicePopupwindow; // 地区选择 popupWindow
    private ImageView iv_cancel;//关闭地区选择面板
    private RecyclerView rv_area_list;// 省／市／区 列表容器
    private TextView tv_province_label, tv_city_label, tv_county_label;//地区选择类型
    private TextView tvEnsure;
    private List<ProvinceEntity> mProvinces;//省市区实体
    /**
     * Current picker step: 1 province, 2 city, 3 county. The item listener's switch uses it to
     * decide whether to advance or finish.
     */
    private int mAreaLevel = 1;
    /**
     * Set only in onActivityResult after a successful payment. In upgrade's onSuccess, it decides
     * between finishing and opening PayActivity.
     */
    private boolean mIsPaid;

    @Override
    protected void initData() {
        // upgrade() calls mPresenter, so this must run before any submit click.
        mPresenter = new UpgradePermissionXiaoYaoPresenter(this);
    }

    @Override
    protected void initView() {

    }


    @Override
    protected void initAction() {

    }

    /**
     * Builds a new popup on every open and resets the step to 1, so each open starts again from
     * the province list.
     */
    private void showAreaChoicePW(View v) {
        mAreaLevel = 1;
        //背景容器
        LinearLayout parentLayout = new LinearLayout(getContext());
        parentLayout.setOrientation(LinearLayout.VERTICAL);
        //中间容器
        View contrntLayout = LayoutInflater.from(getContext())
                .inflate(R.layout.layout_area_choice, parentLayout,
                        true);
        //初始化
        iv_cancel = contrntLayout.findViewById(R.id.iv_cancel);
        tvEnsure = contrntLayout.findViewById(R.id.tv_ensure);
        // The ensure button is hidden, so a selection can only be completed by tapping a county at
        // step 3.
        tvEnsure.setVisibility(View.GONE);
        tv_province_label = contrntLayout.findViewById(R.id.tv_province_label);
        tv_city_label = contrntLayout.findViewById(R.id.tv_city_label);
        tv_county_label = contrntLayout.findViewById(R.id.tv_county_label);
        rv_area_list = contrntLayout.findViewById(R.id.rv_area_list);

        // The province, city and county data is parsed from the asset file once and reused on
        // later opens.
        if (mProvinces == null) {
            mProvinces = AreaChoiceUtil.getProvinceCityCountyData(getContext(), "json/province_city_county.json");
        }
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        rv_area_list.setLayoutManager(linearLayoutManager);
        ProfileAreaChoiceAdapter areaChoiceAdapter = new ProfileAreaChoiceAdapter(getContext(), mProvinces
        );
        rv_area_list.setAdapter(areaChoiceAdapter);

        //组装PopupWindow
        mAreaChoicePopupwindow = new PopupWindow();
        mAreaChoicePopupwindow.setContentView(parentLayout);
        mAreaChoicePopupwindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        mAreaChoicePopupwindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        mAreaChoicePopupwindow.setBackgroundDrawable(getResources().getDrawable(R.color.white));
        // Outside touches dismiss the popup, which fires the dismiss listener that removes the
        // dimming.
        mAreaChoicePopupwindow.setOutsideTouchable(true);
        mAreaChoicePopupwindow.setFocusable(true);
        //设置窗体吊起的背景
        WindowUtil.setWindowOutsideBackground(mContext, 0.4f);
        //设置窗体展示的位置
        mAreaChoicePopupwindow.showAtLocation(v, Gravity.BOTTOM, 0, 0);

        initAreaChoiceAction(areaChoiceAdapter);
    }

    /**
     * Label clicks jump back to a step, and item clicks move forward. adapter.getPosition(n) gives
     * the selected index at step n, and every list is read from mProvinces through those indices.
     */
    private void initAreaChoiceAction(ProfileAreaChoiceAdapter areaChoiceAdapter) {
        tv_province_label.setOnClickListener(v -> {
            mAreaLevel = 1;
            setAreaLabelTextColorAndBackground(tv_province_label);
            areaChoiceAdapter.setAreaLevel(mAreaLevel);
            areaChoiceAdapter.setData(mProvinces);
            areaChoiceAdapter.notifyDataSetChanged();
        });
        tv_city_label.setOnClickListener(v -> {
            mAreaLevel = 2;
            setAreaLabelTextColorAndBackground(tv_city_label);
            areaChoiceAdapter.setAreaLevel(mAreaLevel);
            // The city list belongs to the province selected at step 1.
            areaChoiceAdapter.setData(mProvinces.get(areaChoiceAdapter.getPosition(1)).getCityList());
            areaChoiceAdapter.notifyDataSetChanged();
        });
        tv_county_label.setOnClickListener(v -> {
            mAreaLevel = 3;
            setAreaLabelTextColorAndBackground(tv_county_label);
            areaChoiceAdapter.setAreaLevel(mAreaLevel);
            ProvinceEntity provinceEntity = mProvinces.get(areaChoiceAdapter.getPosition(1));
            // For a special area the city step was skipped, so counties come from the first city
            // entry; for example, 北京市 shows getCityList().get(0).getAreaList().
            areaChoiceAdapter.setData(
                    isSpecialArea(provinceEntity.getName()) ?
                            provinceEntity.getCityList().get(0).getAreaList()
                            : provinceEntity.getCityList().get(areaChoiceAdapter.getPosition(2)).getAreaList());
            areaChoiceAdapter.notifyDataSetChanged();
        });
        //选择地区监听事件
        areaChoiceAdapter.setOnItemEventListener((view, data, position, type) -> {
            // The indices are read from the adapter at click time; steps 1 and 2 use them to
            // choose the next list to show.
            int provincePosition = areaChoiceAdapter.getPosition(1);
            int cityPosition = areaChoiceAdapter.getPosition(2);
            int countyPosition = areaChoiceAdapter.getPosition(3);
            switch (mAreaLevel) {
                case 1:
                    tv_province_label.setText(String.valueOf(data));
                    // Special areas hide the city label and go straight to step 3 with the first
                    // city's counties.
                    if (isSpecialArea(String.valueOf(data))) {
                        tv_city_label.setText("请选择");
                        tv_city_label.setVisibility(View.GONE);
                        tv_county_label.setText("请选择");
                        setAreaLabelTextColorAndBackground(tv_county_label);
                        tv_county_label.setVisibility(View.VISIBLE);
                        mAreaLevel = 3;
                        areaChoiceAdapter.setAreaLevel(mAreaLevel);
                        areaChoiceAdapter.setData(mProvinces.get(provincePosition).getCityList().get(0).getAreaList());
                    } else {
                        // For an ordinary province, the city label is shown and the county label
                        // stays hidden until a city is picked.
                        tv_city_label.setText("请选择");
                        setAreaLabelTextColorAndBackground(tv_city_label);
                        tv_city_label.setVisibility(View.VISIBLE);
                        tv_county_label.setText("请选择");
                        tv_county_label.setVisibility(View.GONE);
                        mAreaLevel = 2;
                        areaChoiceAdapter.setAreaLevel(mAreaLevel);
                        areaChoiceAdapter.setData(mProvinces.get(provincePosition).getCityList());
                    }
                    areaChoiceAdapter.notifyDataSetChanged();
                    break;
                case 2:
                    // Picking a city moves to the county list of that city inside the selected
                    // province.
                    mAreaLevel = 3;
                    tv_city_label.setText(String.valueOf(data));
                    tv_county_label.setVisibility(View.VISIBLE);
                    tv_county_label.setText("请选择");
                    setAreaLabelTextColorAndBackground(tv_county_label);
                    areaChoiceAdapter.setAreaLevel(mAreaLevel);
                    areaChoiceAdapter.setData(mProvinces.get(provincePosition).getCityList().get(cityPosition).getAreaList());
                    areaChoiceAdapter.notifyDataSetChanged();
                    break;
                case 3:
                    // Picking a county closes the popup, and the dismiss listener clears the
                    // dimming. The adapter's selections, joined by ",", are written to tvCity,
                    // which upgrade() sends as "city".
                    tv_county_label.setText(String.valueOf(data));
                    mAreaChoicePopupwindow.dismiss();
                    tvCity.setText(areaChoiceAdapter.getCustomFormatAddressData(","));
                    break;
            }
        });
        //关闭地区选择popupwindow
        iv_cancel.setOnClickListener(v -> {
            // The dismiss listener also restores the background, so this reset is repeated without
            // effect.
            mAreaChoicePopupwindow.dismiss();
            WindowUtil.setWindowOutsideBackground(getActivity(), 1.0f);
        });

        mAreaChoicePopupwindow.setOnDismissListener(() -> {
            WindowUtil.setWindowOutsideBackground(getActivity(), 1.f);
        });
    }

    /**
     * Exact string match against the four municipalities and three special regions listed. A null
     * argument returns false because equals(null) is false.
     */
    private boolean isSpecialArea(String area) {
        String[] temp = {"北京市", "天津市", "上海市", "重庆市", "香港特别行政区", "澳门特别行政区", "台湾省"};
        for (String str : temp) {
            if (str.equals(area)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Marks the given label red with an underline and resets the other two to black on white,
     * matching by view id. A null argument changes nothing.
     */
    private void setAreaLabelTextColorAndBackground(View v) {
        TextView[] textViews = new TextView[]{tv_province_label, tv_city_label, tv_county_label};
        if (v == null) {
            return;
        }
        for (TextView area : textViews) {
            if (area.getId() == v.getId()) {
                area.setTextColor(Color.parseColor("#FF0000"));
                area.setBackground(getResources().getDrawable(R.drawable.layer_list_underline_red));
            } else {
                area.setTextColor(Color.parseColor("#000000"));
                area.setBackgroundColor(Color.parseColor("#FFFFFF"));
            }
        }
    }

    /**
     * Builds the request with type fixed at 4. Text fields are trimmed, but city is sent exactly
     * as tvCity shows it. If the protocol is not agreed, it shows a toast and returns before the
     * loading popup appears.
     */
    private void upgrade() {
        Map<String, Object> map = new HashMap<>();
        map.put("id", UserUtil.getInstance().getId());
        map.put("type", 4);
        map.put("name", etName.getText().toString().trim());
        map.put("phone", etPhone.getText().toString().trim());
        map.put("city", tvCity.getText().toString());
        map.put("detail", etDetail.getText().toString().trim());
        map.put("guild", etGuild.getText().toString().trim());
        map.put("career", etCareer.getText().toString().trim());
        map.put("reason", etReason.getText().toString().trim());
        if (!mIsAgreeProtocol) {
            ToastUtil.showToast("请同意用户协议");
            return;
        }
        // The loading popup is anchored to the submit button and hidden in both callbacks.
        LoadingPw.getInstance().show(tvSubmit, mContext);
        mPresenter.upgrade(map, new OnResultListener<UpgradePermission, String>() {

            @Override
            public void onSuccess(UpgradePermission result) {
                super.onSuccess(result);
                LoadingPw.getInstance().hide();
                // If already paid, the host finishes. Otherwise the price and orderId from the
                // server go to PayActivity, and request code 10 is checked in onActivityResult.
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
            public void onFailure(String msg, Throwable throwable) {
                super.onFailure(msg, throwable);
                // The server message is shown and the form stays filled, so the user can submit
                // again.
                ToastUtil.showToast(msg);
                LoadingPw.getInstance().hide();
            }
        });
    }

    @Override
    public Context context() {
        return mContext;
    }

    @OnClick({R.id.tv_city, R.id.ll_protocol, R.id.iv_protocol, R.id.tv_submit})
    public void onViewClicked(View view) {
        // ButterKnife's binding routes all four annotated views here and tells them apart by id.
        switch (view.getId()) {
            case R.id.tv_city:
                showAreaChoicePW(view);
                break;
            case R.id.ll_protocol:
                // Opens the agreement page in CommonWebViewActivity, passing its title and
                // address.
                Bundle bundle = new Bundle();
                bundle.putString("title", "小妖同城升级协议");
                bundle.putString("url", "https://app.upgrade-host.example/index.php/Index/userXieyi/type/3");
                startActivity(CommonWebViewActivity.class, bundle);
                break;
            case R.id.iv_protocol:
                // Toggles the agreement flag and keeps the checkbox icon in step with it.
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
    protected int getLayoutId() {
        return R.layout.fragment_upgrade_permission_xiao_yao;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 10 with RESULT_OK counts as paid; a cancelled payment leaves the form
        // open for another try.
        if (requestCode == 10 && resultCode == Activity.RESULT_OK) {
            mIsPaid = true;
            ToastUtil.showToast("提交成功，等待审核");
            getActivity().finish();
        }
    }

    /**
     * Because the event is sticky and handled on the main thread, the last PayAmount posted is
     * shown on subscription; for example, xiaoyao 99 displays "￥99".
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void getPayAmountEvent(PayAmount payAmount) {
        int xiaoyao = payAmount.xiaoyao;
        tvPayAmount.setText("￥" + xiaoyao);
    }

}
