/*
 * Turns the pay model's raw Result callbacks into typed outcomes for the pay screen. Each public
 * call hands its params to PayModel along with an inner listener. A status of 1 counts as success
 * and passes result.data to the caller's listener, while any other status becomes a fixed failure
 * text. Transport failures are forwarded with their message and throwable unchanged. Beyond its
 * view and model, the presenter keeps no state.
 */
package com.solleria.xiaoyao.mvp.presenter;

import com.solleria.xiaoyao.contract.PayContract;
import com.solleria.xiaoyao.entity.bean.OrderInfo;
import com.solleria.xiaoyao.entity.bean.Result;
import com.solleria.xiaoyao.listener.OnResultListener;
import com.solleria.xiaoyao.mvp.model.PayModel;
import com.solleria.xiaoyao.util.ToastUtil;

import java.util.Map;

public class PayPresenter implements PayContract.Presenter {

    private PayContract.View mView;
    private PayContract.Model mModel;

    public PayPresenter(PayContract.View view) {
        mView = view;
        // The model is constructed with this presenter, so each presenter owns exactly one model
        // for its whole life.
        mModel = new PayModel(this);
    }

    @Override
    public void subscribe() {

    }

    @Override
    public void unSubscribe() {

    }


    /**
     * 获取支付信息
     */
    @Override
    public void getOrderInfo(Map<String, Object> params, OnResultListener<OrderInfo, String> listener) {
        mModel.getOrderInfo(params, new OnResultListener<Result<OrderInfo>, String>() {

            @Override
            public void onSuccess(Result<OrderInfo> result) {
                super.onSuccess(result);
                // Only status 1 is success. For any other status the server's msg is dropped, and
                // the caller sees "支付失败" with a null throwable.
                if (result.status == 1) {
                    listener.onSuccess(result.data);
                } else {
                    listener.onFailure("支付失败", null);
                }
            }

            @Override
            public void onFailure(String message, Throwable throwable) {
                super.onFailure(message, throwable);
                listener.onFailure(message, throwable);
            }
        });
    }

    /**
     * 余额支付: on status 1 this shows a toast and passes the data on.
     */
    @Override
    public void getOrderInfoyve(Map<String, Object> params, OnResultListener<String, String> listener) {
        mModel.getOrderInfoyve(params, new OnResultListener<Result<String>, String>() {
            @Override
            public void onSuccess(Result<String> result) {
                super.onSuccess(result);
                if (result.status == 1) {
                    ToastUtil.showToast("支付成功,等待后台审核");
                    listener.onSuccess(result.data);
                } else {
                    listener.onFailure("支付失败", null);
                }
            }

            @Override
            public void onFailure(String message, Throwable throwable) {
                // Unlike a non-1 status, a transport failure keeps the model's own message and
                // throwable.
                super.onFailure(message, throwable);
                 listener.onFailure(message,throwable);
            }
        });
    }
}
