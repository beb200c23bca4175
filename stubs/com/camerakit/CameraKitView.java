// Stand-in for CameraKit's camera view, standing for the camera: it keeps its started state
// (onStart/onStop) and shows a plain dark frame. captureImage on a started camera hands the
// callback, posted on the main thread, a JPEG of a plain frame the size of the view (480x640 when
// not laid out); on a camera not started it tells the error listener.
package com.camerakit;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

import java.io.ByteArrayOutputStream;

public class CameraKitView extends View {
    private static final int FRAME_COLOR = Color.rgb(0x30, 0x30, 0x30);

    private boolean mStarted;
    private ErrorListener mErrorListener;

    public CameraKitView(Context context) {
        this(context, null);
    }

    public CameraKitView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CameraKitView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setBackgroundColor(FRAME_COLOR);
    }

    public void onStart() {
        mStarted = true;
    }

    /**
     * This is empty in this stub; in CameraKit, onResume and onPause start and stop the camera
     * preview.
     */
    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
        mStarted = false;
    }

    public void setErrorListener(ErrorListener listener) {
        mErrorListener = listener;
    }

    public void captureImage(ImageCallback callback) {
        if (!mStarted) {
            if (mErrorListener != null) {
                mErrorListener.onError(this, new CameraKitError("camera not started"));
            }
            return;
        }
        Bitmap frame = Bitmap.createBitmap(getWidth() > 0 ? getWidth() : 480, getHeight() > 0 ? getHeight() : 640, Bitmap.Config.ARGB_8888);
        frame.eraseColor(FRAME_COLOR);
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        frame.compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        frame.recycle();
        byte[] data = jpeg.toByteArray();
        new Handler(Looper.getMainLooper()).post(() -> callback.onImage(this, data));
    }

    public interface ImageCallback {
        void onImage(CameraKitView view, byte[] jpeg);
    }

    public interface ErrorListener {
        void onError(CameraKitView view, CameraKitError error);
    }
}
