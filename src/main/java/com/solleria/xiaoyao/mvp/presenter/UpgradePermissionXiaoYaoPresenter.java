/*
 * Checks that an upgrade form map holds seven non-empty text fields, then sends the whole map to
 * the model and unwraps its Result for the caller. The fields are checked in a fixed order, and
 * the first empty one ends the call: the LoadingPw popup is hidden, a toast is shown, and the
 * listener is never called. The request goes out only when every check passes. A status 1 reply
 * delivers its data, and any other status passes the server's msg on as a failure.
 */
package com.solleria.xiaoyao.mvp.presenter;

import android.text.TextUtils;

import com.solleria.xiaoyao.contract.UpgradePermissionXiaoYaoContract;
import com.solleria.xiaoyao.entity.bean.Result;
import com.solleria.xiaoyao.entity.bean.UpgradePermission;
import com.solleria.xiaoyao.listener.OnResultListener;
import com.solleria.xiaoyao.mvp.model.UpgradePermissionXiaoYaoModel;
import com.solleria.xiaoyao.util.ToastUtil;
import com.solleria.xiaoyao.widget.popupwindow.LoadingPw;

import java.util.Map;

public class UpgradePermissionXiaoYaoPresenter implements UpgradePermissionXiaoYaoContract.Presenter {
    private UpgradePermissionXiaoYaoContract.Model mModel;
    private UpgradePermissionXiaoYaoContract.View mView;

    public UpgradePermissionXiaoYaoPresenter(UpgradePermissionXiaoYaoContract.View v) {
        this.mView = v;
        mModel = new UpgradePermissionXiaoYaoModel(this);
    }

    @Override
    public void upgrade(Map<String, Object> map, OnResultListener<UpgradePermission, String> listener) {
        // Each value is cast to String, so a non-String under any of these keys throws
        // ClassCastException before validation; a missing key reads as null, which
        // TextUtils.isEmpty treats as empty.
        String name = (String) map.get("name");
        String phone = (String) map.get("phone");
        String city = (String) map.get("city");
        // The address comes from the "detail" key and the industry from "guild"; the form must
        // supply these keys, whatever the variables are called.
        String address = (String) map.get("detail");
        String industry = (String) map.get("guild");
        String career = (String) map.get("career");
        String reason = (String) map.get("reason");
        if (TextUtils.isEmpty(name)) {
            ToastUtil.showToast("姓名不能为空");
            LoadingPw.getInstance().hide();
            return;
        }
        if (TextUtils.isEmpty(phone)) {
            LoadingPw.getInstance().hide();
            ToastUtil.showToast("电话不能为空");
            return;
        }
        // Example: a map with name and phone but no "city" hides the popup, shows the city toast
        // and returns, so the four later fields are never checked.
        if (TextUtils.isEmpty(city)) {
            LoadingPw.getInstance().hide();
            ToastUtil.showToast("城市不能为空");
            return;
        }
        if (TextUtils.isEmpty(address)) {
            LoadingPw.getInstance().hide();
            ToastUtil.showToast("详细地址不能为空");
            return;
        }
        if (TextUtils.isEmpty(industry)) {
            LoadingPw.getInstance().hide();
            ToastUtil.showToast("行业不能为空");
            return;
        }
        if (TextUtils.isEmpty(career)) {
            LoadingPw.getInstance().hide();
            ToastUtil.showToast("职业不能为空");
            return;
        }
        if (TextUtils.isEmpty(reason)) {
            LoadingPw.getInstance().hide();
            ToastUtil.showToast("升级理由不能为空");
            return;
        }

        // The map is sent exactly as received, so any extra keys the caller added go with the
        // request.
        mModel.upgrade(map, new OnResultListener<Result<UpgradePermission>, String>() {
            @Override
            public void onSuccess(Result<UpgradePermission> result) {
                super.onSuccess(result);
                if (result.status == 1) {
                    listener.onSuccess(result.data);
                } else {
                    listener.onFailure(result.msg, null);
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
    public void subscribe() {

    }

    @Override
    public void unSubscribe() {

    }
}
