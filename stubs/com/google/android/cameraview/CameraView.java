// Stand-in for Google's CameraView, standing for the camera: a view that keeps its facing (the
// layout's app:facing, else back) and started state and shows a plain frame (dark grey from the
// back camera, lighter from the front).
// takePicture() on a started camera hands the callbacks, posted on the main thread, a JPEG of a
// plain frame the size of the view (480x640 when not laid out).
package com.google.android.cameraview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The class is a plain View here, while the library's CameraView is a FrameLayout that holds a
 * live camera preview.
 */
public class CameraView extends View {
    public static final int FACING_BACK = 0;
    public static final int FACING_FRONT = 1;

    private final List<Callback> mCallbacks = new ArrayList<>();
    private int mFacing = FACING_BACK;
    private boolean mStarted;

    public CameraView(Context context) {
        this(context, null);
    }

    public CameraView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CameraView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (attrs != null) {
            mFacing = attrs.getAttributeIntValue("http://schemas.android.com/apk/res-auto", "facing", FACING_BACK);
        }
        setBackgroundColor(frameColor());
    }

    /**
     * No camera is opened: start() only marks the view started and calls each callback's
     * onCameraOpened before it returns, while the library's start() opens the device camera.
     */
    public void start() {
        mStarted = true;
        for (Callback callback : mCallbacks) {
            callback.onCameraOpened(this);
        }
    }

    public void stop() {
        mStarted = false;
        for (Callback callback : mCallbacks) {
            callback.onCameraClosed(this);
        }
    }

    public void addCallback(Callback callback) {
        mCallbacks.add(callback);
    }

    /**
     * Only the frame colour changes here, whereas the library switches to the other device camera.
     */
    public void setFacing(int facing) {
        mFacing = facing;
        setBackgroundColor(frameColor());
    }

    public void takePicture() {
        if (!mStarted) {
            return;
        }
        Bitmap frame = Bitmap.createBitmap(getWidth() > 0 ? getWidth() : 480, getHeight() > 0 ? getHeight() : 640, Bitmap.Config.ARGB_8888);
        frame.eraseColor(frameColor());
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        frame.compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        frame.recycle();
        byte[] data = jpeg.toByteArray();
        new Handler(Looper.getMainLooper()).post(() -> {
            for (Callback callback : mCallbacks) {
                callback.onPictureTaken(this, data);
            }
        });
    }

    private int frameColor() {
        return mFacing == FACING_FRONT ? Color.rgb(0x60, 0x60, 0x60) : Color.rgb(0x30, 0x30, 0x30);
    }

    public abstract static class Callback {
        public void onCameraOpened(CameraView cameraView) {
        }

        public void onCameraClosed(CameraView cameraView) {
        }

        public void onPictureTaken(CameraView cameraView, byte[] data) {
        }
    }
}
