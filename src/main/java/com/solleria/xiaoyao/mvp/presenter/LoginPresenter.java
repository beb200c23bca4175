package com.solleria.xiaoyao.mvp.presenter;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.solleria.xiaoyao.contract.LoginContract;
import com.solleria.xiaoyao.entity.bean.GetVerifyCode;
import com.solleria.xiaoyao.entity.bean.LoginInfo;
import com.solleria.xiaoyao.entity.bean.Result;
import com.solleria.xiaoyao.entity.bean.Token;
import com.solleria.xiaoyao.listener.OnResultListener;
import com.solleria.xiaoyao.mvp.model.LoginModel;
import com.solleria.xiaoyao.mvp.view.activity.LoginActivity;
import com.solleria.xiaoyao.mvp.view.activity.MainActivity;
import com.solleria.xiaoyao.mvp.view.activity.ReferrerActivity;
import com.solleria.xiaoyao.util.ActivityManager;
import com.solleria.xiaoyao.util.LogUtil;
import com.solleria.xiaoyao.util.ToastUtil;
import com.solleria.xiaoyao.util.UserUtil;
import com.solleria.xiaoyao.widget.popupwindow.LoadingPw;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Presenter for phone and verification code login. It also owns the countdown timer shown after a
 * code is requested.
 */
public class LoginPresenter implements LoginContract.Presenter {
    private LoginContract.View mView;
    private LoginContract.Model mModel;

    private Timer mVerifyCodeTimer;
    private boolean mExitApp;

    public LoginPresenter(LoginContract.View view) {
        this.mView = view;
        this.mModel = new LoginModel(this);
    }

    @Override
    public void subscribe() {

    }

    @Override
    public void unSubscribe() {
        // Stops the countdown so it no longer posts updates to the view.
        destroyVerifyCodeTimer();
    }

    /**
     * Starts at once, then ticks every 1000 ms on the Timer thread, counting remainSecond down
     * from 60. View updates are posted to the main looper because the view must be touched on the
     * main thread.
     */
    private void startVerifyCodeTimer() {
        mVerifyCodeTimer = new Timer();
        mVerifyCodeTimer.schedule(new TimerTask() {
            private int remainSecond = 60;

            @Override
            public void run() {
                if (remainSecond <= 0) {
                    // Cancelling the task from inside run is allowed. The timer itself is
                    // stopped and its field nulled on the main thread, where
                    // destroyVerifyCodeTimer also runs.
                    cancel();
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            destroyVerifyCodeTimer();
                            mView.updateVerifyCodeWaitTime(0);
                        }
                    });
                } else {
                    final int second = remainSecond;
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            mView.updateVerifyCodeWaitTime(second);

                        }
                    });
                }
                remainSecond--;
            }
        }, 0, 1000);
    }

    private void destroyVerifyCodeTimer() {
        if (mVerifyCodeTimer != null) {
            mVerifyCodeTimer.cancel();
            // purge removes cancelled tasks from the timer's queue.
            mVerifyCodeTimer.purge();
            mVerifyCodeTimer = null;
        }
    }

    @Override
    public void login(Map<String, Object> map, final OnResultListener<Object, String> listener) {
        String phone = (String) map.get("phone");
        String yzm = (String) map.get("yzm");
        // The map must hold a Boolean under this key; unboxing a missing value throws.
        boolean agreeUserProtocol = (boolean) map.get("agreeUserProtocol");
        List<String> verify = new ArrayList<>();

        // Every check runs, but only the first message is shown, in the order phone, code,
        // agreement.
        if (TextUtils.isEmpty(phone)) {
            verify.add("手机号不能为空！");
        }
        if (TextUtils.isEmpty(yzm)) {
            verify.add("验证码不能为空");
        }
        if (!agreeUserProtocol) {
            verify.add("必须同意用户协议");
        }

        if (verify.size() > 0) {
            ToastUtil.showToast(verify.get(0));
            // Validation failures never reach a callback, so the loading popup is hidden here.
            LoadingPw.getInstance().hide();
            return;
        }
        // The agreement flag is only checked locally and is not sent with the login request.
        map.remove("agreeUserProtocol");
        mModel.login(map, new OnResultListener<Result<LoginInfo>, String>() {
            @Override
            public void onSuccess(final Result<LoginInfo> result) {
                super.onSuccess(result);
                if (result.status == 1) {
                    destroyVerifyCodeTimer();
                } else {
                    listener.onFailure("登录失败", null);
                    return;
                }

                // Second step: a chat token is requested with the user's id, name and picture.
                Map<String, Object> map = new HashMap<>(3);
                map.put("userId", result.data.id);
                map.put("name", result.data.user_name);
                map.put("portraitUri", result.data.user_pic);
                Log.e("测试", "userId: "+ result.data.id);
                Log.e("测试", "name: "+ result.data.user_name);
                Log.e("测试", "portraitUri: "+ result.data.user_pic);
                mModel.getToken(map, new OnResultListener<Token, String>() {
                    @Override
                    public void onSuccess(Token token) {
                        LogUtil.logE("测试", "获取Token结果：" + token.code);
                        // Only token code 200 stores the session and moves on from the login
                        // screen.
                        if (token.code == 200) {
                            UserUtil.getInstance().login(result.data, token.token);
                            if (result.data.is_new){     //首次登陆 设置别名
                                // The numeric alias comes from parseInt, so the user id must be a
                                // decimal integer string.
                                JPushInterface.setAlias(mView.context(), Integer.parseInt(result.data.id), result.data.id);
                            }
                            // is_hobby 0 opens ReferrerActivity and 1 opens MainActivity. Any
                            // other value starts nothing, but the login screen still finishes.
                            if (result.data.is_hobby == 0) {
                                mView.context().startActivity(new Intent(mView.context(), ReferrerActivity.class));
                            } else if (result.data.is_hobby == 1) {
                                mView.context().startActivity(new Intent(mView.context(), MainActivity.class));
                            }
                            listener.onSuccess(result.data);
                            ((LoginActivity) mView.context()).finish();
                        } else {
                            listener.onFailure("登录失败", null);
                        }
                    }

                    @Override
                    public void onFailure(String s, Throwable t) {
                        // The token error message and throwable are dropped in favour of the
                        // generic login failure.
                        listener.onFailure("登录失败", null);
                    }
                });
            }

            @Override
            public void onFailure(String s, Throwable t) {
                super.onFailure(s, t);
                listener.onFailure(s, t);
            }
        });
    }

    @Override
    public void getVerifyCode(String phone, final OnResultListener<Object, String> listener) {
        // With an empty phone, only a toast is shown; the listener is not called.
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.showToast("手机号不能为空！");
            return;
        }
        mModel.getVerifyCode(phone, new OnResultListener<GetVerifyCode, String>() {
            @Override
            public void onSuccess(GetVerifyCode result) {
                if (result.status == 1) {
                    // The countdown starts only when the server answers with status 1.
                    startVerifyCodeTimer();
                } else {
                    listener.onFailure("获取验证码失败", null);
                }
            }

            @Override
            public void onFailure(String s, Throwable t) {
                listener.onFailure(s, t);
            }
        });
    }

    @Override
    public void doubleDownExitApp() {
        // A second press within 2 seconds closes all activities. The first press only arms the
        // flag.
        if (mExitApp) {
            ActivityManager.closeAll();
        } else {
            ToastUtil.showToast("再按一次退出应用");
            mExitApp = true;
            new Handler().postDelayed(() -> mExitApp = false, 2000);
        }
    }
}
