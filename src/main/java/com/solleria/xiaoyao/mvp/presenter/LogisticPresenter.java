package com.solleria.xiaoyao.mvp.presenter;

import com.solleria.xiaoyao.contract.LogisticContract;
import com.solleria.xiaoyao.entity.bean.Logistic;
import com.solleria.xiaoyao.entity.bean.Result;
import com.solleria.xiaoyao.listener.OnResultListener;
import com.solleria.xiaoyao.mvp.model.LogisticModel;

import java.util.Map;

/**
 * Presenter that fetches logistic data and unwraps the Result for the view.
 */
public class LogisticPresenter implements LogisticContract.Presenter {
    private LogisticContract.View mView;
    private LogisticContract.Model mModel;

    public LogisticPresenter(LogisticContract.View view) {
        this.mView = view;
        this.mModel = new LogisticModel(this);
    }

    @Override
    public void subscribe() {

    }

    @Override
    public void unSubscribe() {

    }

    @Override
    public void getLogisticList(Map<String, Object> map, final OnResultListener<Logistic, String> listener) {
        mModel.getLogisticList(map, new OnResultListener<Result<Logistic>, String>() {
            @Override
            public void onSuccess(Result<Logistic> result) {
                super.onSuccess(result);
                // Status 1 passes the data on. Any other status forwards the server's msg as the
                // failure text, with no throwable.
                if (result.status == 1) {
                    listener.onSuccess(result.data);
                } else {
                    listener.onFailure(result.msg, null);
                }
            }

            @Override
            public void onFailure(String s, Throwable t) {
                super.onFailure(s, t);
                listener.onFailure(s, t);
            }
        });
    }
}
