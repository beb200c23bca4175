/*
 * The Presenter returns a list of BaseFragment directly, without arguments or a listener; the View
 * adds nothing to BaseView.
 */
package com.solleria.xiaoyao.contract;

import com.solleria.xiaoyao.base.BaseFragment;
import com.solleria.xiaoyao.base.BasePresenter;
import com.solleria.xiaoyao.base.BaseView;

import java.util.List;

public class UpgradePermission2Contract {
    public interface Presenter extends BasePresenter {
        List<BaseFragment> getFragmentList();
    }

    public interface View extends BaseView {
    }
}
