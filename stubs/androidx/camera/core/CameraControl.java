// Stand-in for CameraX's CameraControl: torch, zoom and focus of a bound camera; each future is done
// once the camera took the change.
package androidx.camera.core;

import com.google.common.util.concurrent.ListenableFuture;

public interface CameraControl {
    ListenableFuture<Void> enableTorch(boolean torch);

    ListenableFuture<Void> setZoomRatio(float ratio);

    ListenableFuture<Void> setLinearZoom(float linearZoom);

    /**
     * CameraX's future for this call holds a FocusMeteringResult, not Void.
     */
    ListenableFuture<Void> startFocusAndMetering(FocusMeteringAction action);
}
