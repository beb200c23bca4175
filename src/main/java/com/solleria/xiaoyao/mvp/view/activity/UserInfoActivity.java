/*
 * Shows and edits the logged-in user's profile: portrait, nickname, birthday, sex, and waist,
 * height and weight set on ruler widgets. initData reads the stored LoginInfo, fills in defaults,
 * and hides rows depending on which screen opened it, as named by the fromActivityName extra.
 * Ruler listeners and click handlers then keep the m-prefixed fields and the views in step. A
 * portrait comes from the camera or gallery through a bottom popup, permission checks and
 * onActivityResult, with an optional crop step. submit packs the fields into a map for the
 * presenter, and its success callback routes on the same source name, then refreshes RongIM's
 * cached current user.
 */
package com.solleria.xiaoyao.mvp.view.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.solleria.xiaoyao.R;
import com.solleria.xiaoyao.base.BaseActivity;
import com.solleria.xiaoyao.constant.CodeConstant;
import com.solleria.xiaoyao.contract.UserInfoContract;
import com.solleria.xiaoyao.entity.bean.LoginInfo;
import com.solleria.xiaoyao.listener.OnResultListener;
import com.solleria.xiaoyao.mvp.presenter.UserInfoPresenter;
import com.solleria.xiaoyao.mvp.view.fragment.PersonalFragment;
import com.solleria.xiaoyao.util.DateTimeUtil;
import com.solleria.xiaoyao.util.ImageLoadUtils;
import com.solleria.xiaoyao.util.StatusBarUtil;
import com.solleria.xiaoyao.util.ToastUtil;
import com.solleria.xiaoyao.util.UriUtil;
import com.solleria.xiaoyao.util.UserUtil;
import com.solleria.xiaoyao.util.WindowUtil;
import com.solleria.xiaoyao.widget.popupwindow.LoadingPw;
import com.zjun.widget.RuleView;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.UserInfo;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

public class UserInfoActivity extends BaseActivity<UserInfoContract.Presenter> implements UserInfoContract.View {


    /**
     * Sex codes as read from LoginInfo.user_sex and sent back as a string by submit; an empty
     * stored value is read as SEX_FEMALE.
     */
    private static final int SEX_UNKNOWN = 0;
    private static final int SEX_MALE = 1;
    private static final int SEX_FEMALE = 2;
    @BindView(R.id.fl_title_bar)
    FrameLayout flTitleBar;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.fl_portrait)
    FrameLayout flPortrait;
    @BindView(R.id.civ_portrait)
    ImageView civPortrait;
    @BindView(R.id.et_nickname)
    EditText etNickname;
    @BindView(R.id.tv_birthday)
    TextView tvBirthday;
    @BindView(R.id.tv_waistline)
    TextView tvWaistline;
    @BindView(R.id.rlv_waistline)
    RuleView rlvWaistline;
    @BindView(R.id.tv_height)
    TextView tvHeight;
    @BindView(R.id.rlv_height)
    RuleView rlvHeight;
    @BindView(R.id.tv_weight)
    TextView tvWeight;
    @BindView(R.id.rlv_weight)
    RuleView rlvWeight;
    @BindView(R.id.ll_male)
    LinearLayout llMale;
    @BindView(R.id.iv_male)
    ImageView ivMale;
    @BindView(R.id.tv_male)
    TextView tvMale;
    @BindView(R.id.ll_female)
    LinearLayout llFemale;
    @BindView(R.id.iv_female)
    ImageView ivFemale;
    @BindView(R.id.tv_female)
    TextView tvFemale;
    @BindView(R.id.ll_sex)
    LinearLayout llSex;
    @BindView(R.id.v_one)
    View vOne;
    @BindView(R.id.v_two)
    View vTwo;


    /**
     * Current selections, changed by the sex buttons and the ruler listeners and read by submit.
     */
    private int mUserSex;
    private float mYaoWei;
    private float mHeight;
    private float mWeight;
    private boolean mBodyUpdate;
    /**
     * Built on the first call to showChooseImagePw and reused on later calls.
     */
    private PopupWindow mChooseImagePw;
    /**
     * Compared with getSimpleName() of ReferrerActivity, PersonalFragment and ShootFaceActivity;
     * any other value, including null, takes the plain finish paths.
     */
    private String mFromActivityName; //跳转来源的activity
    /**
     * Sent as whid by submit; empty when extras exist without it, null when the intent carries no
     * extras.
     */
    private String mWhid;

    /**
     * Body values as loaded, after defaults; on a successful save they decide whether the
     * PersonalFragment caller gets RESULT_OK.
     */
    private float mOldYaoWei,mOldHeight,mOldWeight;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_info;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null){
            mFromActivityName = bundle.getString("fromActivityName");
            mWhid = bundle.getString("whid","");
        }
        // The presenter only exists from here on, so no presenter call may run before initData.
        mPresenter = new UserInfoPresenter(this);
        // Top padding equal to the status bar height keeps the title bar's content clear of the
        // status bar area.
        flTitleBar.setPadding(0, StatusBarUtil.getStatusBarHeight(this), 0, 0);
        ivBack.setImageResource(R.drawable.ic_back2);
        ivBack.setColorFilter(Color.parseColor("#000000"));
        tvTitle.setText("个人资料");
        tvTitle.setTextColor(Color.parseColor("#000000"));
        LoginInfo loginInfo = UserUtil.getInstance().getLoginInfo();
        // Null strings become empty so setText and the image loader always get a string.
        String userPic = loginInfo.user_pic == null ? "" : loginInfo.user_pic;
        String userName = loginInfo.user_name == null ? "" : loginInfo.user_name;
        String feteDate = loginInfo.user_feteday == null ? "" : loginInfo.user_feteday;
        // Empty fields fall back to sex 2, waist 65, height 160, weight 45; a non-numeric stored
        // value makes parseInt or parseFloat throw NumberFormatException.
        mUserSex = Integer.parseInt(TextUtils.isEmpty(loginInfo.user_sex) ? "2" : loginInfo.user_sex);
        mYaoWei = Float.parseFloat(TextUtils.isEmpty(loginInfo.user_yao) ? "65" : loginInfo.user_yao);
        mHeight = Float.parseFloat(TextUtils.isEmpty(loginInfo.user_high) ? "160" : loginInfo.user_high);
        mWeight = Float.parseFloat(TextUtils.isEmpty(loginInfo.user_weight) ? "45" : loginInfo.user_weight);

        // A stored zero gets a different fallback than an empty field: an empty height reads as
        // 160, but "0" parses to 0 and becomes 165; weight likewise gives 45 versus 55.
        if (mYaoWei == 0){
            mYaoWei = 65;
        }

        if (mHeight == 0){
            mHeight = 165;
        }

        if (mWeight == 0){
            mWeight = 55;
        }

        // Snapshot taken after defaults, so a default-filled value counts as unchanged unless the
        // user moves its ruler.
        mOldYaoWei = mYaoWei;
        mOldHeight = mHeight;
        mOldWeight = mWeight;

        // The referrer flow hides only the portrait; the shoot-face flow leaves just the body
        // rulers visible; the PersonalFragment flow alone loads the current portrait.
        if (ReferrerActivity.class.getSimpleName().equals(mFromActivityName)) {
            flPortrait.setVisibility(View.GONE);
        } else if (PersonalFragment.class.getSimpleName().equals(mFromActivityName)) {
            ImageLoadUtils.getInstance().display(this, civPortrait, userPic, R.drawable.ic_default_portrait);
        }else if (ShootFaceActivity.class.getSimpleName().equals(mFromActivityName)){
            flPortrait.setVisibility(View.GONE);
            etNickname.setVisibility(View.GONE);
            tvBirthday.setVisibility(View.GONE);
            llSex.setVisibility(View.GONE);
            vOne.setVisibility(View.GONE);
            vTwo.setVisibility(View.GONE);
        }
        etNickname.setText(loginInfo.user_name == null ? "" : userName);
        // With no stored birthday, the label starts at today's date as formatted by DateTimeUtil.
        tvBirthday.setText(TextUtils.isEmpty(feteDate) ? DateTimeUtil.getDefaultDateStr(System.currentTimeMillis()) : feteDate);
        //先在ui层做设置
        switch (mUserSex) {
            // Selected means white icon and text on shape_sex_selected; a sex code outside 0 to 2
            // matches no case and keeps the layout's own styling.
            case SEX_MALE:
                llMale.setBackgroundResource(R.drawable.shape_sex_selected);
                ivMale.setColorFilter(Color.parseColor("#FFFFFF"));
                tvMale.setTextColor(Color.parseColor("#FFFFFF"));
                llFemale.setBackgroundResource(R.drawable.shape_sex_unselected);
                ivFemale.setColorFilter(Color.parseColor("#000000"));
                tvFemale.setTextColor(Color.parseColor("#AFAFAF"));
                break;
            case SEX_FEMALE:
                llMale.setBackgroundResource(R.drawable.shape_sex_unselected);
                ivMale.setColorFilter(Color.parseColor("#000000"));
                tvMale.setTextColor(Color.parseColor("#AFAFAF"));
                llFemale.setBackgroundResource(R.drawable.shape_sex_selected);
                ivFemale.setColorFilter(Color.parseColor("#FFFFFF"));
                tvFemale.setTextColor(Color.parseColor("#FFFFFF"));
                break;
            case SEX_UNKNOWN:
                llMale.setBackgroundResource(R.drawable.shape_sex_unselected);
                ivMale.setColorFilter(Color.parseColor("#000000"));
                tvMale.setTextColor(Color.parseColor("#AFAFAF"));
                llFemale.setBackgroundResource(R.drawable.shape_sex_unselected);
                ivFemale.setColorFilter(Color.parseColor("#000000"));
                tvFemale.setTextColor(Color.parseColor("#AFAFAF"));
                break;
        }


        // Float concatenation prints one decimal, so a waist of 65 shows as 65.0cm.
        rlvWaistline.setCurrentValue(mYaoWei);
        tvWaistline.setText("腰围: " + mYaoWei + "cm");
        rlvHeight.setCurrentValue(mHeight);
        tvHeight.setText("身高: " + mHeight + "cm");
        rlvWeight.setCurrentValue(mWeight);
        tvWeight.setText("体重: " + mWeight + "kg");
    }

    @Override
    protected void initAction() {
        // Each listener copies the ruler value into its field, so submit sends the last value
        // shown.
        rlvWaistline.setOnValueChangedListener(value -> {
            mYaoWei = value;
            tvWaistline.setText("腰围: " + value + "cm");
        });
        rlvHeight.setOnValueChangedListener(value -> {
            mHeight = value;
            tvHeight.setText("身高: " + value + "cm");
        });
        rlvWeight.setOnValueChangedListener(value -> {
            mWeight = value;
            tvWeight.setText("体重: " + value + "kg");
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        StatusBarUtil.setStatusBarContentColor(this, true);
    }

    /**
     * 选择年月日
     *
     * @param date 当前显示的日期
     */
    private void chooseDate(String date) {
        // An empty label falls back to today so the picker still opens on a valid date.
        if (TextUtils.isEmpty(date)) {
            date = DateTimeUtil.getDefaultDateStr(System.currentTimeMillis());
        }
        // Same yyyy-MM-dd shape the picker callback writes back into tvBirthday.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        Calendar c = Calendar.getInstance();
        try {
            c.setTime(format.parse(date));
        } catch (ParseException e) {
            // Text that doesn't parse opens the picker on the current date instead.
            c = Calendar.getInstance();
        }
        // monthOfYear is zero-based like Calendar.MONTH, so one is added before padding: the third
        // month arrives as 2 and is written 03, and a day of 5 is written 05.
        new DatePickerDialog(this, DatePickerDialog.THEME_HOLO_DARK, (view, year, monthOfYear, dayOfMonth) -> {
            String month = "";
            String day = "";
            if (monthOfYear + 1 < 10) {
                month = "0" + (monthOfYear + 1);
            } else {
                month = "" + (monthOfYear + 1);
            }
            if (dayOfMonth < 10) {
                day = "0" + dayOfMonth;
            } else {
                day = "" + dayOfMonth;
            }
            // Only the label changes; submit reads the date back from this text.
            tvBirthday.setText(year + "-" + month + "-" + day);
        }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH)).show();
    }

    /**
     * @param v 与pw同一级的控件，用于pw根据该控件定位在哪一个子窗口内部
     */
    private void showChooseImagePw(View v) {
        // A popup already built is shown again only if not already showing, dimming the window to
        // 0.7 first.
        if (mChooseImagePw != null) {
            if (!mChooseImagePw.isShowing()) {
                WindowUtil.setWindowOutsideBackground(this, 0.7f);
                mChooseImagePw.showAtLocation(v, Gravity.BOTTOM, 0, 0);
            }
            return;
        }
        View view = LayoutInflater.from(this).inflate(R.layout.pw_choose_image, null, false);
        // Each button dismisses the popup first and restores full window brightness before acting.
        view.findViewById(R.id.ll_cancel).setOnClickListener(v1 -> {
            mChooseImagePw.dismiss();
            WindowUtil.setWindowOutsideBackground(this, 1f);
        });
        view.findViewById(R.id.tv_shoot).setOnClickListener(v1 -> {
            mChooseImagePw.dismiss();
            WindowUtil.setWindowOutsideBackground(this, 1f);
            // Without camera permission the request goes out and onRequestPermissionsResult opens
            // the camera once it is granted.
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                    != PackageManager.PERMISSION_GRANTED) {
                //请求权限
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, CodeConstant.PERMISSION_CAMERA);
            } else {
                openCamera();
            }
        });
        view.findViewById(R.id.tv_photo).setOnClickListener(v1 -> {
            mChooseImagePw.dismiss();
            WindowUtil.setWindowOutsideBackground(this, 1f);
            // Gallery access follows the same pattern with read-storage permission and openPhoto.
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                //请求权限
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, CodeConstant.PERMISSION_EXTERNAL_STORAGE);
            } else {
                openPhoto();
            }
        });
        mChooseImagePw = new PopupWindow();
        mChooseImagePw.setContentView(view);
        mChooseImagePw.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        mChooseImagePw.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // A background plus outside-touchable and focusable lets a tap outside or the back key
        // dismiss the popup.
        mChooseImagePw.setBackgroundDrawable(getResources().getDrawable(R.color.transparency));
        mChooseImagePw.setOutsideTouchable(true);
        mChooseImagePw.setTouchable(true);
        mChooseImagePw.setFocusable(true);

        WindowUtil.setWindowOutsideBackground(this, 0.7f);
        mChooseImagePw.showAtLocation(v, Gravity.BOTTOM, 0, 0);
        // Registered after the first show, this restores brightness for dismissals that bypass the
        // buttons, such as an outside tap.
        mChooseImagePw.setOnDismissListener(() -> WindowUtil.setWindowOutsideBackground(this, 1f));
    }

    private void submit() {
        // The image entry holds the Drawable currently in civPortrait, not a file path, so the
        // portrait chosen or cropped before submitting is what gets sent.
        Map<String, Object> map = new HashMap<>();
        map.put("id", UserUtil.getInstance().getId());
        map.put("nickname", etNickname.getText().toString().trim());
        map.put("sex", String.valueOf(mUserSex));
        map.put("image",civPortrait.getDrawable());
        map.put("date", tvBirthday.getText().toString().trim());
        map.put("yaowei", mYaoWei);
        map.put("hige", mHeight);
        map.put("weight", mWeight);
        map.put("whid", mWhid);
        // The loading popup is anchored to the back button and is hidden on failure and, on
        // success, in each caller's branch.
        LoadingPw.getInstance().show(ivBack, this);
        mPresenter.updateUserInfo(map, new OnResultListener<String, String>() {
            @Override
            public void onSuccess(String data) {
                // Branches match the three source names; finish() only schedules closing, so the
                // RongIM refresh below runs after whichever branch is taken.
                super.onSuccess(data);
                if (ReferrerActivity.class.getSimpleName().equals(mFromActivityName)) {
                    LoadingPw.getInstance().hide();
                    Bundle bundle = new Bundle();
                    bundle.putString("fromName", UserInfoActivity.class.getSimpleName());
                    // The referrer flow moves on to ShootFaceActivity, passing this class's name
                    // as fromName, and leaves this screen open.
                    startActivity(ShootFaceActivity.class, bundle);
                }else if (PersonalFragment.class.getSimpleName().equals(mFromActivityName)){
                    LoadingPw.getInstance().hide();
                    ToastUtil.showToast("更新用户信息成功");
                    // Comparison is on truncated whole numbers: a waist moved from 65.0 to 65.8
                    // gives 65 both times, so no RESULT_OK is set.
                    if ((int)mOldYaoWei != (int)mYaoWei || (int)mOldHeight != (int)mHeight || (int)mOldWeight != (int)mWeight){
                        setResult(RESULT_OK);
                    }
                    finish();
                } else if (ShootFaceActivity.class.getSimpleName().equals(mFromActivityName)){
                    LoadingPw.getInstance().hide();
                    ToastUtil.showToast("更新成功");
                    finish();
                }

                // Builds the RongIM user from the LoginInfo that UserUtil holds at this point; a
                // null portrait becomes an empty Uri.
                LoginInfo loginInfo = UserUtil.getInstance().getLoginInfo();
                //刷新融云用户信息缓存
                String userId = loginInfo.id;
                String userName = loginInfo.user_name;
                String userPic = loginInfo.user_pic == null ? "" : loginInfo.user_pic;
                RongIM.getInstance().setCurrentUserInfo(new UserInfo(userId, userName, Uri.parse(userPic)));
            }

            @Override
            public void onFailure(String msg, Throwable throwable) {
                // The server message is shown as the toast before the loading popup is hidden.
                super.onFailure(msg, throwable);
                ToastUtil.showToast(msg);
                LoadingPw.getInstance().hide();
            }
        });
    }


    @Override
    public Context context() {
        return this;
    }

    @Override
    public boolean isPortraitShown() {
        // False once initData has hidden the portrait for the referrer or shoot-face source.
        return flPortrait.getVisibility() == View.VISIBLE;
    }


    @OnClick({R.id.fl_portrait, R.id.iv_back, R.id.tv_birthday, R.id.tv_submit, R.id.ll_male, R.id.ll_female})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.fl_portrait:
                showChooseImagePw(view);
                break;
            case R.id.iv_back:
                if (ReferrerActivity.class.getSimpleName().equals(mFromActivityName)) {
                    // From the referrer flow, back goes to the presenter's doubleDownExitApp
                    // instead of closing the screen; every other source simply finishes.
                    mPresenter.doubleDownExitApp();
                } else if (PersonalFragment.class.getSimpleName().equals(mFromActivityName)) {
                    finish();
                }else {
                    finish();
                }
                break;
            case R.id.tv_birthday:
                //日期选择器
                chooseDate(tvBirthday.getText().toString().trim());
                break;
            case R.id.tv_submit:
                // Nothing is validated here; an empty nickname is sent as an empty string.
                submit();
                break;
            case R.id.ll_male:
                // Re-tapping the already selected sex does nothing; only a change rewrites
                // mUserSex and swaps the styles.
                if (mUserSex != SEX_MALE) {
                    mUserSex = SEX_MALE;
                    llMale.setBackgroundResource(R.drawable.shape_sex_selected);
                    ivMale.setColorFilter(Color.parseColor("#FFFFFF"));
                    tvMale.setTextColor(Color.parseColor("#FFFFFF"));
                    llFemale.setBackgroundResource(R.drawable.shape_sex_unselected);
                    ivFemale.setColorFilter(Color.parseColor("#000000"));
                    tvFemale.setTextColor(Color.parseColor("#AFAFAF"));
                }
                break;
            case R.id.ll_female:
                if (mUserSex != SEX_FEMALE) {
                    mUserSex = SEX_FEMALE;
                    llMale.setBackgroundResource(R.drawable.shape_sex_unselected);
                    ivMale.setColorFilter(Color.parseColor("#000000"));
                    tvMale.setTextColor(Color.parseColor("#AFAFAF"));
                    llFemale.setBackgroundResource(R.drawable.shape_sex_selected);
                    ivFemale.setColorFilter(Color.parseColor("#FFFFFF"));
                    tvFemale.setTextColor(Color.parseColor("#FFFFFF"));
                }
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Follows the same rules as the back button; returning true consumes the key so the
        // default back handling does not also run.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if (ReferrerActivity.class.getSimpleName().equals(mFromActivityName)) {
                    mPresenter.doubleDownExitApp();
                } else if (PersonalFragment.class.getSimpleName().equals(mFromActivityName)) {
                    finish();
                }else {
                    finish();
                }
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case CodeConstant.PERMISSION_CAMERA:
                // grantResults can be empty when the request was interrupted, which lands in the
                // failure toast.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    openCamera();
                } else {
                    ToastUtil.showToast("相机权限授予失败");
                }
                break;
            case CodeConstant.PERMISSION_EXTERNAL_STORAGE:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    openPhoto();
                } else {
                    ToastUtil.showToast("读写外部存储权限授予失败");
                }
                break;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request codes tell which screen answered; any non-OK result leaves the portrait as it
        // was.
        switch (requestCode) {
            case CodeConstant.RESULT_PHOTO:
                if (resultCode == RESULT_OK) {
                    Uri uri = data.getData();
                    if (uri == null) {
                        ToastUtil.showToast("未知错误");
                        return;
                    }
                    //拍照和相册选择的图片路径获取方式不同 采用不同方式
                    String photoAbsolutePath = UriUtil.getAbsoluteImagePath(this, uri);
                    // The dialog can't be cancelled, so one button must be chosen: yes passes the
                    // uri to startImageClip, whose answer arrives as RESULT_CLIP, and no shows the
                    // picked file directly.
                    new AlertDialog.Builder(this)
                            .setMessage("是否裁剪？")
                            .setPositiveButton("是", (dialog, which) -> {
                                startImageClip(uri);
                            })
                            .setNegativeButton("否", (dialog, which) -> {
                                ImageLoadUtils.getInstance().display(this, civPortrait, photoAbsolutePath);
                            })
                            .setCancelable(false)
                            .show();
                }
                break;
            case CodeConstant.RESULT_CAMERA:
                if (resultCode == RESULT_OK) {
                    // The camera result is handled through mCameraUri and mCameraTempFilePath
                    // rather than the returned intent.
                    new AlertDialog.Builder(this)
                            .setMessage("是否裁剪？")
                            .setPositiveButton("是", (dialog, which) -> {
                                startImageClip(mCameraUri);
                            })
                            .setNegativeButton("否", (dialog, which) -> {
                                ImageLoadUtils.getInstance().display(this, civPortrait, mCameraTempFilePath);
                            })
                            .setCancelable(false)
                            .show();
                }
                break;
            // Result code 3 loads the cropped file once the crop screen answers RESULT_OK.
            case CodeConstant.RESULT_CLIP:
                if (resultCode == RESULT_OK) {
                    // Only the preview changes; the new picture reaches the server only when
                    // submit next sends civPortrait's drawable.
                    ImageLoadUtils.getInstance().display(this, civPortrait, mClipTempFilePath);
                }
                break;
        }
    }
}
