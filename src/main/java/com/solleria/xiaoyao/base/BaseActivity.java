/*
 * Runs the shared setup of every screen in a fixed order. It makes the status bar transparent,
 * sets the layout from getLayoutId, binds ButterKnife fields and registers the screen with
 * ActivityManager. Then it calls the subclass's initView, initData and initAction. It also starts
 * activities with optional extras and launches the photo picker, camera, crop screen and video
 * picker. The camera and crop temp file paths are kept in fields for the subclass's
 * onActivityResult. onDestroy undoes the setup in roughly reverse order: presenter, EventBus,
 * ActivityManager, then the view bindings.
 */
package com.solleria.xiaoyao.base;

import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.solleria.xiaoyao.annotation.BindEventBus;
import com.solleria.xiaoyao.constant.CodeConstant;
import com.solleria.xiaoyao.constant.DirectoryConstant;
import com.solleria.xiaoyao.util.ActivityManager;

import org.greenrobot.eventbus.EventBus;

import java.io.File;

/**
 * Base of every screen, doing for activities what BaseFragment does for fragments. Subclasses
 * may assign mPresenter inside initView, initData or initAction: it is observed and subscribed
 * after all three have run. A subclass annotated with BindEventBus is registered after init too,
 * so that sticky events find its views set up.
 */
public abstract class BaseActivity<T extends BasePresenter> extends AppCompatActivity {

    private Unbinder mUnbinder;
    /**
     * Null unless the subclass assigns it during one of the init steps; every use here checks for
     * null.
     */
    public T mPresenter;
    //相机拍照的文件及其content Uri
    protected Uri mCameraUri;
    /**
     * Absolute path of the file handed to the camera. openCamera sets it before launching, and it
     * is read once RESULT_CAMERA comes back.
     */
    protected String mCameraTempFilePath;
    //裁剪结果的文件
    protected String mClipTempFilePath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTransparentStatusBar();
        setContentView(getLayoutId());
        // Binds after setContentView, so the @BindView fields already hold views when initView
        // first reads them.
        mUnbinder = ButterKnife.bind(this);
        // Paired with ActivityManager.remove in onDestroy.
        ActivityManager.add(this);
        initView();
        initData();
        initAction();
        if (null != mPresenter) {
            // addObserver needs the presenter to be a LifecycleObserver, and from here on it
            // receives this activity's lifecycle events. subscribe is the call that unSubscribe in
            // onDestroy balances.
            getLifecycle().addObserver(mPresenter);
            mPresenter.subscribe();
        }
        // Checked on the runtime class, so the annotation goes on the concrete screen. The same
        // check in onDestroy keeps register and unregister paired.
        if (getClass().isAnnotationPresent(BindEventBus.class)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * The status bar is transparent and the layout is drawn under it; screens pad their title
     * bars by StatusBarUtil.getStatusBarHeight.
     */
    private void setTransparentStatusBar() {
        Window window = getWindow();
        // Clearing the translucent flag and enabling bar backgrounds is what lets
        // setStatusBarColor take effect. LAYOUT_FULLSCREEN draws content under the bar, and
        // LAYOUT_STABLE keeps the insets the same when bars change.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    }

    protected abstract int getLayoutId();

    protected abstract void initView();

    protected abstract void initData();

    protected abstract void initAction();

    /**
     * The root of the content, used as the anchor of popup windows.
     */
    public View getContentView() {
        return findViewById(android.R.id.content);
    }

    public void startActivity(Class<?> activity) {
        startActivity(activity, null);
    }

    /**
     * A null bundle starts the activity with no extras.
     */
    public void startActivity(Class<?> activity, Bundle bundle) {
        Intent intent = new Intent(this, activity);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    public void startActivityForResult(Class<?> activity, int requestCode) {
        startActivityForResult(activity, null, requestCode);
    }

    /**
     * A null bundle sends no extras, and the result comes back under requestCode.
     */
    public void startActivityForResult(Class<?> activity, Bundle bundle, int requestCode) {
        Intent intent = new Intent(this, activity);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivityForResult(intent, requestCode);
    }

    /**
     * 打开相册: the picked image comes back as data.getData() under RESULT_PHOTO.
     */
    protected void openPhoto() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(intent, CodeConstant.RESULT_PHOTO);
    }

    /**
     * 打开相机: the photo is written to mCameraTempFilePath (mCameraUri) and RESULT_CAMERA comes
     * back with no data.
     */
    protected void openCamera() {
        // The millisecond timestamp in the name gives each shot a new file instead of overwriting
        // the previous one.
        File file = new File(DirectoryConstant.PERSONAL_CACHE, "camera_" + System.currentTimeMillis() + ".jpg");
        mCameraTempFilePath = file.getAbsolutePath();
        mCameraUri = getFileUri(file);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, mCameraUri);
        // The grant flags let the camera app write the photo into the provider Uri that this app
        // owns.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        startActivityForResult(intent, CodeConstant.RESULT_CAMERA);
    }

    /**
     * 裁剪图片: the system crop screen writes the square clip of src to mClipTempFilePath and
     * answers under RESULT_CLIP.
     */
    protected void startImageClip(Uri src) {
        // Same naming as the camera file, with a clip_ prefix, so crops never overwrite photos.
        File file = new File(DirectoryConstant.PERSONAL_CACHE, "clip_" + System.currentTimeMillis() + ".jpg");
        mClipTempFilePath = file.getAbsolutePath();
        Uri output = getFileUri(file);
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(src, "image/*");
        // Extras read by crop activities: a 1:1 ratio and scaling allowed. return-data false keeps
        // the bitmap out of the result intent, and the JPEG result goes to EXTRA_OUTPUT instead.
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("scale", true);
        intent.putExtra("return-data", false);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra(MediaStore.EXTRA_OUTPUT, output);
        // The output Uri rides in the clip data too, so that the write grant covers it.
        intent.setClipData(ClipData.newRawUri(MediaStore.EXTRA_OUTPUT, output));
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        startActivityForResult(intent, CodeConstant.RESULT_CLIP);
    }

    /**
     * 选择视频: the picked video comes back as data.getData() under RESULT_VIDEO.
     */
    protected void chooseVideo() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setDataAndType(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "video/*");
        startActivityForResult(intent, CodeConstant.RESULT_VIDEO);
    }

    private Uri getFileUri(File file) {
        // The authority must match a FileProvider declared in the manifest whose paths cover
        // PERSONAL_CACHE; otherwise getUriForFile throws IllegalArgumentException.
        return FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", file);
    }

    @Override
    protected void onDestroy() {
        if (null != mPresenter) {
            // Called before super.onDestroy, while the activity is still in a usable state for the
            // presenter's cleanup.
            mPresenter.unSubscribe();
        }
        if (getClass().isAnnotationPresent(BindEventBus.class)) {
            EventBus.getDefault().unregister(this);
        }
        ActivityManager.remove(this);
        // From here the subclass's bound view fields are null, so a callback that arrives later
        // must not touch them.
        mUnbinder.unbind();
        super.onDestroy();
    }
}
