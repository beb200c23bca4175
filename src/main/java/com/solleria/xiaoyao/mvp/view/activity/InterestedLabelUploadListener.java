/*
 * Handles the face-upload result when the shooting screen was opened from UserInfoActivity. On
 * success it logs the upload time and, after 500 ms, shows a toast and starts
 * InterestedLabelActivity. On failure it shows a toast and finishes the shooting activity.
 */
package com.solleria.xiaoyao.mvp.view.activity;

import android.os.Handler;
import android.util.Log;

import com.solleria.xiaoyao.listener.OnResultListener;
import com.solleria.xiaoyao.util.ToastUtil;

class InterestedLabelUploadListener extends OnResultListener<String, String> {

    final PictureCallback callback;
    final long startTime;

    InterestedLabelUploadListener(PictureCallback pictureCallback, long encodeEndTime) {
        callback = pictureCallback;
        startTime = encodeEndTime;
    }

    @Override
    public void onSuccess(String data) {
        super.onSuccess(data);
        Log.e("测试","上传文件耗时: " + (System.currentTimeMillis() - startTime));
        // The Handler takes the looper of whatever thread calls onSuccess.
        new Handler().postDelayed(() -> {
            ToastUtil.showToast("上传成功");
            callback.activity.startActivity(InterestedLabelActivity.class);
        }, 500);
    }

    @Override
    public void onFailure(String msg, Throwable throwable) {
        super.onFailure(msg, throwable);
        ToastUtil.showToast("上传失败");
        callback.activity.finish();
    }
}
