/*
 * Lets a user compose a snapshot article with a title, summary, body and one image, optionally
 * tied to goods described in the launching intent's extras, and submits it through the presenter.
 * initData reads the extras and fills the goods card, and initAction wires live character
 * counters. mFilePath is the shared state: onActivityResult sets it from the picked Uri, the
 * remove button clears it, and both the image tap and submit branch on it. Tapping the image
 * either asks for storage permission and calls openPhoto, or previews the chosen image. Submit
 * validates the fields, compresses and Base64-encodes the image, builds a parameter map and closes
 * the screen on success.
 */
package com.solleria.xiaoyao.mvp.view.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.solleria.xiaoyao.R;
import com.solleria.xiaoyao.base.BaseActivity;
import com.solleria.xiaoyao.constant.CodeConstant;
import com.solleria.xiaoyao.contract.InstashotArticleContract;
import com.solleria.xiaoyao.listener.OnResultListener;
import com.solleria.xiaoyao.mvp.presenter.InstashotArticlePresenter;
import com.solleria.xiaoyao.util.Base64Util;
import com.solleria.xiaoyao.util.ImageLoadUtils;
import com.solleria.xiaoyao.util.JsonUtils;
import com.solleria.xiaoyao.util.StatusBarUtil;
import com.solleria.xiaoyao.util.ToastUtil;
import com.solleria.xiaoyao.util.UriUtil;
import com.solleria.xiaoyao.util.UserUtil;
import com.solleria.xiaoyao.widget.popupwindow.LoadingPw;

import de.hdodenhof.circleimageview.CircleImageView;

import id.zelory.compressor.Compressor;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 发布快照文章, 可附带商品ID, 商品类型
 */
public class InstashotArticleActivity extends BaseActivity<InstashotArticleContract.Presenter> implements InstashotArticleContract.View {

    @BindView(R.id.fl_title_bar)
    FrameLayout flTitleBar;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.et_title)
    EditText etTitle;
    @BindView(R.id.tv_title_char_count)
    TextView tvTitleCharCount;
    @BindView(R.id.iv_image)
    ImageView ivImage;
    @BindView(R.id.civ_remove)
    CircleImageView civRemove;
    @BindView(R.id.et_preview)
    EditText etPreview;
    @BindView(R.id.tv_char_count)
    TextView tvCharCount;
    @BindView(R.id.et_content)
    EditText etContent;
    @BindView(R.id.ll_info)
    LinearLayout llInfo;
    @BindView(R.id.iv_cover_image)
    ImageView ivCoverImage;
    @BindView(R.id.tv_goods_title)
    TextView tvGoodsTitle;
    @BindView(R.id.tv_goods_price)
    TextView tvGoodsPrice;

    /**
     * These are filled with a "" default only when the intent has extras; with no extras they stay
     * null, and submit then leaves goods_id and type out of the request.
     */
    private String mId;
    private String mType;
    private String mCoverImage;
    private String mGoodsTitle;
    private String mGoodsIntro;
    /**
     * Null until an image is picked, and null again after the remove button. A non-empty value
     * switches the image tap from picking to previewing.
     */
    private String mFilePath;//快照图片路径

    @Override
    protected int getLayoutId() {
        return R.layout.activity_instashot_article;
    }

    /**
     * mPresenter is assigned here, and the submit click relies on it being set.
     */
    @Override
    protected void initData() {
        mPresenter = new InstashotArticlePresenter(this);

        // 标题栏顶部留出状态栏高度
        flTitleBar.setPadding(0, StatusBarUtil.getStatusBarHeight(this), 0, 0);
        ivBack.setImageResource(R.drawable.ic_back2);
        ivBack.setColorFilter(Color.parseColor("#000000"));
        tvTitle.setText("发布");
        tvTitle.setTextColor(Color.parseColor("#000000"));

        Bundle mBundle = getIntent().getExtras();
        // Any extras at all make the goods card visible, even if none of the goods keys are
        // present. Missing keys default to "", so the views get empty text rather than null.
        if (mBundle != null) {
            mId = mBundle.getString("id", "");
            mType = mBundle.getString("type", "");
            mCoverImage = mBundle.getString("cover_image", "");
            mGoodsTitle = mBundle.getString("goods_title", "");
            mGoodsIntro = mBundle.getString("goods_intro", "");

            llInfo.setVisibility(View.VISIBLE);
            ImageLoadUtils.getInstance().display(this, ivCoverImage, mCoverImage);
            tvGoodsTitle.setText(mGoodsTitle);
            tvGoodsPrice.setText(mGoodsIntro);
        } else {
            llInfo.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initAction() {
        // 标题字符统计
        etTitle.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // This only displays the length, so 5 typed characters shows "5 / 12". The watcher
                // itself does not cut the input off at 12.
                int count = editable.length();
                tvTitleCharCount.setText(count + " / 12");
            }
        });
        // 概要字符统计
        etPreview.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Same pattern as the title counter, against 60. For example, 61 characters shows
                // "61 / 60".
                int count = editable.length();
                tvCharCount.setText(count + " / 60");
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        StatusBarUtil.setStatusBarContentColor(this, true);
    }

    @OnClick({R.id.iv_back, R.id.iv_image, R.id.civ_remove, R.id.tv_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_image:
                // 图片
                if (TextUtils.isEmpty(mFilePath)) {
                    if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        // The answer arrives in onRequestPermissionsResult, which calls openPhoto
                        // only if the permission was granted.
                        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, CodeConstant.PERMISSION_EXTERNAL_STORAGE);
                    } else {
                        openPhoto();
                    }
                } else {
                    Bundle bundle = new Bundle();
                    List<String> list = new ArrayList<>();
                    list.add(mFilePath);
                    // The viewer receives the paths as a JSON string. Here it is a one-element
                    // list, opened at index 0.
                    bundle.putString("imagePathList", JsonUtils.serialize(list));
                    bundle.putInt("currentPosition", 0);
                    startActivity(ViewOriginalImageActivity.class, bundle);
                }
                break;
            case R.id.civ_remove:
                // 删除图片
                mFilePath = null;
                civRemove.setVisibility(View.GONE);
                ivImage.setImageResource(R.drawable.ic_publish_image_add);
                break;
            case R.id.tv_submit:
                // 提交
                if (TextUtils.isEmpty(etTitle.getText().toString())) {
                    ToastUtil.showToast("标题不能为空");
                    return;
                }
                if (TextUtils.isEmpty(mFilePath)) {
                    ToastUtil.showToast("图片不能为空");
                    return;
                }
                if (TextUtils.isEmpty(etPreview.getText().toString())) {
                    ToastUtil.showToast("概要不能为空");
                    return;
                }
                if (TextUtils.isEmpty(etContent.getText().toString())) {
                    ToastUtil.showToast("内容不能为空");
                    return;
                }

                Map<String, Object> param = new HashMap<>();
                Bitmap bitmap;
                try {
                    // Scales the picked file down to fit within 600x800 at quality 75 before
                    // encoding. If this throws, the stack trace is printed and submit stops
                    // without telling the user.
                    bitmap = new Compressor(this)
                            .setMaxWidth(600)
                            .setMaxHeight(800)
                            .setQuality(75)
                            .compressToBitmap(new File(mFilePath));
                } catch (IOException e) {
                    e.printStackTrace();
                    return;
                }

                // id is the logged-in user's id, not the goods id, which goes under goods_id.
                // pushtype is always sent as "3".
                param.put("id", UserUtil.getInstance().getId());
                param.put("pushtype", "3");
                param.put("preview", etPreview.getText().toString().trim());
                param.put("text", etContent.getText().toString().trim());
                param.put("image", Base64Util.encode(bitmap));
                param.put("title", etTitle.getText().toString().trim());
                if (mType != null) {
                    param.put("type", mType);
                }
                if (mId != null) {
                    param.put("goods_id", mId);
                }
                // The loading popup is anchored to ivImage and hidden in both callbacks. On
                // success the screen closes; on failure it stays open with the entered text, so
                // the user can submit again.
                LoadingPw.getInstance().show(ivImage, this);
                mPresenter.submit(param, new OnResultListener<String, String>() {
                    @Override
                    public void onSuccess(String data) {
                        super.onSuccess(data);
                        ToastUtil.showToast("发布成功, 等待审核");
                        LoadingPw.getInstance().hide();
                        finish();
                    }

                    @Override
                    public void onFailure(String msg, Throwable throwable) {
                        super.onFailure(msg, throwable);
                        ToastUtil.showToast(msg);
                        LoadingPw.getInstance().hide();
                    }
                });
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            // 图片
            case CodeConstant.RESULT_PHOTO:
                if (resultCode == RESULT_OK) {
                    // A null Uri shows a toast and leaves any earlier mFilePath and preview
                    // unchanged. A non-OK result code changes nothing.
                    Uri uri = data.getData();
                    if (uri == null) {
                        ToastUtil.showToast("未知错误");
                        return;
                    }
                    // Converts the Uri to a file path, because the compressor and the full-screen
                    // viewer both work from a path.
                    mFilePath = UriUtil.getAbsoluteImagePath(InstashotArticleActivity.this, uri);
                    ImageLoadUtils.getInstance().display(this, ivImage, mFilePath);
                    civRemove.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        switch (requestCode) {
            // 外部存储
            case CodeConstant.PERMISSION_EXTERNAL_STORAGE:
                // An empty grantResults array, which happens when the request is interrupted, is
                // treated the same as a denial.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    openPhoto();
                } else {
                    ToastUtil.showToast("外部存储权限授予失败");
                }
                break;
        }
    }

    @Override
    public Context context() {
        return this;
    }
}
