// Stand-in for CameraX's MeteringPointFactory: makes the points of a preview that a tap focuses on.
package androidx.camera.core;

public class MeteringPointFactory {
    /**
     * x and y are ignored here. CameraX maps them to a preview point.
     */
    public MeteringPoint createPoint(float x, float y) {
        return new MeteringPoint();
    }
}
