/*
 * Lets the user write a post of text plus one image or one video, optionally linked to a goods
 * item passed in the launch extras, and sends it through the presenter. initData reads the media
 * type and goods extras and decides which sections show. The click handler picks media (checking
 * permissions first), previews the chosen file, clears it, or submits. onActivityResult stores
 * each picked file in mFilePath, and for video also a thumbnail in mVideoThumb, which submit later
 * reads. An image post is one submit call, while a video post chains three steps: fetch upload
 * credentials, upload the file with the VOD client, then submit the returned video id.
 */
package com.solleria.xiaoyao.mvp.view.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.sdk.android.vod.upload.VODUploadCallback;
import com.alibaba.sdk.android.vod.upload.VODUploadClient;
import com.alibaba.sdk.android.vod.upload.VODUploadClientImpl;
import com.alibaba.sdk.android.vod.upload.model.UploadFileInfo;
import com.alibaba.sdk.android.vod.upload.model.VodInfo;
import com.blankj.utilcode.util.UriUtils;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.solleria.xiaoyao.R;
import com.solleria.xiaoyao.base.BaseActivity;
import com.solleria.xiaoyao.constant.CodeConstant;
import com.solleria.xiaoyao.constant.CommonConstant;
import com.solleria.xiaoyao.contract.InstashotMediaContract;
import com.solleria.xiaoyao.entity.bean.NetworkVideo;
import com.solleria.xiaoyao.listener.OnResultListener;
import com.solleria.xiaoyao.mvp.presenter.InstashotMediaPresenter;
import com.solleria.xiaoyao.util.Base64Util;
import com.solleria.xiaoyao.util.ImageLoadUtils;
import com.solleria.xiaoyao.util.JsonUtils;
import com.solleria.xiaoyao.util.StatusBarUtil;
import com.solleria.xiaoyao.util.ToastUtil;
import com.solleria.xiaoyao.util.UriUtil;
import com.solleria.xiaoyao.util.UserUtil;
import com.solleria.xiaoyao.widget.popupwindow.LoadingPw;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Serves as the view side of InstashotMediaContract; mPresenter is assigned in initData and every
 * submit path below calls it, so those paths rely on initData having run.
 */
public class InstashotMediaActivity extends BaseActivity<InstashotMediaContract.Presenter> implements InstashotMediaContract.View {
    @BindView(R.id.fl_title_bar)
    FrameLayout flTitleBar;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_image)
    ImageView ivImage;
    @BindView(R.id.civ_remove)
    CircleImageView civRemove;
    @BindView(R.id.et_content)
    EditText etContent;
    @BindView(R.id.tv_char_count)
    TextView tvCharCount;
    @BindView(R.id.tv_video_limit_tip)
    TextView tvVideoLimitTip;
    @BindView(R.id.ll_info)
    LinearLayout llInfo;
    @BindView(R.id.iv_cover_image)
    ImageView ivCoverImage;
    @BindView(R.id.tv_goods_title)
    TextView tvGoodsTitle;
    @BindView(R.id.tv_goods_price)
    TextView tvGoodsPrice;
    /**
     * Holds the "mediaType" extra and is compared only with CommonConstant.图片 and
     * CommonConstant.视频; with any other value, tapping the image, submitting past the content
     * check and the storage permission result all do nothing.
     */
    private int mMediaType;
    /**
     * Local path of the selected media; null or empty means nothing is chosen, which turns an
     * image tap into a picker instead of a preview and stops submit. Set in onActivityResult and
     * cleared by the remove button.
     */
    String mFilePath;
    /**
     * 视频缩略图
     */
    private Bitmap mVideoThumb;
    /**
     * 关联商品时使用
     */
    String mType;
    /**
     * Goods id from the "id" extra with a "" default, so it is never null here; its emptiness
     * decides whether the goods panel shows and whether mType and the display fields are read.
     */
    String mId;
    /**
     * These three are read only when a goods id is present and are used only to fill the goods
     * panel.
     */
    private String mCoverImage;
    private String mGoodsTitle;
    private String mGoodsIntro;

    @Override
    protected int getLayoutId()
    {
        return R.layout.activity_instashot_media;
    }

    @Override
    protected void initData()
    {
        // Created before the rest of setup so the click and result handlers always have a
        // presenter to call.
        mPresenter = new InstashotMediaPresenter(this);
        //标题栏设置
        flTitleBar.setPadding(0, StatusBarUtil.getStatusBarHeight(this), 0, 0);
        flTitleBar.setBackgroundColor(Color.parseColor("#FFFFFF"));
        ivBack.setImageResource(R.drawable.ic_back2);
        ivBack.setColorFilter(Color.parseColor("#999999"));
        tvTitle.setText("发布");
        tvTitle.setTextColor(Color.parseColor("#FF000000"));

        // getInt returns 0 when "mediaType" is absent, and getString with a default returns ""
        // when a key is missing.
        Bundle bundle = getIntent().getExtras();
        //媒体类型(图片/视频)
        mMediaType = bundle.getInt("mediaType");
        mId = bundle.getString("id", "");//商品id

        // The size/length tip is shown only for video posts.
        if (mMediaType == CommonConstant.视频) {
            tvVideoLimitTip.setVisibility(View.VISIBLE);
        } else {
            tvVideoLimitTip.setVisibility(View.GONE);
        }

        // With no goods id, mType stays null and is therefore left out of both submit parameter
        // maps.
        if (TextUtils.isEmpty(mId)) {
            llInfo.setVisibility(View.GONE);
        } else {
            mType = bundle.getString("type", "");
            mCoverImage = bundle.getString("cover_image", "");
            mGoodsTitle = bundle.getString("goods_title", "");
            mGoodsIntro = bundle.getString("goods_intro", "");

            llInfo.setVisibility(View.VISIBLE);
            // Cover image, title and intro come straight from the extras; the intro string is what
            // fills the price view.
            ImageLoadUtils.getInstance().display(this, ivCoverImage, mCoverImage);
            tvGoodsTitle.setText(mGoodsTitle);
            tvGoodsPrice.setText(mGoodsIntro);
        }
    }

    @Override
    protected void initView()
    {
    }

    @Override
    protected void initAction()
    {
        //文本编辑
        etContent.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
            }

            @Override
            public void afterTextChanged(Editable s)
            {
                // Shows the current length over a fixed 60, e.g. typing "hello" shows "5 / 60";
                // this watcher only displays the count and does not cut input.
                int charCount = s.length();
                tvCharCount.setText(charCount + " / 60");
            }
        });
    }

    @Override
    protected void onStart()
    {
        super.onStart();
        // Applied on every onStart, so it is set again when returning from the camera, gallery,
        // crop or preview screens.
        StatusBarUtil.setStatusBarContentColor(this, true);
    }

    /**
     * One handler for back, the media tile, the remove button and submit; the media tile either
     * picks or previews depending on whether mFilePath is set.
     */
    @OnClick({R.id.iv_back, R.id.iv_image, R.id.civ_remove, R.id.tv_submit})
    public void onViewClicked(View view)
    {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_submit://提交
                // Content is trimmed first, so text of only spaces counts as empty and blocks both
                // image and video submits.
                if (TextUtils.isEmpty(etContent.getText().toString().trim())) {
                    ToastUtil.showToast("内容不能为空");
                    return;
                }
                switch (mMediaType) {
                    case CommonConstant.图片:
                        if (TextUtils.isEmpty(mFilePath)) {
                            ToastUtil.showToast("图片不能为空");
                            return;
                        }
                        // pushtype "1" marks an image post, and "image" carries the local path
                        // string held in mFilePath.
                        Map<String, Object> pushImageParamsMap = new HashMap<>();
                        pushImageParamsMap.put("id", UserUtil.getInstance().getId());
                        pushImageParamsMap.put("pushtype", "1");
                        pushImageParamsMap.put("image", mFilePath);
                        pushImageParamsMap.put("text", etContent.getText().toString().trim());
                        if (mType != null) {
                            pushImageParamsMap.put("type", mType);
                        }
                        // Because mId defaults to "", this check always passes and goods_id is
                        // sent, as "" when no goods is linked.
                        if (mId != null) {
                            pushImageParamsMap.put("goods_id", mId);
                        }
                        // The loading popup is shown before the request and hidden in both
                        // callbacks, on success just before finish.
                        LoadingPw.getInstance().show(view, this);
                        mPresenter.submit(pushImageParamsMap, new OnResultListener<Object, String>()
                        {
                            @Override
                            public void onSuccess(Object o)
                            {
                                super.onSuccess(o);
                                ToastUtil.showToast("发布图片成功, 等待审核");
                                LoadingPw.getInstance().hide();
                                finish();
                            }

                            @Override
                            public void onFailure(String s, Throwable e)
                            {
                                super.onFailure(s, e);
                                ToastUtil.showToast(s);
                                LoadingPw.getInstance().hide();
                            }
                        });
                        break;
                    case CommonConstant.视频:
                        if (TextUtils.isEmpty(mFilePath)) {
                            ToastUtil.showToast("视频不能为空");
                            return;
                        }
                        //校验视频大小
                        if (new File(mFilePath).length() > 50 * 1024 * 1024) {
                            ToastUtil.showToast("视频大小限制在50M或30秒以内");
                            return;
                        }
                        Map<String, Object> pushVideoParamsMap = new HashMap<>();
                        // The first request sends the thumbnail as Base64, using the bundled video
                        // drawable when no thumbnail has loaded yet.
                        pushVideoParamsMap.put("image", mVideoThumb != null ? Base64Util.encode(mVideoThumb) : Base64Util.encode(BitmapFactory.decodeResource(getResources(), R.drawable.ic_video)));
                        pushVideoParamsMap.put("id", UserUtil.getInstance().getId());
                        LoadingPw.getInstance().show(view, this);
                        // First stage: the server returns a NetworkVideo whose videoId, uploadAuth
                        // and uploadAddress drive the upload and final submit below.
                        mPresenter.getNetworkVideo(pushVideoParamsMap, new OnResultListener<NetworkVideo, String>()
                        {
                            @Override
                            public void onSuccess(NetworkVideo data)
                            {
                                super.onSuccess(data);
                                // A new upload client is built for each submit, using the
                                // application context.
                                VODUploadClient vodUploadClient = new VODUploadClientImpl(getApplicationContext());
                                List<String> tags = new ArrayList<>();
                                // The VodInfo metadata is fixed text, category and tag, not taken
                                // from the post content.
                                VodInfo vodInfo = new VodInfo();
                                vodInfo.setTitle("标题");
                                vodInfo.setDesc("描述");
                                vodInfo.setCateId(1);
                                tags.add("标签");
                                vodInfo.setTags(tags);
                                // Callbacks must be registered with init before addFile and start
                                // below; UI work in them is posted to the main looper.
                                vodUploadClient.init(new VODUploadCallback()
                                {
                                    @Override
                                    public void onUploadSucceed(UploadFileInfo info)
                                    {
                                        super.onUploadSucceed(info);
                                        Log.e("测试", "onUploadSucceed");
                                        // The final submit is posted to the main thread because it
                                        // reads etContent, shows toasts and hides the loading
                                        // popup.
                                        new Handler(getMainLooper()).post(() -> {
                                            Map<String, Object> pushVideoSubmitParamsMap = new HashMap<>();
                                            pushVideoSubmitParamsMap.put("id", UserUtil.getInstance().getId());
                                            // pushtype "2" marks a video post, and videoid is the
                                            // id returned by the first stage, not the local path.
                                            pushVideoSubmitParamsMap.put("pushtype", "2");
                                            pushVideoSubmitParamsMap.put("videoid", data.videoId);
                                            pushVideoSubmitParamsMap.put("text", etContent.getText().toString().trim());
                                            if (mType != null) {
                                                pushVideoSubmitParamsMap.put("type", mType);
                                            }
                                            if (mId != null) {
                                                pushVideoSubmitParamsMap.put("goods_id", mId);
                                            }
                                            mPresenter.submit(pushVideoSubmitParamsMap, new OnResultListener<Object, String>()
                                            {
                                                @Override
                                                public void onSuccess(Object o)
                                                {
                                                    super.onSuccess(o);
                                                    // On this path the loading popup shown at submit
                                                    // stays up through the credential fetch and upload
                                                    // and is hidden only here or on failure.
                                                    LoadingPw.getInstance().hide();
                                                    ToastUtil.showToast("发布视频成功, 等待审核");
                                                    finish();
                                                }

                                                @Override
                                                public void onFailure(String s, Throwable e)
                                                {
                                                    super.onFailure(s, e);
                                                    LoadingPw.getInstance().hide();
                                                    ToastUtil.showToast(s);
                                                }
                                            });
                                        });
                                    }

                                    @Override
                                    public void onUploadFailed(UploadFileInfo info, String code, String message)
                                    {
                                        super.onUploadFailed(info, code, message);
                                        Log.e("测试", "onUploadFailed code:" + code + " message:" + message);
                                        // An upload failure only logs and hides the popup; no
                                        // toast is shown to the user.
                                        new Handler(getMainLooper()).post(() -> {
                                            LoadingPw.getInstance().hide();
                                        });
                                    }

                                    @Override
                                    public void onUploadProgress(UploadFileInfo info, long uploadedSize, long totalSize)
                                    {
                                        super.onUploadProgress(info, uploadedSize, totalSize);
                                        // Multiplying before dividing keeps the percentage from
                                        // truncating to 0; e.g. 5,242,880 of 20,971,520 bytes logs
                                        // 25.
                                        Log.e("测试", "onUploadProgress: " + (100 * uploadedSize / totalSize));
                                    }

                                    @Override
                                    public void onUploadTokenExpired()
                                    {
                                        super.onUploadTokenExpired();
                                        Log.e("测试", "onUploadTokenExpired");
                                        // Shows a failure toast, then hides the loading popup on
                                        // the main thread.
                                        ToastUtil.showToast("发布失败");
                                        new Handler(getMainLooper()).post(() -> {
                                            LoadingPw.getInstance().hide();
                                        });
                                    }

                                    @Override
                                    public void onUploadRetry(String code, String message)
                                    {
                                        super.onUploadRetry(code, message);
                                        Log.e("测试", "onUploadRetry");
                                    }

                                    @Override
                                    public void onUploadRetryResume()
                                    {
                                        super.onUploadRetryResume();
                                        Log.e("测试", "onUploadRetryResume");
                                    }

                                    @Override
                                    public void onUploadStarted(UploadFileInfo info)
                                    {
                                        super.onUploadStarted(info);
                                        Log.e("测试", "onUploadStarted");
                                        // When the upload starts, the client is given the auth and
                                        // address from the first stage for this file, so the
                                        // upload uses server-issued credentials.
                                        vodUploadClient.setUploadAuthAndAddress(info, data.uploadAuth, data.uploadAddress);
                                    }
                                });
                                // Queues the selected file with its metadata, then starts;
                                // progress and outcome arrive in the callbacks above.
                                vodUploadClient.addFile(mFilePath, vodInfo);
                                vodUploadClient.start();

                            }

                            @Override
                            public void onFailure(String s, Throwable e)
                            {
                                super.onFailure(s, e);
                                // Failure of the credential fetch ends the flow here with the
                                // server message and no upload.
                                ToastUtil.showToast(s);
                                LoadingPw.getInstance().hide();
                            }
                        });
                        break;
                }
                break;
            case R.id.iv_image:
                switch (mMediaType) {
                    case CommonConstant.图片:
                        // With nothing selected, a chooser offers camera (index 0) or gallery
                        // (index 1); otherwise the tap opens a full-size preview.
                        if (TextUtils.isEmpty(mFilePath)) {
                            new AlertDialog.Builder(this)
                                    .setItems(new String[]{"相机", "相册"}, (dialog, which) -> {
                                        switch (which) {
                                            case 0:
                                                // If permission is missing, the request result
                                                // arrives in onRequestPermissionsResult under
                                                // PERMISSION_CAMERA, which opens the camera when
                                                // granted.
                                                if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {//当前未获得相机权限
                                                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, CodeConstant.PERMISSION_CAMERA);
                                                } else {
                                                    openCamera();
                                                }
                                                break;
                                            case 1:
                                                // The storage permission request code is shared with
                                                // the video picker, so the result handler chooses
                                                // the picker by mMediaType.
                                                if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {//当前未获得外部读写权限
                                                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, CodeConstant.PERMISSION_EXTERNAL_STORAGE);
                                                } else {
                                                    openPhoto();
                                                }
                                                break;
                                        }
                                    })
                                    .setCancelable(true)
                                    .show();
                        } else {
                            Bundle bundle = new Bundle();
                            List<String> imagePathList = new ArrayList<>();
                            imagePathList.add(mFilePath);
                            // The preview screen takes a JSON list of paths plus a start index;
                            // here the list holds only the one selected image.
                            bundle.putString("imagePathList", JsonUtils.serialize(imagePathList));
                            bundle.putInt("currentPosition", 0);
                            startActivity(ViewOriginalImageActivity.class, bundle);
                        }
                        break;
                    case CommonConstant.视频:
                        // Video uses the gallery-style storage permission only, with no camera
                        // option.
                        if (TextUtils.isEmpty(mFilePath)) {
                            if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {//当前未获得外部读写权限
                                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, CodeConstant.PERMISSION_EXTERNAL_STORAGE);
                            } else {
                                chooseVideo();
                            }
                        } else {
                            Bundle bundle = new Bundle();
                            // An already chosen video is played by path instead of picking a new
                            // one.
                            bundle.putString("videoPath", mFilePath);
                            startActivity(VideoPlayActivity.class, bundle);
                        }
                        break;
                }
                break;
            case R.id.civ_remove:
                // Clearing the path and thumbnail and restoring the add icon makes the next tap
                // open a picker again and makes submit fail its empty check.
                mFilePath = null;
                mVideoThumb = null;
                civRemove.setVisibility(View.GONE);
                ivImage.setImageResource(R.drawable.ic_publish_image_add);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Each request code comes from one of the pickers; results other than RESULT_OK leave the
        // current selection unchanged.
        switch (requestCode) {
            case CodeConstant.RESULT_PHOTO:
                if (resultCode == RESULT_OK) {
                    final Uri uri = data.getData();
                    if (uri == null) {
                        ToastUtil.showToast("未知错误");
                        return;
                    }
                    // The gallery Uri is resolved to an absolute file path through UriUtil before
                    // being stored and displayed.
                    mFilePath = UriUtil.getAbsoluteImagePath(InstashotMediaActivity.this, uri);
                    ImageLoadUtils.getInstance().display(this, ivImage, mFilePath);
                    civRemove.setVisibility(View.VISIBLE);
                }
                break;
            case CodeConstant.RESULT_CAMERA:
                if (resultCode == RESULT_OK) {
                    // After a camera shot the user must choose: "是" sends mCameraUri to cropping,
                    // whose result comes back as RESULT_CLIP; "否" uses mCameraTempFilePath as
                    // taken. The dialog cannot be cancelled, so one branch always runs.
                    new android.app.AlertDialog.Builder(this)
                            .setMessage("是否裁剪？")
                            .setPositiveButton("是", (dialog, which) -> {
                                startImageClip(mCameraUri);
                            })
                            .setNegativeButton("否", (dialog, which) -> {
                                mFilePath = mCameraTempFilePath;
                                ImageLoadUtils.getInstance().display(InstashotMediaActivity.this, ivImage, mCameraTempFilePath);
                                civRemove.setVisibility(View.VISIBLE);
                            })
                            .setCancelable(false)
                            .show();
                }
                break;
            case CodeConstant.RESULT_CLIP:
                if (resultCode == RESULT_OK) {
                    // The cropped image is read from mClipTempFilePath, which the crop step is
                    // expected to have written.
                    mFilePath = mClipTempFilePath;
                    ImageLoadUtils.getInstance().display(InstashotMediaActivity.this, ivImage, mClipTempFilePath);
                    civRemove.setVisibility(View.VISIBLE);
                }
                break;
            case CodeConstant.RESULT_VIDEO:
                Log.e("测试", "视频回调");
                if (resultCode == RESULT_OK) {
                    Uri uri = data.getData();
                    if (uri == null) {
                        ToastUtil.showToast("未知错误");
                        return;
                    }
                    // UriUtils.uri2File turns the picked content Uri into a File so its absolute
                    // path can be stored and later sized and uploaded.
                    mFilePath = UriUtils.uri2File(uri).getAbsolutePath();
                    Log.e("测试", "文件地址: " + mFilePath);
                    // The thumbnail loads asynchronously with the add icon as placeholder and
                    // error image; only when it is ready are mVideoThumb and the tile set.
                    ImageLoadUtils.getInstance().displayVideoThumb(InstashotMediaActivity.this, ivImage, mFilePath, R.drawable.ic_publish_image_add, R.drawable.ic_publish_image_add, new SimpleTarget<Bitmap>()
                    {
                        @Override
                        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition)
                        {
                            mVideoThumb = resource;
                            ivImage.setImageBitmap(mVideoThumb);
                        }
                    });
                    // The remove button appears at once, before the thumbnail has loaded, so a
                    // submit in between falls back to the bundled drawable.
                    civRemove.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults)
    {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Resumes the action that asked for permission when the first result is granted; otherwise
        // shows a toast and does nothing else.
        switch (requestCode) {
            case CodeConstant.PERMISSION_CAMERA:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    openCamera();
                } else {
                    ToastUtil.showToast("相机权限授予失败");
                }
                break;
            case CodeConstant.PERMISSION_EXTERNAL_STORAGE:
                // An empty grantResults, as when the request is interrupted, is handled as denied.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    switch (mMediaType) {
                        case CommonConstant.图片:
                            openPhoto();
                            break;
                        case CommonConstant.视频:
                            chooseVideo();
                            break;
                    }
                } else {
                    ToastUtil.showToast("外部存储权限授予失败");
                }
                break;
        }
    }

    @Override
    public Context context()
    {
        // Hands the presenter this activity as its Context.
        return this;
    }
}
