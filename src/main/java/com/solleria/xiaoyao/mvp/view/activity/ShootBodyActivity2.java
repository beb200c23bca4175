/*
 * Captures two body photos in a fixed order, front then side, and hands both to the presenter for
 * upload. Each press of the shoot button captures one image through CameraKitView into the shared
 * mImageCallback. That callback appends the bytes to mBodyByteArrayList and uses mBodyType to
 * decide whether to switch to the side shot or start the upload. The camera only starts after
 * ShootBodyActivity2PermissionsDispatcher confirms the camera permission in onStart, and the
 * activity's lifecycle calls are forwarded to the camera view.
 */
package com.solleria.xiaoyao.mvp.view.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.OnClick;

import com.camerakit.CameraKitView;
import com.solleria.xiaoyao.R;
import com.solleria.xiaoyao.base.BaseActivity;
import com.solleria.xiaoyao.contract.ShootBodyContract2;
import com.solleria.xiaoyao.listener.OnResultListener;
import com.solleria.xiaoyao.mvp.presenter.ShootBodyPresenter2;
import com.solleria.xiaoyao.util.StatusBarUtil;
import com.solleria.xiaoyao.util.ToastUtil;
import com.solleria.xiaoyao.widget.popupwindow.LoadingPw;

import java.util.ArrayList;
import java.util.List;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.RuntimePermissions;

@RuntimePermissions
public class ShootBodyActivity2 extends BaseActivity<ShootBodyContract2.Presenter> implements ShootBodyContract2.View {

    @BindView(R.id.ckv_camera)
    CameraKitView ckvCamera;
    @BindView(R.id.tv_switch)
    TextView tvSwitch;
    @BindView(R.id.iv_image)
    ImageView ivImage;

    /**
     * Values of mBodyType. The front shot is always taken first and the side shot second.
     */
    public static final int BODY_SIDE = 0;
    public static final int BODY_FRONT = 1;

    private CameraKitView.ImageCallback mImageCallback;
    /**
     * Starting at BODY_FRONT makes the first capture count as the front photo.
     */
    private int mBodyType = BODY_FRONT;
    //照片列表
    private List<byte[]> mBodyByteArrayList = new ArrayList<>();

    @Override
    protected void initData() {
        mPresenter = new ShootBodyPresenter2(this);
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initAction() {
        // Runs once per captured image. The bytes are appended before the branch, so the list is
        // [front] after the first capture and [front, side] when the upload starts.
        mImageCallback = (cameraKitView, bytes) -> {
            ToastUtil.showToast("拍摄成功");
            mBodyByteArrayList.add(bytes);
            // Trace: the first capture finds FRONT, so it moves to SIDE and shows the side label
            // and guide image. The second capture finds SIDE, so it uploads the two-element list.
            if (mBodyType == BODY_FRONT) {
                mBodyType = BODY_SIDE;
                tvSwitch.setText("侧面");
                ivImage.setImageResource(R.drawable.ic_shoot_body_side_image);
            } else if (mBodyType == BODY_SIDE) {
                // Shows the loading popup, anchored to ivImage, while the upload is in progress.
                LoadingPw.getInstance().show(ivImage, this);
                mPresenter.uploadImage(mBodyByteArrayList, new OnResultListener<Object, String>() {
                    @Override
                    public void onSuccess(Object targetObject) {
                        ToastUtil.showToast("上传成功");
                        // On success, waits 2000 ms on the main thread so the toast can be seen,
                        // then returns RESULT_OK to the caller and closes.
                        new Handler(getMainLooper()).postDelayed(() -> {
                            setResult(RESULT_OK);
                            finish();
                        }, 2000);

                    }

                    @Override
                    public void onFailure(String message, Throwable t) {
                        super.onFailure(message, t);
                        ToastUtil.showToast(message);
                        // On failure, shows the message and closes without setting a result.
                        finish();
                    }
                });
            }

        };
        // camera errors are ignored
        ckvCamera.setErrorListener((cameraKitView, e) -> {

        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        StatusBarUtil.setStatusBarContentColor(this, true);
        // Runs on every start. If the permission is already held, the camera starts at once.
        // Otherwise the answer arrives later in onRequestPermissionsResult.
        ShootBodyActivity2PermissionsDispatcher.cameraStartWithPermissionCheck(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        ckvCamera.onResume();
    }

    @Override
    protected void onPause() {
        // The camera view is paused before the activity's own pause.
        ckvCamera.onPause();
        super.onPause();
    }

    @Override
    protected void onStop() {
        ckvCamera.onStop();
        super.onStop();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_shoot_body2;
    }

    @NeedsPermission(Manifest.permission.CAMERA)
    void cameraStart() {

        ckvCamera.onStart();

    }

    @OnPermissionDenied(Manifest.permission.CAMERA)
    void onCameraDenied() {
        Toast.makeText(this, "相机权限授予失败", Toast.LENGTH_SHORT).show();
        finish();
    }

    @OnNeverAskAgain(Manifest.permission.CAMERA)
    void onCameraNeverAskAgain() {
        // Permanent denial: shows a dialog that cannot be cancelled. Its only button opens this
        // app's system settings page and closes the activity.
        new AlertDialog.Builder(this)
                .setMessage("需要您去设置页面，「权限管理」，开启「相机」权限")
                .setPositiveButton("去设置", (dialog, which) -> {
                    Intent intent = new Intent();
                    intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    intent.setData(Uri.fromParts("package", getPackageName(), null));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    finish();
                    startActivity(intent);

                })
                .setOnDismissListener(null)
                .setCancelable(false)
                .show();
    }


    @OnClick({R.id.iv_shoot, R.id.tv_back, R.id.tv_cancel, R.id.tv_switch})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_shoot: {
                ckvCamera.captureImage(mImageCallback);
                break;
            }
            case R.id.tv_back: {
                finish();
                break;
            }
            case R.id.tv_cancel: {
                finish();
                break;
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the result to the dispatcher, which calls cameraStart, onCameraNeverAskAgain or
        // onCameraDenied.
        ShootBodyActivity2PermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @Override
    public Context context() {
        return this;
    }
}
