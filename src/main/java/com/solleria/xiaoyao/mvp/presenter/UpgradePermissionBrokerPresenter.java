/*
 * Validates the broker upgrade form in a fixed order: name, phone, city, guild, career, then
 * reason. It stops at the first empty field with a toast and hides the shared loading popup. When
 * every field is filled, the whole params map goes to the model, and the Result becomes either the
 * returned UpgradePermission or a failure on the listener.
 */
package com.solleria.xiaoyao.mvp.presenter;

import android.text.TextUtils;

import com.solleria.xiaoyao.contract.UpgradePermissionBrokerContract;
import com.solleria.xiaoyao.entity.bean.Result;
import com.solleria.xiaoyao.entity.bean.UpgradePermission;
import com.solleria.xiaoyao.listener.OnResultListener;
import com.solleria.xiaoyao.mvp.model.UpgradePermissionBrokerModel;
import com.solleria.xiaoyao.util.ToastUtil;
import com.solleria.xiaoyao.widget.popupwindow.LoadingPw;

import java.util.Map;

public class UpgradePermissionBrokerPresenter implements UpgradePermissionBrokerContract.Presenter {
    private UpgradePermissionBrokerContract.View mView;
    private UpgradePermissionBrokerContract.Model mModel;

    public UpgradePermissionBrokerPresenter(final UpgradePermissionBrokerContract.View view) {
        mView = view;
        mModel = new UpgradePermissionBrokerModel(this);
    }

    @Override
    public void upgrade(final Map<String, Object> params, final OnResultListener<UpgradePermission, String> listener) {
        // Each value is cast to String, so a non-String value throws ClassCastException. A missing
        // key gives null, which TextUtils.isEmpty treats the same as an empty string.
        String name = (String) params.get("name");
        String phone = (String) params.get("phone");
        String city = (String) params.get("city");
        String guild = (String) params.get("guild");
        String career = (String) params.get("career");
        String reason = (String) params.get("reason");
        //判断姓名
        if (TextUtils.isEmpty(name)) {
            ToastUtil.showToast("姓名不能为空");
            // The listener is not called when validation fails, so this presenter dismisses the
            // loading popup itself before returning.
            LoadingPw.getInstance().hide();
            return;
        }
        //判断电话号码
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.showToast("电话不能为空");
            LoadingPw.getInstance().hide();
            return;
        }
        //判断城市
        if (TextUtils.isEmpty(city)) {
            ToastUtil.showToast("城市不能为空");
            LoadingPw.getInstance().hide();
            return;
        }
        //判断行业
        if (TextUtils.isEmpty(guild)) {
            ToastUtil.showToast("行业不能为空");
            LoadingPw.getInstance().hide();
            return;
        }
        //判断职业
        if (TextUtils.isEmpty(career)) {
            ToastUtil.showToast("职业不能为空");
            LoadingPw.getInstance().hide();
            return;
        }
        //判断升级理由
        if (TextUtils.isEmpty(reason)) {
            ToastUtil.showToast("升级理由不能为空");
            LoadingPw.getInstance().hide();
            return;
        }

        // params is sent unchanged, including all six checked fields and any extra keys the caller
        // added.
        mModel.upgrade(params, new OnResultListener<Result<UpgradePermission>, String>() {
            @Override
            public void onSuccess(Result<UpgradePermission> result) {
                // Lets the base listener's own handling run before the result is inspected.
                super.onSuccess(result);
                // Status 1 passes result.data through as is. Any other status forwards the
                // server's msg with no throwable.
                if (result.status == 1) {
                    listener.onSuccess(result.data);
                } else {
                    listener.onFailure(result.msg, null);
                }
            }

            @Override
            public void onFailure(String msg, Throwable e) {
                super.onFailure(msg, e);
                // Transport or parsing failures are reported with a fixed upgrade-failed text
                // instead of msg, though the throwable is still passed on.
                listener.onFailure("升级失败", e);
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
