/*
 * Checks the coupon form fields in a fixed order and, when all of them pass, submits them through
 * GenerateCouponModel. The caller's listener then gets the returned string or a failure. Each
 * failed check shows a toast and returns without calling the listener, so for invalid input the
 * caller hears nothing.
 */
package com.solleria.xiaoyao.mvp.presenter;

import android.text.TextUtils;

import com.solleria.xiaoyao.contract.GenerateCouponContract;
import com.solleria.xiaoyao.entity.bean.Result;
import com.solleria.xiaoyao.listener.OnResultListener;
import com.solleria.xiaoyao.mvp.model.GenerateCouponModel;
import com.solleria.xiaoyao.util.DateTimeUtil;
import com.solleria.xiaoyao.util.ToastUtil;

import java.util.Map;

public class GenerateCouponPresenter implements GenerateCouponContract.Presenter {

    private GenerateCouponContract.View mView;
    private GenerateCouponContract.Model mModel;

    public GenerateCouponPresenter(GenerateCouponContract.View view) {
        this.mView = view;
        mModel = new GenerateCouponModel(this);
    }

    @Override
    public void subscribe() {

    }

    @Override
    public void unSubscribe() {

    }

    @Override
    public void sumbit(Map<String, Object> params,OnResultListener<String, String> listener) {
        String medname = (String) params.get("medname");
        String doctor = (String) params.get("doctor");
        // The price entry must be a non-null Integer; the cast unboxes it and throws for anything
        // else.
        int price = (int) params.get("price");
        String hostpital = (String) params.get("hospital");
        String address = (String) params.get("address");
        String end_time = (String) params.get("end_time");

        // Checks run in this order: name, price, doctor, hospital, address, then date. Only the
        // first failing field is reported; for example, an empty name and a zero price show just
        // the name message.
        if(TextUtils.isEmpty(medname)){
            ToastUtil.showToast("项目名称不能为空");
            return;
        }

        if(price <= 0){
            ToastUtil.showToast("价格需大于零");
            return;
        }

        if(TextUtils.isEmpty(doctor)){
            ToastUtil.showToast("医生姓名不能为空");
            return;
        }

        if(TextUtils.isEmpty(hostpital)){
            ToastUtil.showToast("医院不能为空");
            return;
        }

        if(TextUtils.isEmpty(address)){
            ToastUtil.showToast("医院地址不能为空");
            return;
        }

        // The end date is parsed with the yyyy-MM-dd pattern and compared with the current clock,
        // so any parsed time earlier than now is rejected.
        long time = DateTimeUtil.getMillisecondFromDateTime(end_time,"yyyy-MM-dd");

        if (time < System.currentTimeMillis()){
            ToastUtil.showToast("日期错误");
            return;
        }

        mModel.sumbit(params, new OnResultListener<Result<String>, String>() {
            @Override
            public void onSuccess(Result<String> data) {
                super.onSuccess(data);
                // Status 1 hands back the response payload string; other statuses give a fixed
                // failure message, while transport failures keep their original text and
                // throwable.
                if(data.status == 1){
                    listener.onSuccess(data.data);
                }else{
                    listener.onFailure("生成优惠券失败",null);
                }
            }

            @Override
            public void onFailure(String error, Throwable e) {
                super.onFailure(error, e);
                listener.onFailure(error,e);
            }
        });
    }
}
