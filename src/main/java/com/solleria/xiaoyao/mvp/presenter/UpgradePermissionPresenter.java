/*
 * Picks which upgrade-option fragments a user of a given type is offered, and fetches the pay
 * amount while unwrapping the model's Result for the caller. getFragmentList builds new fragment
 * instances on every call, so callers own them and get different objects each time. getPayAmount
 * gives the model an adapter listener that turns a status 1 Result into its data and anything else
 * into a failure. Both lifecycle hooks are empty, so nothing has to be started or stopped around
 * these calls.
 */
package com.solleria.xiaoyao.mvp.presenter;

import com.solleria.xiaoyao.base.BaseFragment;
import com.solleria.xiaoyao.constant.CommonConstant;
import com.solleria.xiaoyao.contract.UpgradePermissionContract;
import com.solleria.xiaoyao.entity.bean.PayAmount;
import com.solleria.xiaoyao.entity.bean.Result;
import com.solleria.xiaoyao.listener.OnResultListener;
import com.solleria.xiaoyao.mvp.model.UpgradePermissionModel;
import com.solleria.xiaoyao.mvp.view.fragment.UpgradePermissionBrokerFragment;
import com.solleria.xiaoyao.mvp.view.fragment.UpgradePermissionCounselorFragment;
import com.solleria.xiaoyao.mvp.view.fragment.UpgradePermissionPartnerFragment;
import com.solleria.xiaoyao.mvp.view.fragment.UpgradePermissionXiaoYaoFragment;

import java.util.ArrayList;
import java.util.List;

public class UpgradePermissionPresenter implements UpgradePermissionContract.Presenter {
    private UpgradePermissionContract.View mView;
    private UpgradePermissionContract.Model mModel;

    public UpgradePermissionPresenter(UpgradePermissionContract.View v) {
        this.mView = v;
        mModel = new UpgradePermissionModel(this);
    }

    @Override
    public List<BaseFragment> getFragmentList(int userType) {
        // Any userType that matches neither constant skips both branches and gets an empty list.
        List<BaseFragment> fragmentList = new ArrayList<>();
        if (userType == CommonConstant.普通会员) {
            UpgradePermissionBrokerFragment brokerFragment = new UpgradePermissionBrokerFragment();
            UpgradePermissionCounselorFragment counselorFragment = new UpgradePermissionCounselorFragment();
            // Each item-event listener set in this method is an empty lambda, so item events from
            // these fragments cause no action here.
            brokerFragment.setOnItemEventListener((v, model, result, id) -> {});
            counselorFragment.setOnItemEventListener((v, model, result, id) -> {});
            fragmentList.add(brokerFragment);
            fragmentList.add(counselorFragment);
        } else if (userType == CommonConstant.经纪人) {
            UpgradePermissionCounselorFragment counselorFragment = new UpgradePermissionCounselorFragment();
            UpgradePermissionPartnerFragment partnerFragment = new UpgradePermissionPartnerFragment();
            UpgradePermissionXiaoYaoFragment xiaoYaoFragment = new UpgradePermissionXiaoYaoFragment();
            counselorFragment.setOnItemEventListener((v, model, result, id) -> {});
            partnerFragment.setOnItemEventListener((v, model, result, id) -> {});
            xiaoYaoFragment.setOnItemEventListener((v, model, result, id) -> {});
            fragmentList.add(counselorFragment);
            fragmentList.add(partnerFragment);
            fragmentList.add(xiaoYaoFragment);
        }
        return fragmentList;
    }

    @Override
    public void getPayAmount(OnResultListener<PayAmount, String> listener) {
        mModel.getPayAmount(new OnResultListener<Result<PayAmount>, String>() {
            @Override
            public void onSuccess(Result<PayAmount> result) {
                super.onSuccess(result);
                // Only status 1 counts as success; any other status gives the caller a fixed
                // message with a null throwable, and the server's own message is dropped.
                if (result.status == 1) {
                    listener.onSuccess(result.data);
                } else {
                    listener.onFailure("获取押金失败", null);
                }
            }

            @Override
            public void onFailure(String errorMsg, Throwable throwable) {
                super.onFailure(errorMsg, throwable);
                // Transport-level failures reach the caller with their message and throwable
                // unchanged.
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
