// Stand-in for CameraX's Camera: a bound camera, its controls and its state.
package androidx.camera.core;

public interface Camera {
    CameraControl getCameraControl();

    CameraInfo getCameraInfo();
}
