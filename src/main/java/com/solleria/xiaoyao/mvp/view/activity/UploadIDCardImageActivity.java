/*
 * Lets the user capture both sides of an ID card with the IDCardCamera library and returns the two
 * image paths to the caller. initData loads any paths passed in the idCardFront and idCardBack
 * extras. Tapping either image opens the camera for that side, and onActivityResult stores the new
 * path and deletes the file it replaces. The confirm button returns only when both paths are
 * non-empty, so RESULT_OK from this screen always carries a front and a back path.
 */
package com.solleria.xiaoyao.mvp.view.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.solleria.xiaoyao.R;
import com.solleria.xiaoyao.base.BaseActivity;
import com.solleria.xiaoyao.contract.UploadCardImageContract;
import com.solleria.xiaoyao.util.ImageLoadUtils;
import com.solleria.xiaoyao.util.StatusBarUtil;
import com.solleria.xiaoyao.util.ToastUtil;
import com.wildma.idcardcamera.camera.IDCardCamera;

import java.io.File;

public class UploadIDCardImageActivity extends BaseActivity<UploadCardImageContract.Presenter> implements UploadCardImageContract.View {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.fl_title_bar)
    FrameLayout flTitleBar;
    @BindView(R.id.iv_image_front)
    ImageView ivImageFront;
    @BindView(R.id.iv_image_back)
    ImageView ivImageBack;
    /**
     * Paths of the front and back photos now shown; an empty or null value means that side has no
     * photo yet and blocks confirming.
     */
    private String mIdCardFrontImagePath;
    private String mIdCardBackImagePath;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_upload_id_card_image;
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initAction() {

    }

    @Override
    protected void initData() {
        // Pads the title bar down by the status bar height; unlike the certificate screen it keeps
        // the layout's background and tints the back icon and title black.
        flTitleBar.setPadding(0, StatusBarUtil.getStatusBarHeight(this), 0, 0);
        ivBack.setImageResource(R.drawable.ic_back2);
        ivBack.setColorFilter(Color.parseColor("#ff000000"));
        tvTitle.setText("身份证");
        tvTitle.setTextColor(Color.parseColor("#ff000000"));

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // The empty-string default means a missing extra is treated the same as no photo.
            mIdCardFrontImagePath = bundle.getString("idCardFront", "");
            mIdCardBackImagePath = bundle.getString("idCardBack", "");
            ImageLoadUtils.getInstance().display(this, ivImageFront, mIdCardFrontImagePath, R.drawable.ic_id_card_front);
            ImageLoadUtils.getInstance().display(this, ivImageBack, mIdCardBackImagePath, R.drawable.ic_id_card_back);
        }

    }

    @Override
    public Context context() {
        return this;
    }

    @OnClick({R.id.iv_back, R.id.iv_image_back, R.id.iv_image_front, R.id.tv_ensure})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_image_front:
                // The current front photo file is kept until a new capture replaces it (see
                // onActivityResult), so a cancelled camera leaves it in place.
                // The type constant is also the request code matched in onActivityResult.
                IDCardCamera.create(this).openCamera(IDCardCamera.TYPE_IDCARD_FRONT);
                break;
            case R.id.iv_image_back:
                // Same as the front side.
                IDCardCamera.create(this).openCamera(IDCardCamera.TYPE_IDCARD_BACK);
                break;
            case R.id.tv_ensure:
                // The front is checked first, so with both sides missing only the front-side toast
                // appears.
                if (TextUtils.isEmpty(mIdCardFrontImagePath)) {
                    ToastUtil.showToast("身份证正面照不能为空");
                    return;
                }
                if (TextUtils.isEmpty(mIdCardBackImagePath)) {
                    ToastUtil.showToast("身份证反面照不能为空");
                    return;
                }
                // The keys match the input extras, so the result can be passed back in to reopen
                // this screen with the same photos.
                Intent intent = new Intent();
                intent.putExtra("idCardFront", mIdCardFrontImagePath);
                intent.putExtra("idCardBack", mIdCardBackImagePath);
                setResult(RESULT_OK, intent);
                finish();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // IDCardCamera reports success with its RESULT_CODE (RESULT_OK here); the new photo
            // replaces the old one, whose file is deleted. Any other result leaves the old path
            // and file in place.
            case IDCardCamera.TYPE_IDCARD_FRONT://身份证正面
                if (resultCode == IDCardCamera.RESULT_CODE) {
                    String imagePath = IDCardCamera.getImagePath(data);
                    // The old file is deleted only when its path differs from the new one; if the
                    // new photo landed at the same path, deleting would remove the fresh image
                    // itself.
                    if(!TextUtils.isEmpty(mIdCardFrontImagePath) && !mIdCardFrontImagePath.equals(imagePath)){
                        new File(mIdCardFrontImagePath).delete();
                    }
                    mIdCardFrontImagePath = imagePath;
                    // This display call passes no placeholder resource, unlike the one in
                    // initData.
                    ImageLoadUtils.getInstance().display(this, ivImageFront, mIdCardFrontImagePath);
                }
                break;
            case IDCardCamera.TYPE_IDCARD_BACK://身份证反面
                // Mirrors the front-side branch for the back image, its field and its old file.
                if (resultCode == IDCardCamera.RESULT_CODE) {
                    String imagePath = IDCardCamera.getImagePath(data);
                    if(!TextUtils.isEmpty(mIdCardBackImagePath) && !mIdCardBackImagePath.equals(imagePath)){
                        new File(mIdCardBackImagePath).delete();
                    }
                    mIdCardBackImagePath = imagePath;
                    ImageLoadUtils.getInstance().display(this, ivImageBack, mIdCardBackImagePath);
                }
                break;
        }
    }
}
