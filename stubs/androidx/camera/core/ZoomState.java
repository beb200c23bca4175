// Stand-in for CameraX's ZoomState: a camera's zoom ratio within its range, and the same as a linear
// value from 0 (minimum) to 1 (maximum).
package androidx.camera.core;

public interface ZoomState {
    float getZoomRatio();

    float getMaxZoomRatio();

    float getMinZoomRatio();

    float getLinearZoom();
}
