/*
 * Signs the user in with a phone number and a verification code. On creation it shows a privacy
 * dialog until a stored flag is set and binds the views. Once location is allowed, it starts a
 * location request and keeps the resulting city for the login call. Taps request a code, toggle
 * protocol agreement, open the protocol page or log in; each presenter call shows a toast on
 * failure. The presenter also drives the code countdown through updateVerifyCodeWaitTime and
 * receives back presses.
 */
package com.solleria.xiaoyao.mvp.view.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.solleria.xiaoyao.R;
import com.solleria.xiaoyao.base.BaseActivity;
import com.solleria.xiaoyao.contract.LoginContract;
import com.solleria.xiaoyao.listener.OnResultListener;
import com.solleria.xiaoyao.mvp.presenter.LoginPresenter;
import com.solleria.xiaoyao.util.BaiduLocationUtil;
import com.solleria.xiaoyao.util.SPUtil;
import com.solleria.xiaoyao.util.ToastUtil;
import com.solleria.xiaoyao.util.YinSiUtils;
import com.solleria.xiaoyao.widget.popupwindow.LoadingPw;

import java.util.HashMap;
import java.util.Map;

public class LoginActivity extends BaseActivity<LoginContract.Presenter> implements LoginContract.View {
    /**
     * Request code that onRequestPermissionsResult matches to know the answer is for location.
     */
    private static final int PERMISSION_LOCATION = 1;

    /**
     * Released in onDestroy; unbinding a second time would throw.
     */
    private Unbinder mUnbinder;

    /**
     * Toggled by the protocol icon and sent as-is with every login request.
     */
    private boolean mAgreeUserProtocol = false;

    /**
     * Filled asynchronously by the location callback. It stays null if no fix arrives before
     * login, and then the city is left out of the request.
     */
    private String mCity;

    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_verify_code)
    EditText etVerifyCode;
    @BindView(R.id.tv_verify_code)
    TextView tvVerifyCode;
    @BindView(R.id.iv_protocol)
    ImageView ivProtocol;
    @BindView(R.id.tv_login)
    TextView tvLogin;
    @BindView(R.id.tv_protocol)
    TextView tvProtocol;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The dialog appears on every creation until the "xieyi" flag is stored as true; a missing
        // flag reads as false.
        if (!SPUtil.getBoolean("xieyi", false)) {
            YinSiUtils.showCompleteDialog(this);
        }
        // The returned Unbinder is kept so onDestroy can release the bound views.
        mUnbinder = ButterKnife.bind(this);
    }


    @Override
    protected void initView() {
        // Permission is requested only when both fine and coarse location are denied. If either
        // one is granted, location starts at once.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION}, PERMISSION_LOCATION);
        } else {
            BaiduLocationUtil.getInstance().start(new BDAbstractLocationListener() {
                @Override
                public void onReceiveLocation(BDLocation bdLocation) {
                    Log.e("测试", "onReceiveLocation: 经度: " + bdLocation.getLongitude() + "  纬度: " + bdLocation.getLatitude());
                    Log.e("测试", "onReceiveLocation: 城市: " + bdLocation.getCity());
                    Log.e("测试", "onReceiveLocation: 错误码: " + bdLocation.getLocType());
                    // Each new fix overwrites the stored city, so login sends whichever city
                    // arrived last.
                    mCity = bdLocation.getCity();
                    Log.e("测试", "current Thread: " + Thread.currentThread().getName());
                }

                @Override
                public void onConnectHotSpotMessage(String s, int i) {
                    super.onConnectHotSpotMessage(s, i);
                    Log.e("测试", "onConnectHotSpotMessage: s: " + s + "  i: " + i);
                }

                @Override
                public void onLocDiagnosticMessage(int i, int i1, String s) {
                    super.onLocDiagnosticMessage(i, i1, s);
                    Log.e("测试", "onConnectHotSpotMessage: i: " + i + "  i1: " + i1 + "  s: " + s);
                }

            });
        }
    }

    @Override
    protected void initAction() {


    }

    @Override
    protected void initData() {
        // Every click and key handler calls mPresenter, so it must be set before any of them can
        // fire.
        mPresenter = new LoginPresenter(this);
    }


    private void login() {
        Log.e("测试", "登录了");
        Map<String, Object> map = new HashMap<>();
        // Both fields are trimmed before they reach the presenter, and an empty field is still
        // sent rather than skipped.
        map.put("phone", etPhone.getText().toString().trim());
        map.put("yzm", etVerifyCode.getText().toString().trim());
        // Example: with no city yet, the map holds only phone, yzm and agreeUserProtocol; once a
        // city is known, it gets a fourth entry.
        if (!TextUtils.isEmpty(mCity)) {
            map.put("city", mCity);
        }
        map.put("agreeUserProtocol", mAgreeUserProtocol);

        // The loading popup is hidden in both callbacks, so every outcome must reach one of them
        // or the popup stays on screen.
        LoadingPw.getInstance().show(tvLogin, this);
        mPresenter.login(map, new OnResultListener<Object, String>() {
            @Override
            public void onSuccess(Object o) {
                super.onSuccess(o);
                LoadingPw.getInstance().hide();
            }

            @Override
            public void onFailure(String s, Throwable e) {
                super.onFailure(s, e);
                ToastUtil.showToast(s);
                LoadingPw.getInstance().hide();
            }
        });
    }


    //更新等待时间
    @Override
    public void updateVerifyCodeWaitTime(int waitTime) {
        // Example: a value of 45 shows "45秒后重试" with the button disabled, while 0 re-enables the
        // button and restores its request label.
        if (waitTime == 0) {
            tvVerifyCode.setEnabled(true);
            tvVerifyCode.setText("获取验证码");
        } else {
            tvVerifyCode.setEnabled(false);
            tvVerifyCode.setText(waitTime + "秒后重试");
        }

    }


    @OnClick({R.id.tv_verify_code, R.id.iv_protocol, R.id.tv_protocol, R.id.tv_login})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_verify_code:

                // Success adds nothing here; only a failure shows its message.
                mPresenter.getVerifyCode(etPhone.getText().toString().trim(), new OnResultListener<Object, String>() {
                    @Override
                    public void onSuccess(Object o) {
                        super.onSuccess(o);
                    }

                    @Override
                    public void onFailure(String s, Throwable e) {
                        super.onFailure(s, e);
                        ToastUtil.showToast(s);
                    }
                });
                break;
            case R.id.iv_protocol:
                // The flag and the icon are swapped together, so the image always reflects the
                // flag's current value.
                if (mAgreeUserProtocol) {
                    mAgreeUserProtocol = false;
                    ivProtocol.setImageResource(R.drawable.ic_unchecked);
                } else {
                    mAgreeUserProtocol = true;
                    ivProtocol.setImageResource(R.drawable.ic_checked);
                }
                break;
            case R.id.tv_protocol:
                Intent intent = new Intent(this, LoginProtocolActivity.class);
                intent.putExtra("title", "用户协议");
                intent.putExtra("url", "https://app.example/index.php/index/userPUD");
                startActivity(intent);
                break;
            case R.id.tv_login:
                login();
                break;
            default:
                break;
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        switch (requestCode) {
            case PERMISSION_LOCATION:
                // Only the first result is checked, which is coarse location as listed in the
                // request. So if coarse is granted but fine is denied, location still starts. The
                // listener matches the one in initView apart from two log lines.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    BaiduLocationUtil.getInstance().start(new BDAbstractLocationListener() {
                        @Override
                        public void onReceiveLocation(BDLocation bdLocation) {
                            Log.e("测试", "onReceiveLocation: 经度: " + bdLocation.getLongitude() + "  纬度: " + bdLocation.getLatitude());
                            Log.e("测试", "onReceiveLocation: 城市: " + bdLocation.getCity());
                            mCity = bdLocation.getCity();
                        }

                        @Override
                        public void onConnectHotSpotMessage(String s, int i) {
                            super.onConnectHotSpotMessage(s, i);
                            Log.e("测试", "onConnectHotSpotMessage: s: " + s + "  i: " + i);
                        }

                        @Override
                        public void onLocDiagnosticMessage(int i, int i1, String s) {
                            super.onLocDiagnosticMessage(i, i1, s);
                            Log.e("测试", "onConnectHotSpotMessage: i: " + i + "  i1: " + i1 + "  s: " + s);
                        }

                    });
                }
                break;
            default:
                break;
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Consuming the back key stops the default finish and leaves the decision to the
            // presenter.
            mPresenter.doubleDownExitApp();

            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Location is stopped first so the location service no longer reports to this activity,
        // and then the views are released.
        BaiduLocationUtil.getInstance().stop();
        mUnbinder.unbind();
    }

    @Override
    public Context context() {
        return this;
    }
}
