/*
 * Checks the feedback text, tags it with the current user's id and sends it through FeedbackModel,
 * reporting each outcome as a toast. On success it closes the screen by casting the view's context
 * to FeedbackActivity, so that context must be that activity.
 */
package com.solleria.xiaoyao.mvp.presenter;

import android.text.TextUtils;

import com.solleria.xiaoyao.contract.FeedbackContract;
import com.solleria.xiaoyao.entity.bean.Result;
import com.solleria.xiaoyao.listener.OnResultListener;
import com.solleria.xiaoyao.mvp.model.FeedbackModel;
import com.solleria.xiaoyao.mvp.view.activity.FeedbackActivity;
import com.solleria.xiaoyao.util.ToastUtil;
import com.solleria.xiaoyao.util.UserUtil;

import java.util.Map;

public class FeedbackPresenter implements FeedbackContract.Presenter {

    private FeedbackContract.View mView;
    private FeedbackContract.Model mModel;

    public FeedbackPresenter(FeedbackContract.View view) {
        this.mView = view;
        mModel = new FeedbackModel(this);
    }

    @Override
    public void subscribe() {

    }

    @Override
    public void unSubscribe() {

    }

    @Override
    public void submit(Map<String, Object> params) {
        String text = (String) params.get("text");
        // Null or empty text stops here with a toast, and the model is never called.
        if(TextUtils.isEmpty(text)){
            ToastUtil.showToast("内容不能为空");
            return;
        }

        // Writes the id into the caller's map, so the map passed in must accept new entries.
        params.put("id", UserUtil.getInstance().getId());

        mModel.submit(params, new OnResultListener<Result, String>() {

            @Override
            public void onSuccess(Result data) {
                // Any status other than 1, like a transport failure, shows the same failure toast
                // and leaves the screen open.
                if(data.status == 1){
                    ToastUtil.showToast("提交成功");
                    ((FeedbackActivity)mView.context()).finish();
                }else{
                    ToastUtil.showToast("提交失败");
                }
            }

            @Override
            public void onFailure(String error, Throwable e) {
                ToastUtil.showToast("提交失败");
            }
        });
    }
}
