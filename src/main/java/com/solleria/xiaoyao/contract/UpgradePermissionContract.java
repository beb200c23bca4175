/*
 * Pairs a pay amount request with no params, which the Model reports as Result of PayAmount and
 * the Presenter as PayAmount, with a Presenter method that returns a fragment list for an int
 * argument.
 */
package com.solleria.xiaoyao.contract;

import com.solleria.xiaoyao.base.BaseFragment;
import com.solleria.xiaoyao.base.BasePresenter;
import com.solleria.xiaoyao.base.BaseView;
import com.solleria.xiaoyao.entity.bean.PayAmount;
import com.solleria.xiaoyao.entity.bean.Result;
import com.solleria.xiaoyao.listener.OnResultListener;

import java.util.List;

public class UpgradePermissionContract {
    public interface Model {
        void getPayAmount(OnResultListener<Result<PayAmount>, String> listener);
    }

    public interface View extends BaseView {

    }

    public interface Presenter extends BasePresenter {
        /**
         * Unlike the other fragment list methods in this package, this one takes an int argument.
         */
        List<BaseFragment> getFragmentList(int type);

        void getPayAmount(OnResultListener<PayAmount, String> listener);
    }
}
