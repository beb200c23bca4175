// Stand-in for CameraX's CameraInfo: a bound camera's zoom and torch state (1 = on) and whether it
// has a flash unit.
package androidx.camera.core;

import androidx.lifecycle.LiveData;

public interface CameraInfo {
    LiveData<ZoomState> getZoomState();

    LiveData<Integer> getTorchState();

    boolean hasFlashUnit();
}
