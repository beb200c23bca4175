// Stand-in for CameraX's ProcessCameraProvider: binds the device's camera (StandInCamera) with its
// use cases to a lifecycle owner; unbindAll closes every camera it bound.
package androidx.camera.lifecycle;

import android.content.Context;

import androidx.camera.core.Camera;
import androidx.camera.core.CameraSelector;
import androidx.camera.core.StandInCamera;
import androidx.camera.core.UseCase;
import androidx.lifecycle.LifecycleOwner;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.ArrayList;
import java.util.List;

public final class ProcessCameraProvider {
    private static final ProcessCameraProvider sInstance = new ProcessCameraProvider();

    private final List<StandInCamera> mBound = new ArrayList<>();

    private ProcessCameraProvider() {
    }

    public static ListenableFuture<ProcessCameraProvider> getInstance(Context context) {
        return StandInCamera.done(sInstance);
    }

    /**
     * The selector is ignored, and each call makes a new camera. CameraX selects by it and reuses
     * the owner's bound camera.
     */
    public Camera bindToLifecycle(LifecycleOwner lifecycleOwner, CameraSelector cameraSelector, UseCase... useCases) {
        StandInCamera camera = new StandInCamera(lifecycleOwner, useCases);
        mBound.add(camera);
        return camera;
    }

    public void unbindAll() {
        for (StandInCamera camera : mBound) {
            camera.close();
        }
        mBound.clear();
    }
}
