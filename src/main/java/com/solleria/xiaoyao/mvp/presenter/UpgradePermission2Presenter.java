/*
 * Supplies the pages of the permission-upgrade screen: a broker fragment first, then a partner
 * fragment.
 */
package com.solleria.xiaoyao.mvp.presenter;

import com.solleria.xiaoyao.base.BaseFragment;
import com.solleria.xiaoyao.contract.UpgradePermission2Contract;
import com.solleria.xiaoyao.mvp.view.fragment.UpgradePermissionBrokerFragment;
import com.solleria.xiaoyao.mvp.view.fragment.UpgradePermissionPartnerFragment;

import java.util.ArrayList;
import java.util.List;

public class UpgradePermission2Presenter implements UpgradePermission2Contract.Presenter {
    private UpgradePermission2Contract.View mView;

    public UpgradePermission2Presenter(final UpgradePermission2Contract.View view) {
        mView = view;
    }

    @Override
    public List<BaseFragment> getFragmentList() {
        // Each call builds new fragment instances, so calling it twice yields different objects.
        // Index 0 is the broker page and index 1 the partner page.
        List<BaseFragment> list = new ArrayList<>();
        list.add(new UpgradePermissionBrokerFragment());
        list.add(new UpgradePermissionPartnerFragment());
        return list;
    }

    @Override
    public void subscribe() {

    }

    @Override
    public void unSubscribe() {

    }
}
