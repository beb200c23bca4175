/*
 * Validates a profile-edit map (portrait, nickname, birth date), turns a chosen portrait into a
 * Base64 string inside that same map, and submits the map through the model. On a status 1 reply
 * it posts UpdateUserInfoEvent, then stores the returned login info through UserUtil, then reports
 * the server's msg; statuses 0, 2 and 3 become failures. doubleDownExitApp is a separate
 * back-press helper: a first press sets mExitApp for 2000 ms, and a second press inside that
 * window calls ActivityManager.closeAll.
 */
package com.solleria.xiaoyao.mvp.presenter;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.TextUtils;

import com.solleria.xiaoyao.R;
import com.solleria.xiaoyao.contract.UserInfoContract;
import com.solleria.xiaoyao.entity.bean.LoginInfo;
import com.solleria.xiaoyao.entity.bean.Result;
import com.solleria.xiaoyao.entity.event.UpdateUserInfoEvent;
import com.solleria.xiaoyao.listener.OnResultListener;
import com.solleria.xiaoyao.mvp.model.UserInfoModel;
import com.solleria.xiaoyao.util.ActivityManager;
import com.solleria.xiaoyao.util.Base64Util;
import com.solleria.xiaoyao.util.ImageUtil;
import com.solleria.xiaoyao.util.ToastUtil;
import com.solleria.xiaoyao.util.UserUtil;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class UserInfoPresenter implements UserInfoContract.Presenter {
    private UserInfoContract.View mView;
    private UserInfoContract.Model mModel;
    /**
     * True only during the 2000 ms after a first exit press; the delayed task in doubleDownExitApp
     * clears it.
     */
    private boolean mExitApp;

    public UserInfoPresenter(UserInfoContract.View v) {
        this.mView = v;
        mModel = new UserInfoModel(this);
    }

    @Override
    public void updateUserInfo(Map<String, Object> map, OnResultListener<String, String> listener) {
        // The map holds the portrait's Drawable under "image", null when it shows none.
        Drawable image = (Drawable) map.get("image");
        String name = (String) map.get("nickname");
        String date = (String) map.get("date");
        // The default portrait shares its constant state with the resource's; a picture that did
        // not load leaves none. Where the portrait can be chosen the user is asked to choose one;
        // where it is hidden none is sent.
        if (image == null || image.getConstantState() == mView.context().getResources().getDrawable(R.drawable.ic_default_portrait).getConstantState()) {
            // The portrait is checked before the nickname and date, so when the picker is shown a
            // missing portrait is the first error reported.
            if (mView.isPortraitShown()) {
                listener.onFailure("请选择头像", null);
                return;
            }
            // With the key removed, the request carries no image field at all.
            map.remove("image");
        } else {
            // The caller's map is changed in place: the Drawable under "image" becomes its Base64
            // text, so passing the same map in again would fail the Drawable cast at the top.
            map.put("image", Base64Util.encode(ImageUtil.getBitmapByDrawable(image)));
        }
        if (TextUtils.isEmpty(name)) {
            listener.onFailure("昵称不能为空", null);
            return;
        }
        if (TextUtils.isEmpty(date)) {
            listener.onFailure("出生日期不能为空", null);
            return;
        }

        mModel.updateUserInfo(map, new OnResultListener<Result<LoginInfo>, String>() {
            @Override
            public void onSuccess(Result<LoginInfo> result) {
                super.onSuccess(result);
                switch (result.status) {
                    case 1:
                        // The event is posted before UserUtil stores the same data, and the
                        // listener is called last.
                        EventBus.getDefault().post(new UpdateUserInfoEvent(result.data));
                        UserUtil.getInstance().updateLoginInfo(result.data);
                        listener.onSuccess(result.msg);
                        break;
                    // Any status other than 0, 1, 2 or 3 matches no case, and the listener gets no
                    // callback.
                    case 0:
                    case 2:
                    case 3:
                        listener.onFailure(result.msg, null);
                        break;
                }
            }

            @Override
            public void onFailure(String errorMsg, Throwable throwable) {
                super.onFailure(errorMsg, throwable);
                listener.onFailure(errorMsg, throwable);

            }
        });

    }

    @Override
    public void doubleDownExitApp() {
        // Example: presses at 0 ms and 1500 ms call closeAll; presses at 0 ms and 2500 ms show the
        // toast twice, because the flag was reset at 2000 ms.
        if (mExitApp) {
            ActivityManager.closeAll();
        } else {
            ToastUtil.showToast("再按一次退出应用");
            mExitApp = true;
            // new Handler() binds to the calling thread's Looper, so this must run on a thread
            // that has one, such as the main thread.
            new Handler().postDelayed(() -> mExitApp = false, 2000);
        }
    }

    @Override
    public void subscribe() {

    }

    @Override
    public void unSubscribe() {

    }
}
