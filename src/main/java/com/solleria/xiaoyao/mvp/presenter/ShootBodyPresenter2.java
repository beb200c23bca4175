/*
 * Turns a list of raw image bytes into one comma-separated Base64 string on a new worker thread.
 * That string goes to the model as the "image" param, with the current user's id as "id". The
 * model's Result is reduced to a bare success or failure on the caller's listener.
 */
package com.solleria.xiaoyao.mvp.presenter;

import com.solleria.xiaoyao.contract.ShootBodyContract2;
import com.solleria.xiaoyao.entity.bean.Result;
import com.solleria.xiaoyao.listener.OnResultListener;
import com.solleria.xiaoyao.mvp.model.ShootBodyModel2;
import com.solleria.xiaoyao.util.Base64Util;
import com.solleria.xiaoyao.util.UserUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShootBodyPresenter2 implements ShootBodyContract2.Presenter {

    private ShootBodyContract2.View mView;
    private ShootBodyContract2.Model mModel;

    public ShootBodyPresenter2(final ShootBodyContract2.View view) {
        mView = view;
        mModel = new ShootBodyModel2(this);
    }

    @Override
    public void uploadImage(final List<byte[]> list, final OnResultListener<Object, String> listener) {
        // Encoding runs off the calling thread, and the listener is called on whatever thread the
        // model's callback uses.
        new Thread(() -> {
            Map<String, Object> params = new HashMap<>(2);

            //拼接Base64编码后的图片
            StringBuilder imageBasedBuilder = new StringBuilder();
            for (int i = 0; i < list.size(); i++) {
                String imageBased = Base64Util.encode(list.get(i));

                // Only elements after the first get a leading comma, so three images give "a,b,c"
                // and an empty list gives an empty string.
                if (i == 0) {
                    imageBasedBuilder.append(imageBased);
                } else {
                    imageBasedBuilder.append("," + imageBased);
                }
            }

            // The caller's list is emptied once it is encoded, so the same list cannot be passed
            // again for a retry.
            list.clear();

            params.put("id", UserUtil.getInstance().getId());
            params.put("image", imageBasedBuilder.toString());
            mModel.uploadImage(params, new OnResultListener<Result, String>() {
                @Override
                public void onSuccess(Result result) {
                    // Status 1 means success. Any other status reports a fixed failure text and
                    // drops the server's message.
                    if (result.status == 1) {
                        listener.onSuccess(null);
                    } else {
                        listener.onFailure("上传失败", null);
                    }
                }

                @Override
                public void onFailure(String msg, Throwable e) {
                    listener.onFailure(msg, e);
                }
            });
        }).start();
    }

    @Override
    public void subscribe() {

    }

    @Override
    public void unSubscribe() {

    }
}
