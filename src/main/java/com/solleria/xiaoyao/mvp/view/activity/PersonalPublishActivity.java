/*
 * A form for publishing a project. It has title, content and price fields plus a three-column
 * image grid backed by mImagePathList. Adapter events open the image viewer, remove a picture, or
 * show a camera/album chooser. The chooser requests a runtime permission when it is missing, and
 * the grant then continues in onRequestPermissionsResult. Pictures come back through
 * onActivityResult and are appended with addImage. Submit sends the trimmed fields and the first
 * image path to the presenter while a loading popup is shown, and the screen finishes on success.
 */
package com.solleria.xiaoyao.mvp.view.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.solleria.xiaoyao.R;
import com.solleria.xiaoyao.adapter.PersonalPublishAdapter;
import com.solleria.xiaoyao.base.BaseActivity;
import com.solleria.xiaoyao.constant.CodeConstant;
import com.solleria.xiaoyao.constant.CommonConstant;
import com.solleria.xiaoyao.contract.PersonalPublishContract;
import com.solleria.xiaoyao.listener.OnResultListener;
import com.solleria.xiaoyao.mvp.presenter.PersonalPublishPresenter;
import com.solleria.xiaoyao.util.JsonUtils;
import com.solleria.xiaoyao.util.StatusBarUtil;
import com.solleria.xiaoyao.util.ToastUtil;
import com.solleria.xiaoyao.util.UriUtil;
import com.solleria.xiaoyao.util.UserUtil;
import com.solleria.xiaoyao.widget.popupwindow.LoadingPw;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 发布项目：标题、内容、价格和图片
 */
public class PersonalPublishActivity extends BaseActivity<PersonalPublishContract.Presenter> implements PersonalPublishContract.View {

    @BindView(R.id.fl_title_bar)
    FrameLayout flTitleBar;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.et_title)
    EditText etTitle;
    @BindView(R.id.et_content)
    EditText etContent;
    @BindView(R.id.et_price)
    EditText etPrice;
    @BindView(R.id.rv_image)
    RecyclerView rvImage;

    /**
     * The same list instance is shared with the adapter. Any change here must be followed by
     * notifyDataSetChanged for the grid to match. It holds local file paths from the album or the
     * camera.
     */
    private List<String> mImagePathList = new ArrayList<>();
    private PersonalPublishAdapter mAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_personal_publish;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        mPresenter = new PersonalPublishPresenter(this);
        flTitleBar.setPadding(0, StatusBarUtil.getStatusBarHeight(this), 0, 0);
        flTitleBar.setBackgroundResource(R.drawable.shape_title_bar);
        ivBack.setImageResource(R.drawable.ic_back2);
        tvTitle.setText("发布项目");
        tvTitle.setTextColor(Color.parseColor("#FFFFFFFF"));
        // The adapter receives this list by reference, so the additions and removals in this
        // activity are exactly what it displays.
        mAdapter = new PersonalPublishAdapter(this, mImagePathList);
        // Three images per row. With 4 pictures, the first row is full and one cell of the second
        // row is used.
        rvImage.setLayoutManager(new GridLayoutManager(this, 3));
        rvImage.setAdapter(mAdapter);
    }

    @Override
    protected void initAction() {
        mAdapter.setOnItemEventListener((view, data, position, type) -> {
            switch (type) {
                case CommonConstant.VIEW_ORIGINAL_IMAGE://查看原图
                    Bundle bundle = new Bundle();
                    // The whole list goes to the viewer as one JSON string, together with the
                    // tapped index. Tapping the second picture passes currentPosition 1.
                    bundle.putString("imagePathList", JsonUtils.serialize(mImagePathList));
                    bundle.putInt("currentPosition", position);
                    startActivity(ViewOriginalImageActivity.class, bundle);
                    break;
                case CommonConstant.REMOVE://删除
                    // remove(int) removes by index, and position is taken as an index into
                    // mImagePathList.
                    mImagePathList.remove(position);
                    mAdapter.notifyDataSetChanged();
                    break;
                case CommonConstant.ADD://添加
                    // Permission request code 1 is the camera, 2 the storage.
                    new AlertDialog.Builder(this)
                            .setItems(new String[]{"相机", "相册"}, (dialog, which) -> {
                                // which is the index in the items array: 0 is the camera and 1 is
                                // the album.
                                if (which == 0) {
                                    // If the permission is already granted, the camera opens at
                                    // once. Otherwise the flow continues in
                                    // onRequestPermissionsResult under the same request code.
                                    if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                                        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, CodeConstant.PERMISSION_CAMERA);
                                    } else {
                                        openCamera();
                                    }
                                } else {
                                    if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                                        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, CodeConstant.PERMISSION_EXTERNAL_STORAGE);
                                    } else {
                                        openPhoto();
                                    }
                                }
                            })
                            .show();
                    break;
            }
        });
    }

    /**
     * Appends to the end, so pictures keep the order in which they were added. The first one added
     * becomes the image that is submitted.
     */
    private void addImage(String path) {
        mImagePathList.add(path);
        mAdapter.notifyDataSetChanged();
    }

    @OnClick({R.id.iv_back, R.id.tv_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_submit:
                Map<String, Object> params = new HashMap<>();
                // The price is sent as trimmed text, not parsed, so " 12.5 " goes out as "12.5"
                // and an empty field as "".
                params.put("id", UserUtil.getInstance().getId());
                params.put("title", etTitle.getText().toString().trim());
                params.put("text", etContent.getText().toString().trim());
                params.put("price", etPrice.getText().toString().trim());
                // The server takes one picture: the first one of the grid.
                params.put("image", mImagePathList.isEmpty() ? "" : mImagePathList.get(0));
                // The presenter hides the loading popup itself when a field is empty.
                LoadingPw.getInstance().show(getContentView(), this);
                mPresenter.submit(params, new OnResultListener<Object, String>() {
                    @Override
                    public void onSuccess(Object data) {
                        // Both callbacks hide the popup, so it never stays on screen once the
                        // presenter replies.
                        LoadingPw.getInstance().hide();
                        ToastUtil.showToast("发布成功, 等待审核");
                        // Finishing here discards the form, so a success cannot be submitted twice
                        // from this screen.
                        finish();
                    }

                    @Override
                    public void onFailure(String msg, Throwable e) {
                        LoadingPw.getInstance().hide();
                        ToastUtil.showToast(msg);
                    }
                });
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled camera or album leaves the list unchanged and shows no message.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case CodeConstant.RESULT_PHOTO://相册
                // Guards against both a null Intent and an Intent with no data Uri before the path
                // lookup.
                Uri uri = data == null ? null : data.getData();
                if (uri == null) {
                    ToastUtil.showToast("未知错误");
                    return;
                }
                // UriUtil turns the content Uri into a file path, and that path is what is stored
                // and later submitted.
                addImage(UriUtil.getAbsoluteImagePath(this, uri));
                break;
            case CodeConstant.RESULT_CAMERA://相机
                // The camera result carries no data here. The path is read from
                // mCameraTempFilePath, which must name the file the photo was written to.
                addImage(mCameraTempFilePath);
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // grantResults can be empty when the request is interrupted, which counts as denied. Each
        // request asks for one permission, so index 0 is that permission.
        boolean granted = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
        switch (requestCode) {
            case CodeConstant.PERMISSION_CAMERA:
                if (granted) {
                    openCamera();
                } else {
                    ToastUtil.showToast("相机权限授予失败");
                }
                break;
            case CodeConstant.PERMISSION_EXTERNAL_STORAGE:
                if (granted) {
                    openPhoto();
                } else {
                    ToastUtil.showToast("外部存储权限授予失败");
                }
                break;
        }
    }

    @Override
    public Context context() {
        // Returns the activity as the presenter's Context.
        return this;
    }
}
