/*
 * Declares receiveCoupon at presenter and model level with the same parameter map; the two differ
 * only in result type.
 */
package com.solleria.xiaoyao.contract;

import com.solleria.xiaoyao.base.BasePresenter;
import com.solleria.xiaoyao.base.BaseView;
import com.solleria.xiaoyao.entity.bean.Result;
import com.solleria.xiaoyao.listener.OnResultListener;

import java.util.Map;

public class CouponDetailContract {

    public interface View extends BaseView {
    }

    public interface Presenter extends BasePresenter {
        //领取用户优惠券
        void receiveCoupon(Map<String, Object> params, OnResultListener<Object, String> onResultListener);

    }


    /**
     * The model hands back the raw Result, whereas the presenter's listener takes an Object.
     */
    public interface Model {
        //领取用户优惠券
        void receiveCoupon(Map<String, Object> params, OnResultListener<Result, String> onResultListener);

    }
}
