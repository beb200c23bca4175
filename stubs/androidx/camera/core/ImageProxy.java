// Stand-in for CameraX's ImageProxy: one camera frame. The stand-in camera's frames are
// YUV_420_888 whose first plane holds the luminance (Y), a byte a pixel, rows without padding.
package androidx.camera.core;

import java.nio.ByteBuffer;

public interface ImageProxy {
    void close();

    int getFormat();

    int getWidth();

    int getHeight();

    PlaneProxy[] getPlanes();

    interface PlaneProxy {
        ByteBuffer getBuffer();
    }
}
