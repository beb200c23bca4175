/*
 * Shows one certificate image, chosen by the type extra, lets the user retake it with the camera
 * and returns the resulting path to the caller. initData reads the extras and fills the title bar,
 * the labels and the image. onViewClicked handles the back, take-photo and confirm taps, and
 * onActivityResult swaps in a newly captured photo. mCardImagePath is the single piece of state:
 * it starts from the cardImagePath extra, is replaced after a successful capture, and is what the
 * confirm button sends back.
 */
package com.solleria.xiaoyao.mvp.view.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.solleria.xiaoyao.R;
import com.solleria.xiaoyao.base.BaseActivity;
import com.solleria.xiaoyao.constant.CodeConstant;
import com.solleria.xiaoyao.contract.UploadCardImageContract;
import com.solleria.xiaoyao.util.ImageLoadUtils;
import com.solleria.xiaoyao.util.StatusBarUtil;

public class UploadCardImageActivity extends BaseActivity<UploadCardImageContract.Presenter> implements UploadCardImageContract.View {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.fl_title_bar)
    FrameLayout flTitleBar;
    @BindView(R.id.tv_type)
    TextView tvType;
    @BindView(R.id.tv_tip)
    TextView tvTip;
    @BindView(R.id.iv_image)
    ImageView ivImage;
    /**
     * Values expected in the type extra; initData switches on them to pick the title, label and
     * tip text.
     */
    public static final int 从业证书 = 1;//从业证书
    public static final int 资质证书 = 2;//资质证书
    private int mType;
    /**
     * Path of the image currently shown; it stays null if no extras were passed and no photo has
     * been taken, and is then returned as null on confirm.
     */
    private String mCardImagePath;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_upload_card_image;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initAction() {

    }

    @Override
    protected void initData() {
        // Top padding equal to the status bar height keeps the title bar's contents below the
        // status bar.
        flTitleBar.setPadding(0,StatusBarUtil.getStatusBarHeight(this),0,0);
        flTitleBar.setBackgroundResource(R.drawable.shape_title_bar);
        ivBack.setImageResource(R.drawable.ic_back2);
        tvTitle.setTextColor(Color.parseColor("#FFFFFFFF"));

        Bundle bundle = getIntent().getExtras();
        if(bundle!=null){
            mType = bundle.getInt("type");
            mCardImagePath = bundle.getString("cardImagePath");
            // A type other than 从业证书 or 资质证书 matches no case, so the labels keep their layout text
            // while the image is still loaded.
            switch (mType){
                case 从业证书:
                    tvTitle.setText("从业证书");
                    tvType.setText("从业证书");
                    tvTip.setText("上传从业证书");
                    break;
                case 资质证书:
                    tvTitle.setText("资质证书");
                    tvType.setText("资质证书");
                    tvTip.setText("上传资质证书");
                    break;
            }
            ImageLoadUtils.getInstance().display(this,ivImage,mCardImagePath,R.drawable.ic_camera_large);
        }

    }

    @Override
    public Context context() {
        return this;
    }

    @OnClick({R.id.iv_back, R.id.tv_ensure, R.id.fl_take_photo})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.fl_take_photo:
                openCamera();
                break;
            case R.id.tv_ensure:
                Intent intent = new Intent();
                // Sent even when no new photo was taken, so the caller then gets back the same
                // path it passed in.
                intent.putExtra("cardImagePath",mCardImagePath);
                setResult(RESULT_OK,intent);
                finish();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch(requestCode){
            // Only RESULT_OK for the RESULT_CAMERA request replaces the path and the shown image;
            // a cancelled capture keeps the previous ones.
            case CodeConstant.RESULT_CAMERA:
                if(resultCode==RESULT_OK){
                    mCardImagePath = mCameraTempFilePath;
                    ImageLoadUtils.getInstance().display(this,ivImage,mCardImagePath,R.drawable.ic_camera_large);
                }

        }
    }
}
