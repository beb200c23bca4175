/*
 * Camera screen for taking one face photo at a time, with a spinning ring image and a button that
 * switches between front and back cameras. It reads "fromName" from the launching intent to pick
 * the title-bar style and the back behaviour. Each picture goes to PictureCallback, which uses
 * this activity's fields directly. The camera starts in onStart once CAMERA permission is held, or
 * after it is granted, and stops in onStop. The ring animator resumes and pauses along with the
 * camera.
 */
package com.solleria.xiaoyao.mvp.view.activity;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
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
import com.solleria.xiaoyao.contract.ShootFaceContract;
import com.solleria.xiaoyao.mvp.presenter.ShootFacePresenter;
import com.solleria.xiaoyao.util.StatusBarUtil;
import com.solleria.xiaoyao.util.ToastUtil;

import de.hdodenhof.circleimageview.CircleImageView;

public class ShootFaceActivity extends BaseActivity<ShootFaceContract.Presenter> implements ShootFaceContract.View{

    @BindView(R.id.fl_title_bar)
    FrameLayout flTitleBar;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_camera_switch)
    ImageView ivCameraSwitch;
    @BindView(R.id.cv_camera)
    CameraView cvCamera;
    @BindView(R.id.civ_test_anim)
    CircleImageView civTestAnim;
    /**
     * Rotates civTestAnim from 0 to 360 degrees every 2000 ms without end. It is nulled in
     * onDestroy, so onStart and onStop check it first.
     */
    private ObjectAnimator mAnimator;
    /**
     * Stays null when the intent has no extras; every comparison then takes its else branch.
     */
    String mFromName;
    /**
     * Guards against double shutter clicks: cleared on click, then set back by PictureCallback
     * once the file is written or after an I/O error.
     */
    boolean mCanShoot = true;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_shoot_face;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        // PictureCallback uploads through this presenter, so it must exist before a picture
        // arrives.
        mPresenter = new ShootFacePresenter(this);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // "" is used only when the key is absent.
            mFromName = bundle.getString("fromName","");
        }
        // From UserInfoActivity the bar gets no status-bar padding, the back icon is invisible and
        // the title differs.
        if (UserInfoActivity.class.getSimpleName().equals(mFromName)) {
            flTitleBar.setBackgroundResource(R.drawable.shape_title_bar);
            ivBack.setVisibility(View.INVISIBLE);
            tvTitle.setText("测脸");
            tvTitle.setTextColor(Color.parseColor("#FFFFFFFF"));
        } else {
            // Top padding equal to the status-bar height keeps the title below the status bar.
            flTitleBar.setPadding(0, StatusBarUtil.getStatusBarHeight(this),0,0);
            flTitleBar.setBackgroundResource(R.drawable.shape_title_bar);
            ivBack.setImageResource(R.drawable.ic_back2);
            tvTitle.setText("脸部检测");
            tvTitle.setTextColor(Color.parseColor("#FFFFFFFF"));
        }
        mAnimator = ObjectAnimator.ofFloat(civTestAnim,"rotation", 0f, 360f);
        mAnimator.setInterpolator(new LinearInterpolator());//不停顿
        mAnimator.setDuration(2000);//设置动画时间
        mAnimator.setRepeatCount(ObjectAnimator.INFINITE);//设置动画重复次数：INFINITE为无限循环
        mAnimator.start();
    }

    @Override
    protected void initAction() {
        // The only callback registered; it receives the bytes from each takePicture call.
        cvCamera.addCallback(new PictureCallback(this));
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (mAnimator != null) {
            mAnimator.resume();
        }
        // Without permission, the camera is not started here; onRequestPermissionsResult starts it
        // or closes the screen.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,new String[]{Manifest.permission.CAMERA},CodeConstant.PERMISSION_CAMERA);// 申请权限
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
        // Stops only under the same condition that allowed it to start.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                == PackageManager.PERMISSION_GRANTED) {
            cvCamera.stop();
        }
        super.onStop();
        if (mAnimator != null) {
            mAnimator.pause();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case CodeConstant.PERMISSION_CAMERA:
                // An empty result, as when the request is cancelled, counts as denial and closes
                // the screen.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED ){
                    cvCamera.start();
                } else {
                    ToastUtil.showToast("相机权限授予失败");
                    finish();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Tracks the facing the switch button last set, so each click flips between FRONT and BACK.
     */
    private int mFacing = CameraView.FACING_FRONT;
    @OnClick({R.id.iv_back, R.id.iv_camera_switch, R.id.frame_content, R.id.civ_shoot})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                // From UserInfoActivity, back is delegated to the presenter instead of finishing.
                if (UserInfoActivity.class.getSimpleName().equals(mFromName)) {
                    mPresenter.doubleDownExitApp();
                } else {
                    finish();
                }
                break;
            case R.id.iv_camera_switch:
                if (mFacing == CameraView.FACING_FRONT) {
                    mFacing = CameraView.FACING_BACK;
                    cvCamera.setFacing(CameraView.FACING_BACK);
                } else if (mFacing == CameraView.FACING_BACK) {
                    mFacing = CameraView.FACING_FRONT;
                    cvCamera.setFacing(CameraView.FACING_FRONT);
                }
                break;
            // frame_content is bound to this handler but has no case, so clicking it does nothing.
            case R.id.civ_shoot:
                if (mCanShoot) {
                    mCanShoot = false;
                    cvCamera.takePicture();
                }
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // Returning true consumes the key, so the default back handling never runs for this
            // key.
            case KeyEvent.KEYCODE_BACK:
                if (UserInfoActivity.class.getSimpleName().equals(mFromName)) {
                    mPresenter.doubleDownExitApp();
                } else {
                    finish();
                }
                return true;
            default:
                return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mAnimator != null) {
            mAnimator.cancel();
            mAnimator = null;
        }
    }

    @Override
    public Context context() {
        return this;
    }

}
