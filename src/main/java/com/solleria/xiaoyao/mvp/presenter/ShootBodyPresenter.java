/*
 * Saves, deletes and uploads the front and side body photos. saveImage writes camera bytes to a
 * timestamped file in the personal cache on a new thread, records the path in mBodyImageMap, and
 * reports back on the main looper. uploadImage reads both paths from that map, compresses each
 * image, and sends them with the user id through ShootBodyModel. deleteAllImage removes the files
 * the map points to. Both poses must have been saved before uploadImage is called.
 */
package com.solleria.xiaoyao.mvp.presenter;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import com.solleria.xiaoyao.constant.DirectoryConstant;
import com.solleria.xiaoyao.contract.ShootBodyContract;
import com.solleria.xiaoyao.entity.bean.Result;
import com.solleria.xiaoyao.listener.OnDataResultListener;
import com.solleria.xiaoyao.listener.OnResultListener;
import com.solleria.xiaoyao.mvp.model.ShootBodyModel;
import com.solleria.xiaoyao.util.Base64Util;
import com.solleria.xiaoyao.util.UserUtil;

import id.zelory.compressor.Compressor;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ShootBodyPresenter implements ShootBodyContract.Presenter {

    private ShootBodyContract.View mView;
    private ShootBodyContract.Model mModel;

    /**
     * Latest saved path per pose, keyed "front" and "side". A new shot replaces the earlier path.
     * Written on saveImage's worker thread and read on the caller's thread, hence concurrent.
     */
    private Map<String, String> mBodyImageMap = new ConcurrentHashMap<>();

    public ShootBodyPresenter(ShootBodyContract.View view) {
        mView = view;
        mModel = new ShootBodyModel(this);
    }

    @Override
    public void subscribe() {

    }

    @Override
    public void unSubscribe() {

    }

    @Override
    public void saveImage(int cameraPos, byte[] bytes, OnResultListener<String, String> listener) {
        // Each call starts its own thread, so the file write stays off the caller's thread. Calls
        // are not serialized: two quick shots of one pose may finish in either order, and the map
        // keeps whichever wrote last.
        new Thread(() -> {
            try {
                File file;
                // cameraPos 1 is stored as the front pose and 0 as the side pose. The millisecond
                // timestamp gives each shot its own file name unless two shots land in the same
                // millisecond.
                if (cameraPos == 1) {
                    file = new File(DirectoryConstant.PERSONAL_CACHE, "shoot_body_front_" + System.currentTimeMillis() + ".jpg");
                } else if (cameraPos == 0) {
                    file = new File(DirectoryConstant.PERSONAL_CACHE, "shoot_body_side_" + System.currentTimeMillis() + ".jpg");
                } else {
                    file = new File(DirectoryConstant.PERSONAL_CACHE);
                }
                // try-with-resources closes the stream even if write throws, and that IOException
                // is caught below.
                try (FileOutputStream outputStream = new FileOutputStream(file.getAbsolutePath())) {
                    outputStream.write(bytes);
                }
                // The path is recorded only after the write and close have succeeded, so a failed
                // write leaves the earlier path for that pose in place.
                if (cameraPos == 1) {
                    mBodyImageMap.put("front", file.getAbsolutePath());
                } else if (cameraPos == 0) {
                    mBodyImageMap.put("side", file.getAbsolutePath());
                }
                // Both outcomes are posted to the main looper, so listener callbacks can update
                // views directly.
                new Handler(Looper.getMainLooper()).post(() -> listener.onSuccess(file.getAbsolutePath()));
            } catch (IOException e) {
                e.printStackTrace();
                new Handler(Looper.getMainLooper()).post(() -> listener.onFailure("未知错误", e));
            }
        }).start();
    }

    /**
     * Deletes the saved shots now; the map keeps their paths.
     */
    @Override
    public void deleteAllImage() {
        // After this, uploadImage still gets non-null paths, but the files behind them are gone.
        for (Map.Entry<String, String> entry : mBodyImageMap.entrySet()) {
            new File(entry.getValue()).delete();
        }

    }

    /**
     * Both "front" and "side" must be saved first, since a missing key gives a null path and new
     * File(null) throws NullPointerException. Sends the user id and the two Base64 images joined
     * by one comma as "image". If compression throws, nothing is sent and the listener gets
     * "上传失败".
     */
    @Override
    public void uploadImage(OnDataResultListener<Object, String> listener) {
        Map<String, Object> params = new HashMap<>(2);
        StringBuilder stringBuilder = new StringBuilder();
        File frontImageFile = new File(mBodyImageMap.get("front"));
        File sideImageFile = new File(mBodyImageMap.get("side"));
        try {
            Bitmap bitmap = new Compressor(mView.context())
                    .setMaxWidth(600)
                    .setMaxHeight(800)
                    .setQuality(75)
                    .compressToBitmap(frontImageFile);
            stringBuilder.append(Base64Util.encode(bitmap));
            // One comma separates the two images, giving "<front>,<side>" with the front image
            // always first.
            stringBuilder.append(",");
            bitmap = new Compressor(mView.context())
                    .setMaxWidth(600)
                    .setMaxHeight(800)
                    .setQuality(75)
                    .compressToBitmap(sideImageFile);
            stringBuilder.append(Base64Util.encode(bitmap));
        } catch (IOException e) {
            e.printStackTrace();
            listener.onFailure("上传失败", e);
            return;
        }
        // The user id is read from UserUtil at send time, not when the photos were taken.
        params.put("id", UserUtil.getInstance().getId());
        params.put("image", stringBuilder.toString());
        mModel.uploadImage(params, new OnResultListener<Result, String>() {
            @Override
            public void onSuccess(Result result) {
                // Status 1 reports null data. Any other status becomes "上传失败", while a transport
                // failure keeps the model's message.
                if (result.status == 1) {
                    listener.onSuccess(null);
                } else {
                    listener.onFailure("上传失败", null);
                }
            }

            @Override
            public void onFailure(String message, Throwable throwable) {
                listener.onFailure(message, throwable);
            }
        });
    }
}
