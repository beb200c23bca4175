package com.solleria.xiaoyao.mvp.view.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import com.solleria.xiaoyao.entity.event.ReloadEvent;
import com.solleria.xiaoyao.listener.OnResultListener;
import com.solleria.xiaoyao.mvp.view.fragment.HomeFragment;
import com.solleria.xiaoyao.util.ToastUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * Handles the face upload started when the screen was opened from HomeFragment.
 */
class UserInfoUploadListener extends OnResultListener<String, String> {
    final PictureCallback callback;
    final long startTime;

    /**
     * encodeEndTime is when encoding finished, so the logged time covers the upload alone.
     */
    UserInfoUploadListener(PictureCallback pictureCallback, long encodeEndTime) {
        callback = pictureCallback;
        startTime = encodeEndTime;
    }

    @Override
    public void onSuccess(String whid) {
        super.onSuccess(whid);
        Log.e("测试","上传文件耗时: " + (System.currentTimeMillis() - startTime));
        // new Handler() binds to the calling thread's looper, so onSuccess must run on a looper
        // thread. After 500 ms it reloads HomeFragment via EventBus and opens UserInfoActivity
        // with the returned string as "whid", then closes with RESULT_OK.
        new Handler().postDelayed(() -> {
            ToastUtil.showToast("上传成功");
            EventBus.getDefault().post(new ReloadEvent(HomeFragment.class.getSimpleName()));
            Bundle bundle = new Bundle();
            bundle.putString("fromActivityName",ShootFaceActivity.class.getSimpleName());
            bundle.putString("whid", whid);
            callback.activity.startActivity(UserInfoActivity.class, bundle);
            callback.activity.setResult(Activity.RESULT_OK);
            callback.activity.finish();
        }, 500);
    }

    @Override
    public void onFailure(String msg, Throwable throwable) {
        super.onFailure(msg, throwable);
        ToastUtil.showToast("上传失败");
        callback.activity.finish();
    }
}
