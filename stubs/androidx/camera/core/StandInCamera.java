// Stand-in for the device's back camera, as CameraX's ProcessCameraProvider binds it (no CameraX
// class). What it sees is the picture in the image file that the system property
// "xiaoyao.camera.frame" names; unset or unreadable, a plain grey 640x480 frame with nothing in it.
// Bound, a camera thread hands the ImageAnalysis among its use cases that picture's luminance as
// YUV_420_888 frames while the lifecycle owner is started, a new frame each time the analyzer closed
// the last, until it is closed or the owner is destroyed. It keeps its zoom (ratio 1 to 4) and torch
// state; its lens has a fixed focus, so focusing is done at once.
package androidx.camera.core;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.ImageFormat;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.google.common.util.concurrent.ListenableFuture;

import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

public final class StandInCamera implements Camera, CameraControl, CameraInfo {
    private static final float MAX_ZOOM = 4f;
    private static final long FRAME_MILLIS = 30;

    private final Lifecycle mLifecycle;
    private final ImageAnalysis mAnalysis;
    private final MutableLiveData<ZoomState> mZoom = new MutableLiveData<>(zoom(1f));
    private final MutableLiveData<Integer> mTorch = new MutableLiveData<>(0);
    private volatile boolean mOpen = true;
    private volatile boolean mFrameOut;

    public StandInCamera(LifecycleOwner owner, UseCase... useCases) {
        mLifecycle = owner.getLifecycle();
        ImageAnalysis analysis = null;
        for (UseCase useCase : useCases) {
            if (useCase instanceof ImageAnalysis) {
                analysis = (ImageAnalysis) useCase;
            }
        }
        mAnalysis = analysis;
        Thread thread = new Thread(this::run, "camera");
        thread.setDaemon(true);
        thread.start();
    }

    /** Stops the frames. */
    public void close() {
        mOpen = false;
    }

    private void run() {
        while (mOpen && mLifecycle.getCurrentState() != Lifecycle.State.DESTROYED) {
            if (mAnalysis != null && !mFrameOut && mLifecycle.getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                mFrameOut = true;
                if (!mAnalysis.analyze(frame())) {
                    mFrameOut = false;
                }
            }
            try {
                Thread.sleep(FRAME_MILLIS);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    /** What the camera sees now, as a frame of its luminance. */
    private ImageProxy frame() {
        String path = System.getProperty("xiaoyao.camera.frame");
        Bitmap picture = path == null ? null : BitmapFactory.decodeFile(path);
        int width = picture == null ? 640 : picture.getWidth();
        int height = picture == null ? 480 : picture.getHeight();
        byte[] y = new byte[width * height];
        if (picture == null) {
            Arrays.fill(y, (byte) 0x80);
        } else {
            int[] argb = new int[width * height];
            picture.getPixels(argb, 0, width, 0, 0, width, height);
            picture.recycle();
            for (int i = 0; i < argb.length; i++) {
                y[i] = (byte) ((299 * Color.red(argb[i]) + 587 * Color.green(argb[i]) + 114 * Color.blue(argb[i])) / 1000);
            }
        }
        ImageProxy.PlaneProxy plane = () -> ByteBuffer.wrap(y);
        return new ImageProxy() {
            @Override
            public void close() {
                mFrameOut = false;
            }

            @Override
            public int getFormat() {
                return ImageFormat.YUV_420_888;
            }

            @Override
            public int getWidth() {
                return width;
            }

            @Override
            public int getHeight() {
                return height;
            }

            @Override
            public PlaneProxy[] getPlanes() {
                return new PlaneProxy[]{plane};
            }
        };
    }

    @Override
    public CameraControl getCameraControl() {
        return this;
    }

    @Override
    public CameraInfo getCameraInfo() {
        return this;
    }

    @Override
    public ListenableFuture<Void> enableTorch(boolean torch) {
        mTorch.setValue(torch ? 1 : 0);
        return done(null);
    }

    @Override
    public ListenableFuture<Void> setZoomRatio(float ratio) {
        // Ratios outside 1 to 4 are clamped here, so 6 becomes 4 and 0.5 becomes 1. CameraX
        // instead fails the future with IllegalArgumentException.
        mZoom.setValue(zoom(Math.max(1f, Math.min(MAX_ZOOM, ratio))));
        return done(null);
    }

    @Override
    public ListenableFuture<Void> setLinearZoom(float linearZoom) {
        // Values outside 0 to 1 are clamped before mapping, so 1.5 gives ratio 4 and 0.5 gives 1 +
        // 0.5 × 3 = 2.5. CameraX fails the future instead.
        return setZoomRatio(1f + Math.max(0f, Math.min(1f, linearZoom)) * (MAX_ZOOM - 1f));
    }

    @Override
    public ListenableFuture<Void> startFocusAndMetering(FocusMeteringAction action) {
        return done(null);
    }

    @Override
    public LiveData<ZoomState> getZoomState() {
        return mZoom;
    }

    @Override
    public LiveData<Integer> getTorchState() {
        return mTorch;
    }

    @Override
    public boolean hasFlashUnit() {
        // This is always true here, whatever the device. CameraX reports whether the bound camera
        // really has a flash.
        return true;
    }

    private static ZoomState zoom(float ratio) {
        return new ZoomState() {
            @Override
            public float getZoomRatio() {
                return ratio;
            }

            @Override
            public float getMaxZoomRatio() {
                return MAX_ZOOM;
            }

            @Override
            public float getMinZoomRatio() {
                return 1f;
            }

            @Override
            public float getLinearZoom() {
                return (ratio - 1f) / (MAX_ZOOM - 1f);
            }
        };
    }

    /** A future that is done, with value. */
    public static <V> ListenableFuture<V> done(V value) {
        return new ListenableFuture<V>() {
            @Override
            public void addListener(Runnable listener, Executor executor) {
                executor.execute(listener);
            }

            @Override
            public boolean cancel(boolean mayInterruptIfRunning) {
                return false;
            }

            @Override
            public boolean isCancelled() {
                return false;
            }

            @Override
            public boolean isDone() {
                return true;
            }

            @Override
            public V get() {
                return value;
            }

            @Override
            public V get(long timeout, TimeUnit unit) {
                return value;
            }
        };
    }
}
