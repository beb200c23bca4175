/*
 * Receives the JPEG bytes from CameraView and writes them to a timestamped file in PERSONAL_CACHE
 * on a new thread. It then routes the photo by the caller name in activity.mFromName. For
 * HomeFragment or UserInfoActivity it compresses and Base64-encodes the image on the main thread,
 * then uploads it through the activity's presenter with UserInfoUploadListener or
 * InterestedLabelUploadListener. Any other caller gets the file path back as the "faceImage" extra
 * with RESULT_OK. The activity fields cvCamera, mFromName, mCanShoot and mPresenter are read and
 * written here directly.
 */
package com.solleria.xiaoyao.mvp.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import com.google.android.cameraview.CameraView;
import com.solleria.xiaoyao.constant.DirectoryConstant;
import com.solleria.xiaoyao.mvp.view.fragment.HomeFragment;
import com.solleria.xiaoyao.util.Base64Util;
import com.solleria.xiaoyao.util.ToastUtil;
import com.solleria.xiaoyao.util.UserUtil;
import com.solleria.xiaoyao.widget.popupwindow.LoadingPw;

import id.zelory.compressor.Compressor;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

class PictureCallback extends CameraView.Callback {
    /**
     * Both upload listeners reach the activity through this field, to start screens and finish it.
     */
    final ShootFaceActivity activity;

    PictureCallback(ShootFaceActivity shootFaceActivity) {
        activity = shootFaceActivity;
    }

    @Override
    public void onCameraOpened(CameraView cameraView) {
        super.onCameraOpened(cameraView);
    }

    @Override
    public void onCameraClosed(CameraView cameraView) {
        super.onCameraClosed(cameraView);
    }

    @Override
    public void onPictureTaken(CameraView cameraView, byte[] data) {
        super.onPictureTaken(cameraView, data);
        // Shown before the background work starts, anchored to the camera view; later branches
        // below hide it.
        LoadingPw.getInstance().show(activity.cvCamera,activity);
        // Taken on the callback thread, so the logged save time also includes thread start-up.
        long startTime = System.currentTimeMillis();
        // File writing runs off the main thread; every UI step is posted back through
        // Handler(activity.getMainLooper()).
        new Thread(() -> {
            // The millisecond timestamp gives each shot its own name, such as
            // shoot_face_<millis>.jpg.
            File file = new File(DirectoryConstant.PERSONAL_CACHE, "shoot_face_" + System.currentTimeMillis() + ".jpg");
            OutputStream outputStream = null;
            try {
                if (file.exists()) {
                    file.delete();
                    file.createNewFile();
                }
                outputStream = new FileOutputStream(file);
                outputStream.write(data);
                outputStream.close();
                // Shooting is re-enabled as soon as the file is written, before any upload begins,
                // so another click can start a new capture during the upload.
                activity.mCanShoot = true;
                long endTime = System.currentTimeMillis();
                Log.e("测试","保存文件耗时: " + (endTime - startTime));

                // mFromName holds a caller's simple class name, passed in as the "fromName" extra.
                if (HomeFragment.class.getSimpleName().equals(activity.mFromName)) {
                    new Handler(activity.getMainLooper()).post(() -> {
                        // Sized for the two keys it receives: id and image.
                        Map<String, Object> map = new HashMap<>(2);
                        Bitmap bitmap;
                        try {
                            // Limits the bitmap to 600x800 at quality 75 before Base64 encoding.
                            // On any exception the upload is not started and "上传失败" shows.
                            bitmap = new Compressor(activity).setMaxWidth(600).setMaxHeight(800).setQuality(75).compressToBitmap(file);
                            map.put("id", UserUtil.getInstance().getId());
                            map.put("image", Base64Util.encode(bitmap) + ",");
                        } catch (Exception e) {
                            e.printStackTrace();
                            LoadingPw.getInstance().hide();
                            ToastUtil.showToast("上传失败");
                            return;
                        }
                        // Passed to the listener so its log measures the upload alone, not
                        // compression or encoding.
                        long encodeEndTime = System.currentTimeMillis();
                        Log.e("测试","编码文件耗时: " + (encodeEndTime - endTime));
                        // Inside the lambda, this is still the PictureCallback, which the listener
                        // uses to reach the activity.
                        activity.mPresenter.uploadFaceImage(map, new UserInfoUploadListener(this, encodeEndTime));
                    });
                } else if (UserInfoActivity.class.getSimpleName().equals(activity.mFromName)) {
                    new Handler(activity.getMainLooper()).post(() -> {
                        Map<String, Object> map = new HashMap<>(2);
                        Bitmap bitmap;
                        try {
                            bitmap = new Compressor(activity).setMaxWidth(600).setMaxHeight(800).setQuality(75).compressToBitmap(file);
                            map.put("id", UserUtil.getInstance().getId());
                            map.put("image", Base64Util.encode(bitmap) + ",");
                        } catch (Exception e) {
                            e.printStackTrace();
                            LoadingPw.getInstance().hide();
                            ToastUtil.showToast("上传失败");
                            return;
                        }
                        long encodeEndTime = System.currentTimeMillis();
                        Log.e("测试","编码文件耗时: " + (encodeEndTime - endTime));
                        activity.mPresenter.uploadFaceImage(map, new InterestedLabelUploadListener(this, encodeEndTime));
                    });
                } else {
                    new Handler(activity.getMainLooper()).post(() -> {
                        LoadingPw.getInstance().hide();
                        ToastUtil.showToast("拍摄成功");
                        Intent intent = new Intent();
                        Bundle bundle = new Bundle();
                        // The caller receives the absolute path of the saved file, and the file
                        // stays in the cache directory.
                        bundle.putString("faceImage", file.getAbsolutePath());
                        intent.putExtras(bundle);
                        activity.setResult(Activity.RESULT_OK, intent);
                        activity.finish();
                    });
                }
            } catch (IOException e) {
                e.printStackTrace();
                // The shot is lost: the popup goes, shooting is re-enabled and the user is told.
                new Handler(activity.getMainLooper()).post(() -> {
                    LoadingPw.getInstance().hide();
                    activity.mCanShoot = true;
                    ToastUtil.showToast("未知错误");
                });
            } finally {
                // On the success path the stream is already closed; a second close has no effect
                // under the Closeable contract.
                if (outputStream != null) {
                    try {
                        outputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }).start();
    }
}
