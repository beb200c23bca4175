// Stand-in for CameraX's Preview: the use case that shows the camera's picture on a surface
// provider, a PreviewView's. The stand-in camera draws nothing on it.
package androidx.camera.core;

public final class Preview extends UseCase {
    private Preview() {
    }

    public void setSurfaceProvider(SurfaceProvider surfaceProvider) {
    }

    /**
     * CameraX's interface declares onSurfaceRequested. This one is empty.
     */
    public interface SurfaceProvider {
    }

    public static final class Builder {
        public Preview build() {
            return new Preview();
        }
    }
}
