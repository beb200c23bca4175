/*
 * Collects two face photos, one taken on a shooting screen and one picked from the gallery, and
 * uploads them together. onActivityResult fills each photo path. The shooting screen returns its
 * path in the result extras. A picked image is turned into an absolute path and may first pass
 * through a clipping step whose output replaces it. The confirm button checks both paths and hands
 * them to the presenter; on success, RESULT_OK goes back to the caller and the screen closes.
 */
package com.solleria.xiaoyao.mvp.view.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.solleria.xiaoyao.R;
import com.solleria.xiaoyao.base.BaseActivity;
import com.solleria.xiaoyao.constant.CodeConstant;
import com.solleria.xiaoyao.contract.ChooseFaceImageContract;
import com.solleria.xiaoyao.listener.OnResultListener;
import com.solleria.xiaoyao.mvp.presenter.ChooseFaceImagePresenter;
import com.solleria.xiaoyao.util.ImageLoadUtils;
import com.solleria.xiaoyao.util.StatusBarUtil;
import com.solleria.xiaoyao.util.ToastUtil;
import com.solleria.xiaoyao.util.UriUtil;
import com.solleria.xiaoyao.widget.popupwindow.LoadingPw;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 人脸图像选择界面
 */

public class ChooseFaceImageActivity extends BaseActivity<ChooseFaceImageContract.Presenter> implements ChooseFaceImageContract.View {


    @BindView(R.id.civ_personal_bg)
    CircleImageView civPersonalBg;
    @BindView(R.id.civ_star_bg)
    CircleImageView civStarBg;

    /**
     * Local path of the user's own face photo; it stays null until the shooting screen returns
     * RESULT_OK.
     */
    private String mPersonalImagePath;
    /**
     * Path of the star photo; it is set as soon as an image is picked and replaced by the clip
     * output when clipping succeeds.
     */
    private String mStarImagePath;
    private AlertDialog mWhetherClipDialog;  //是否裁剪提示对话框

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        // The presenter is created here rather than injected, so mPresenter is null until initData
        // has run.
        mPresenter = new ChooseFaceImagePresenter(this);
    }

    @Override
    protected void initAction() {

    }

    @Override
    protected void onStart() {
        super.onStart();
        // Called on every onStart, so the status bar content colour is set again when returning
        // from the shooting, gallery or clip screens.
        StatusBarUtil.setStatusBarContentColor(this, true);
    }

    @OnClick({R.id.frame_personal, R.id.frame_star, R.id.tv_ensure})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.frame_personal:
                startActivityForResult(ShootFaceActivity.class, CodeConstant.RESULT_SHOOT_FACE);
                break;
            case R.id.frame_star:
                openPhoto();
                break;
            case R.id.tv_ensure:
                // The checks run in order, so when both paths are empty only the personal-photo
                // message shows.
                if (TextUtils.isEmpty(mPersonalImagePath)) {
                    ToastUtil.showToast("请上传个人脸部照片");
                    return;
                }
                if (TextUtils.isEmpty(mStarImagePath)) {
                    ToastUtil.showToast("请上传明星照");
                    return;
                }
                // The presenter receives the personal photo first and the star photo second.
                List<String> imagePaths = new ArrayList<>();
                imagePaths.add(mPersonalImagePath);
                imagePaths.add(mStarImagePath);
                // The loading popup stays up until the callback. On failure the popup is hidden,
                // the message shown, and both paths stay set for another attempt.
                LoadingPw.getInstance().show(view, this);
                mPresenter.uploadImage(imagePaths, new OnResultListener<Object, String>() {
                    @Override
                    public void onSuccess(Object ret) {
                        // setResult comes before finish, so the caller sees RESULT_OK.
                        setResult(RESULT_OK);
                        LoadingPw.getInstance().hide();
                        finish();
                    }

                    @Override
                    public void onFailure(String message, Throwable throwable) {
                        LoadingPw.getInstance().hide();
                        ToastUtil.showToast(message);
                    }
                });
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 1 acts on any result code; codes 3 and 4 take their data only on RESULT_OK.
        switch (requestCode) {
            case CodeConstant.RESULT_PHOTO:
                // A null intent leaves the star path unchanged and shows no dialog.
                if (data != null) {
                    final Uri uri = data.getData();
                    if (uri == null) {
                        ToastUtil.showToast("未知错误");
                        return;
                    }
                    // The star path is set before the user answers the dialog, so choosing not to
                    // clip simply shows this picked file.
                    mStarImagePath = UriUtil.getAbsoluteImagePath(this, uri);
                    // The dialog cannot be cancelled, so the user must press one of its two
                    // buttons; both the clip result and the no-clip branch end by showing the star
                    // image.
                    mWhetherClipDialog = new AlertDialog.Builder(this).setMessage("是否裁剪？")
                            .setPositiveButton("是", (dialog, which) -> startImageClip(uri))
                            .setNegativeButton("否", (dialog, which) -> ImageLoadUtils.getInstance().display(this, civStarBg, mStarImagePath))
                            .setCancelable(false).show();
                }
                break;

            case CodeConstant.RESULT_CLIP:
                // The clipped file replaces the picked image as the star photo; a cancelled clip
                // keeps the picked image.
                if (resultCode == RESULT_OK) {
                    mStarImagePath = mClipTempFilePath;
                }
                ImageLoadUtils.getInstance().display(this, civStarBg, mStarImagePath);
                break;

            case CodeConstant.RESULT_SHOOT_FACE:
                // Data is read only on RESULT_OK, so a cancelled shot keeps any earlier personal
                // photo; a successful shot must return extras that hold the faceImage path.
                if (resultCode == RESULT_OK) {
                    Bundle bundle = data.getExtras();
                    mPersonalImagePath = bundle.getString("faceImage");
                    ImageLoadUtils.getInstance().display(this, civPersonalBg, mPersonalImagePath);
                }
                break;

        }

    }

    @Override
    public Context context() {
        return this;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_choose_face_image;
    }
}
