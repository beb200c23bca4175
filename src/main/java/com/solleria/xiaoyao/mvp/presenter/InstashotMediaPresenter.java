package com.solleria.xiaoyao.mvp.presenter;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.solleria.xiaoyao.contract.InstashotMediaContract;
import com.solleria.xiaoyao.entity.bean.NetworkVideo;
import com.solleria.xiaoyao.entity.bean.Result;
import com.solleria.xiaoyao.listener.OnResultListener;
import com.solleria.xiaoyao.mvp.model.InstashotMediaModel;
import com.solleria.xiaoyao.util.Base64Util;
import com.solleria.xiaoyao.util.ToastUtil;
import com.solleria.xiaoyao.widget.popupwindow.LoadingPw;

import id.zelory.compressor.Compressor;

import java.io.File;
import java.util.Map;

/**
 * Presenter for the media posting screen. Model results are unwrapped here, so the view's listener
 * gets either the data or a failure message.
 */
public class InstashotMediaPresenter implements InstashotMediaContract.Presenter {
    private InstashotMediaContract.View mView;
    private InstashotMediaContract.Model mModel;

    public InstashotMediaPresenter(InstashotMediaContract.View mView) {
        this.mView = mView;
        this.mModel = new InstashotMediaModel(this);
    }

    @Override
    public void subscribe() {

    }

    @Override
    public void unSubscribe() {

    }

    @Override
    public void getNetworkVideo(Map<String, Object> map, final OnResultListener<NetworkVideo, String> listener) {
        mModel.getNetworkVideo(map, new OnResultListener<Result<NetworkVideo>, String>() {
            @Override
            public void onSuccess(Result<NetworkVideo> networkVideoResult) {
                super.onSuccess(networkVideoResult);
                // Only status 1 counts as success. Any other status becomes the generic failure
                // text with no throwable.
                if (networkVideoResult.status == 1) {
                    listener.onSuccess(networkVideoResult.data);
                } else {
                    listener.onFailure("发布失败", null);
                }
            }

            @Override
            public void onFailure(String s, Throwable t) {
                super.onFailure(s, t);
                listener.onFailure(s, t);
            }
        });
    }

    @Override
    public void submit(Map<String, Object> map, final OnResultListener<Object, String> listener) {
        String content = (String) map.get("text");
        Object image = map.get("image");

        // Empty or null text stops the submit before any network call. The loading popup is hidden
        // here because no callback will run to hide it.
        if (TextUtils.isEmpty(content)) {
            ToastUtil.showToast("请填写内容");
            LoadingPw.getInstance().hide();
            return;
        }

        if (image instanceof Bitmap) {
            // a Bitmap is sent as it is
        } else if (image instanceof String) {
            //图片压缩
            try {
                // A String value is taken as a file path. The image is scaled to fit within
                // 600x800 at quality 75, and the path in the map is replaced with its Base64 form.
                File oldFile = new File((String) image);
                Compressor compressor = new Compressor(mView.context());
                Bitmap compressBitmap = compressor
                        .setMaxWidth(600)
                        .setMaxHeight(800)
                        .setQuality(75)
                        .compressToBitmap(oldFile);
                map.put("image", Base64Util.encode(compressBitmap));
            } catch (Exception e) {
                // If compression throws, the listener gets a failure and nothing is sent.
                e.printStackTrace();
                listener.onFailure("图片读取失败", e);
                return;
            }
        }

        mModel.submit(map, new OnResultListener<Result, String>() {
            @Override
            public void onSuccess(Result result) {
                super.onSuccess(result);
                // Unlike getNetworkVideo, the whole Result is passed on rather than its data.
                if (result.status == 1) {
                    listener.onSuccess(result);
                } else {
                    listener.onFailure("发布失败", null);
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
