// Stand-in for CameraX's FocusMeteringAction: focusing on a metering point.
package androidx.camera.core;

public final class FocusMeteringAction {
    private FocusMeteringAction() {
    }

    public static class Builder {
        /**
         * The point is ignored here. CameraX keeps it for focusing.
         */
        public Builder(MeteringPoint point) {
        }

        public FocusMeteringAction build() {
            return new FocusMeteringAction();
        }
    }
}
