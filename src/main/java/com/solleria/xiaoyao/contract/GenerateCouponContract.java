/*
 * Declares sumbit at both layers with the same parameter map; the model replies with
 * Result<String>, and a presenter implementation must pass its caller a plain String.
 */
package com.solleria.xiaoyao.contract;

import com.solleria.xiaoyao.base.BasePresenter;
import com.solleria.xiaoyao.base.BaseView;
import com.solleria.xiaoyao.entity.bean.Result;
import com.solleria.xiaoyao.listener.OnResultListener;

import java.util.Map;

public class GenerateCouponContract {

    public interface View extends BaseView {
    }

    public interface Presenter extends BasePresenter {
        //商家生成优惠券
        void sumbit(Map<String, Object> params, OnResultListener<String, String> onResultListener);

    }


    public interface Model {
        //商家生成优惠券
        void sumbit(Map<String, Object> params, OnResultListener<Result<String>, String> onResultListener);

    }
}
