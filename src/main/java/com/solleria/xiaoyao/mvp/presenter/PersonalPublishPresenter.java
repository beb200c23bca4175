/*
 * Validates and sends a publish form. submit reads title, text, image and price from the caller's
 * params. It then replaces the image path in that same map with a compressed Base64 copy and
 * passes the map to PersonalPublishModel. A status of 1 from the server hands the whole Result to
 * the listener; any other status, or a transport failure, is reported as a failure.
 */
package com.solleria.xiaoyao.mvp.presenter;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.solleria.xiaoyao.contract.PersonalPublishContract;
import com.solleria.xiaoyao.entity.bean.Result;
import com.solleria.xiaoyao.listener.OnResultListener;
import com.solleria.xiaoyao.mvp.model.PersonalPublishModel;
import com.solleria.xiaoyao.util.Base64Util;
import com.solleria.xiaoyao.util.ToastUtil;
import com.solleria.xiaoyao.widget.popupwindow.LoadingPw;

import id.zelory.compressor.Compressor;

import java.io.File;
import java.util.Map;

public class PersonalPublishPresenter implements PersonalPublishContract.Presenter {

    private PersonalPublishContract.View mView;
    private PersonalPublishContract.Model mModel;

    public PersonalPublishPresenter(PersonalPublishContract.View view) {
        mView = view;
        mModel = new PersonalPublishModel(this);
    }

    @Override
    public void subscribe() {

    }

    @Override
    public void unSubscribe() {

    }

    @Override
    public void submit(Map<String, Object> params, OnResultListener<Object, String> listener) {
        // All four values are cast to String, so each must be a String or absent; any other type
        // throws ClassCastException here.
        String title = (String) params.get("title");
        String text = (String) params.get("text");
        String image = (String) params.get("image");
        String price = (String) params.get("price");
        // Each empty-field check ends the call without touching the listener, so the toast and the
        // hidden shared LoadingPw are the only signal the user gets.
        if (TextUtils.isEmpty(title)) {
            ToastUtil.showToast("标题不能为空");
            LoadingPw.getInstance().hide();
            return;
        }
        if (TextUtils.isEmpty(text)) {
            ToastUtil.showToast("内容不能为空");
            LoadingPw.getInstance().hide();
            return;
        }
        if (TextUtils.isEmpty(image)) {
            ToastUtil.showToast("图片不能为空");
            LoadingPw.getInstance().hide();
            return;
        }
        // Replaces the file path under "image" with Base64 of the image scaled to at most 600x800
        // at quality 75. If compression throws, the listener gets a failure and nothing is sent.
        try {
            Bitmap bitmap = new Compressor(mView.context())
                    .setMaxWidth(600)
                    .setMaxHeight(800)
                    .setQuality(75)
                    .compressToBitmap(new File(image));
            // This overwrites the caller's map, so after this line params no longer holds the
            // original file path.
            params.put("image", Base64Util.encode(bitmap));
        } catch (Exception e) {
            e.printStackTrace();
            listener.onFailure("图片读取失败", e);
            return;
        }
        // Price is checked after compression, so params already holds the Base64 image even when
        // the call returns here.
        if (TextUtils.isEmpty(price)) {
            ToastUtil.showToast("价格不能为空");
            LoadingPw.getInstance().hide();
            return;
        }

        mModel.submit(params, new OnResultListener<Result, String>() {
            @Override
            public void onSuccess(Result result) {
                super.onSuccess(result);
                // On success the whole Result, not just its data, goes to the listener typed as
                // Object.
                if (result.status == 1) {
                    listener.onSuccess(result);
                } else {
                    listener.onFailure("发布项目失败", null);
                }
            }

            @Override
            public void onFailure(String message, Throwable t) {
                super.onFailure(message, t);
                listener.onFailure(message, t);
            }
        });
    }
}
