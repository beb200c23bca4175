// Stand-in for CameraX's CameraSelector: which camera to bind. The stand-in has one, the back camera.
package androidx.camera.core;

public final class CameraSelector {
    private CameraSelector() {
    }

    public static final class Builder {
        public CameraSelector build() {
            return new CameraSelector();
        }
    }
}
