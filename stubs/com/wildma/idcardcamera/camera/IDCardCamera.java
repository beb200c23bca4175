// Stand-in for IDCardCamera's ID-card camera screen: openCamera(type) asks the system camera
// (ACTION_IMAGE_CAPTURE) for a picture, written to a file in the app's cache through the app's
// FileProvider ("<package>.fileprovider"), for a result whose request code is the type. The camera
// answers with RESULT_OK, so RESULT_CODE is RESULT_OK. The system camera returns no path, so the
// path asked for is also remembered: getImagePath(data) gives the path extra that the result
// carries, else the path of the last request.
package com.wildma.idcardcamera.camera;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import java.io.File;

public class IDCardCamera {
    public static final int TYPE_IDCARD_FRONT = 1;
    public static final int TYPE_IDCARD_BACK = 2;
    public static final int RESULT_CODE = Activity.RESULT_OK;

    private static final String IMAGE_PATH = "image_path";
    private static String sLastImagePath;

    private final Activity mActivity;

    private IDCardCamera(Activity activity) {
        mActivity = activity;
    }

    public static IDCardCamera create(Activity activity) {
        return new IDCardCamera(activity);
    }

    public void openCamera(int type) {
        File file = new File(mActivity.getCacheDir(), "idcard_" + type + "_" + System.currentTimeMillis() + ".jpg");
        Uri uri = FileProvider.getUriForFile(mActivity, mActivity.getPackageName() + ".fileprovider", file);
        sLastImagePath = file.getAbsolutePath();
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        intent.putExtra(IMAGE_PATH, sLastImagePath);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        mActivity.startActivityForResult(intent, type);
    }

    public static String getImagePath(Intent data) {
        if (data != null && data.getStringExtra(IMAGE_PATH) != null) {
            return data.getStringExtra(IMAGE_PATH);
        }
        return sLastImagePath;
    }
}
