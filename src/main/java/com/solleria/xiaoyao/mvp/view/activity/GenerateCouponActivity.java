/*
 * Collects coupon details from a form, submits them through the presenter and shows the returned
 * link so the user can copy it. initData styles the title bar and creates the presenter.
 * onViewClicked handles every click: it opens a date picker for the expiry field, copies the shown
 * link to the clipboard, or builds a parameter map from the inputs and submits it. The submit
 * callback writes the returned string into tvCouponUrl, and both copy paths read that view, so
 * copying does nothing until a submit has succeeded. A long press on the link copies it as well.
 */
package com.solleria.xiaoyao.mvp.view.activity;

import android.app.DatePickerDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnLongClick;

import com.solleria.xiaoyao.R;
import com.solleria.xiaoyao.base.BaseActivity;
import com.solleria.xiaoyao.contract.GenerateCouponContract;
import com.solleria.xiaoyao.listener.OnResultListener;
import com.solleria.xiaoyao.mvp.presenter.GenerateCouponPresenter;
import com.solleria.xiaoyao.util.DateTimeUtil;
import com.solleria.xiaoyao.util.StatusBarUtil;
import com.solleria.xiaoyao.util.ToastUtil;
import com.solleria.xiaoyao.util.UserUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

public class GenerateCouponActivity extends BaseActivity<GenerateCouponContract.Presenter> implements GenerateCouponContract.View {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.fl_title_bar)
    FrameLayout flTitleBar;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.et_money)
    EditText etMoney;
    @BindView(R.id.et_doctor_name)
    EditText etDoctorName;
    @BindView(R.id.et_hospital)
    EditText etHospital;
    @BindView(R.id.et_hospital_address)
    EditText etHospitalAddress;
    @BindView(R.id.tv_expire_date)
    TextView tvExpireDate;
    @BindView(R.id.tv_copy_coupon_url)
    TextView tvCopyCouponUrl;
    @BindView(R.id.tv_coupon_url)
    TextView tvCouponUrl;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        // Pads the title bar by the status bar height so that its content starts below the status
        // bar.
        flTitleBar.setPadding(0, StatusBarUtil.getStatusBarHeight(this), 0, 0);
        flTitleBar.setBackgroundColor(Color.parseColor("#FFFFFF"));
        ivBack.setImageResource(R.drawable.ic_back2);
        ivBack.setColorFilter(Color.parseColor("#999999"));
        tvTitle.setText("医生后台尊享券生成");
        tvTitle.setTextColor(Color.parseColor("#000000"));
        // mPresenter is assigned here, and the submit branch of onViewClicked calls it.
        mPresenter = new GenerateCouponPresenter(this);
    }

    @Override
    protected void initAction() {

    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start, so the status bar setting is applied again each time the activity
        // becomes visible.
        StatusBarUtil.setStatusBarContentColor(this, true);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_generate_coupon;
    }

    @Override
    public Context context() {
        return this;
    }

    /**
     * Opens a date picker that starts at the given yyyy-MM-dd date, or at today when the text is
     * empty, and writes the chosen date back to tvExpireDate in the same yyyy-MM-dd form.
     */
    private void chooseDate(String date) {
        if (TextUtils.isEmpty(date)) {
            // If this string does not match yyyy-MM-dd, the parse below fails and the catch block
            // falls back to the current time.
            date = DateTimeUtil.getDefaultDateStr(System.currentTimeMillis());
        }
        Calendar calendar = Calendar.getInstance();
        try {
            calendar.setTime(new SimpleDateFormat("yyyy-MM-dd").parse(date));
        } catch (ParseException e) {
            // Any text that is not yyyy-MM-dd leaves the picker starting on the current date
            // instead of failing.
            calendar = Calendar.getInstance();
        }
        DatePickerDialog pickerDialog = new DatePickerDialog(this, (datePicker, year, month, day) -> {
            String monthStr, dayStr;
            // DatePickerDialog reports months from zero, so picking March arrives as 2 and becomes
            // 3, which is then padded to "03".
            month = month + 1;
            if (month < 10) {
                monthStr = "0" + month;
            } else {
                monthStr = "" + month;
            }
            // Padding keeps the month and day at two digits, so day 5 becomes "05" and the text
            // matches the pattern the parser above accepts. Reopening the picker therefore starts
            // on the date chosen last time.
            if (day < 10) {
                dayStr = "0" + day;
            } else {
                dayStr = "" + day;
            }
            tvExpireDate.setText(year + "-" + monthStr + "-" + dayStr);
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        pickerDialog.show();
    }

    @OnClick({R.id.iv_back, R.id.tv_coupon_url, R.id.tv_copy_coupon_url, R.id.tv_expire_date
            , R.id.tv_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_coupon_url:
            case R.id.tv_copy_coupon_url:
                // An empty link view means no submit has succeeded yet, so nothing is copied and
                // no toast is shown.
                if (TextUtils.isEmpty(tvCouponUrl.getText().toString())) {
                    return;
                }
                ClipboardManager myClip = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                // "url" is only the label of the clip. The clip's content is the link text.
                ClipData myClipData = ClipData.newPlainText("url", tvCouponUrl.getText().toString());
                myClip.setPrimaryClip(myClipData);
                ToastUtil.showToast("复制成功");
                break;
            case R.id.tv_expire_date:
                chooseDate(tvExpireDate.getText().toString());
                break;
            case R.id.tv_submit:
                // Only the name is trimmed. The other fields are sent exactly as typed, and the
                // expiry is whatever text tvExpireDate currently shows.
                Map<String, Object> paramsMap = new HashMap<>();
                paramsMap.put("id", UserUtil.getInstance().getId());
                paramsMap.put("medname", etName.getText().toString().trim());
                // An empty amount is sent as 0 without parsing. Any other text is parsed as an
                // int.
                paramsMap.put("price", TextUtils.isEmpty(etMoney.getText().toString()) ? 0 : Integer.parseInt(etMoney.getText().toString()));
                paramsMap.put("doctor", etDoctorName.getText().toString());
                paramsMap.put("hospital", etHospital.getText().toString());
                paramsMap.put("address", etHospitalAddress.getText().toString());
                paramsMap.put("end_time", tvExpireDate.getText().toString());
                mPresenter.sumbit(paramsMap, new OnResultListener<String, String>() {
                    @Override
                    public void onSuccess(String s) {
                        super.onSuccess(s);
                        // The returned string becomes the text that both copy handlers read.
                        tvCouponUrl.setText(s);
                    }

                    @Override
                    public void onFailure(String s, Throwable e) {
                        super.onFailure(s, e);
                        // On failure only the message is toasted, and tvCouponUrl keeps whatever
                        // link it showed before.
                        ToastUtil.showToast(s);
                    }
                });
                break;
        }
    }

    /**
     * Returning true consumes the long press, so no click follows it. This happens even when the
     * link is empty and nothing is copied.
     */
    @OnLongClick(R.id.tv_coupon_url)
    public boolean onViewLongClicked(View v) {
        switch (v.getId()) {
            case R.id.tv_coupon_url:
                if (TextUtils.isEmpty(tvCouponUrl.getText().toString())) {
                    return true;
                }
                ClipboardManager myClip = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                ClipData myClipData = ClipData.newPlainText("url", tvCouponUrl.getText().toString());
                myClip.setPrimaryClip(myClipData);
                ToastUtil.showToast("复制成功");
                return true;
            // The long-click listener is attached only to tv_coupon_url, so this branch is not
            // reached through the binding.
            default:
                return false;
        }
    }
}
