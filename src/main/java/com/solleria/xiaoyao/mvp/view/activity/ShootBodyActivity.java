/*
 * Photographs the body in two steps, front then side, and uploads both pictures. A shutter tap
 * takes a picture, and the camera callback asks the presenter to save the bytes under the current
 * body type. After the front is saved, the screen switches to the side step. After the side is
 * saved, it checks the network and asks the presenter to upload, then finishes with RESULT_OK
 * after a two-second pause. Every failure, cancel or back finishes the screen and asks the
 * presenter to delete all saved images. The camera starts only once CAMERA permission is held.
 */
package com.solleria.xiaoyao.mvp.view.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.cameraview.CameraView;
import com.solleria.xiaoyao.R;
import com.solleria.xiaoyao.base.BaseActivity;
import com.solleria.xiaoyao.constant.CodeConstant;
import com.solleria.xiaoyao.contract.ShootBodyContract;
import com.solleria.xiaoyao.listener.OnDataResultListener;
import com.solleria.xiaoyao.listener.OnResultListener;
import com.solleria.xiaoyao.mvp.presenter.ShootBodyPresenter;
import com.solleria.xiaoyao.util.NetworkUtil;
import com.solleria.xiaoyao.util.StatusBarUtil;
import com.solleria.xiaoyao.util.ToastUtil;
import com.solleria.xiaoyao.widget.popupwindow.LoadingPw;

public class ShootBodyActivity extends BaseActivity<ShootBodyContract.Presenter> implements ShootBodyContract.View {
    @BindView(R.id.cv_camera)
    CameraView cvCamera;
    @BindView(R.id.iv_image)
    ImageView ivImage;
    @BindView(R.id.tv_switch)
    TextView tvSwitch;

    /**
     * Guards against repeated shutter taps. It is cleared when a picture is requested and set
     * again only after the front image is saved, so no further picture can be taken after the side
     * shot.
     */
    private boolean mCanShoot = true;
    /**
     * Starts at the front step. The value passed to saveImage tells the presenter which of the two
     * images the bytes belong to.
     */
    private int mBodyType = BODY_FRONT;
    public static final int BODY_FRONT = 1;
    public static final int BODY_SIDE = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_shoot_body;
    }

    @Override
    protected void initData() {
        mPresenter = new ShootBodyPresenter(this);
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initAction() {
        CameraView.Callback callback = new CameraView.Callback() {
            @Override
            public void onPictureTaken(CameraView camera, byte[] data) {
                super.onPictureTaken(camera, data);
                // The loading popup stays up through the save and, for the side step, through the
                // upload as well. Each branch below hides it.
                LoadingPw.getInstance().show(ivImage, ShootBodyActivity.this);
                mPresenter.saveImage(mBodyType, data, new OnResultListener<String, String>() {
                    @Override
                    public void onSuccess(String data) {
                        super.onSuccess(data);
                        // mBodyType is read when the save completes, not at capture time. This is
                        // consistent because shutter taps stay blocked until the front save
                        // finishes.
                        if (mBodyType == BODY_FRONT) {
                            mCanShoot = true;
                            mBodyType = BODY_SIDE;
                            LoadingPw.getInstance().hide();
                            tvSwitch.setText("人体侧面");
                            ivImage.setImageResource(R.drawable.ic_shoot_body_side_image);
                        } else if (mBodyType == BODY_SIDE) {
                            // The network is checked only before the upload. With no network, the
                            // screen closes and the saved images are deleted, so the user must
                            // start again from the front.
                            if (NetworkUtil.getInstance().isNetworkAvailable()) {
                                //上传照片
                                mPresenter.uploadImage(new OnDataResultListener<Object, String>() {
                                    @Override
                                    public void onSuccess(Object data) {
                                        super.onSuccess(data);
                                        LoadingPw.getInstance().hide();
                                        ToastUtil.showToast("上传成功");

                                        // The 2000 ms delay keeps the success toast visible before
                                        // the result is set and the screen closes. deleteAllImage
                                        // runs here only after the upload has reported success.
                                        new Handler(getMainLooper()).postDelayed(() -> {

                                            setResult(Activity.RESULT_OK);
                                            finish();
                                            mPresenter.deleteAllImage();
                                        }, 2000);
                                    }

                                    @Override
                                    public void onFailure(String msg, Throwable e) {
                                        super.onFailure(msg, e);
                                        LoadingPw.getInstance().hide();
                                        ToastUtil.showToast(msg);
                                        finish();
                                        mPresenter.deleteAllImage();
                                    }
                                });
                            } else {
                                LoadingPw.getInstance().hide();
                                ToastUtil.showToast("网络不可用");
                                finish();
                                mPresenter.deleteAllImage();
                            }
                        }
                    }

                    @Override
                    public void onFailure(String msg, Throwable e) {
                        super.onFailure(msg, e);
                        LoadingPw.getInstance().hide();
                        ToastUtil.showToast(msg);
                        finish();
                        mPresenter.deleteAllImage();
                    }
                });
            }
        };
        cvCamera.addCallback(callback);
    }

    @Override
    protected void onStart() {
        super.onStart();
        StatusBarUtil.setStatusBarContentColor(this, true);
        // Without CAMERA permission the camera is not started here; onRequestPermissionsResult
        // starts it once the grant arrives.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, CodeConstant.PERMISSION_CAMERA);
        } else {
            cvCamera.start();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        // The camera is stopped only when permission is held, matching onStart, which starts it
        // only in that case.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            cvCamera.stop();
        }
        super.onStop();

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case CodeConstant.PERMISSION_CAMERA:
                // An empty grantResults, as when the request is interrupted, counts as a denial
                // and closes the screen.
                if (!(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                    ToastUtil.showToast("相机权限授予失败");
                    finish();
                } else {
                    cvCamera.start();
                }
                break;
        }
    }

    @OnClick({R.id.iv_shoot, R.id.tv_cancel, R.id.tv_back, R.id.tv_switch})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_shoot:
                // Taps are ignored while a picture is being taken or saved.
                if (mCanShoot) {
                    mCanShoot = false;
                    cvCamera.takePicture();
                }
                break;
            case R.id.tv_cancel:
            // Cancel and back both close the screen and discard any image already saved, such as
            // the front image.
            case R.id.tv_back:
                finish();
                mPresenter.deleteAllImage();
                break;
        }
    }

    @Override
    public Context context() {
        return this;
    }
}
