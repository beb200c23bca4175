/*
 * Declares two order requests that share a params map. The Model delivers each reply wrapped in
 * Result. The matching Presenter methods take listeners typed with the payload alone: OrderInfo
 * for getOrderInfo and String for getOrderInfoyve.
 */
package com.solleria.xiaoyao.contract;

import com.solleria.xiaoyao.base.BasePresenter;
import com.solleria.xiaoyao.base.BaseView;
import com.solleria.xiaoyao.entity.bean.OrderInfo;
import com.solleria.xiaoyao.entity.bean.Result;
import com.solleria.xiaoyao.listener.OnResultListener;

import java.util.Map;

public class PayContract {
    public interface Model {
        void getOrderInfo(Map<String, Object> params, OnResultListener<Result<OrderInfo>, String> listener);
        /**
         * Returns Result<String>, unlike getOrderInfo.
         */
        void getOrderInfoyve(Map<String, Object> params, OnResultListener<Result<String>, String> listener);
    }

    public interface View extends BaseView {

    }

    public interface Presenter extends BasePresenter {
        /**
         * The listener gets OrderInfo, not the Result<OrderInfo> that the Model's listener
         * receives.
         */
        void getOrderInfo(Map<String, Object> params, OnResultListener<OrderInfo, String> listener);
        void getOrderInfoyve(Map<String, Object> params, OnResultListener<String, String> listener);
    }
}
