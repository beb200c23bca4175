// Stand-in for CameraX's UseCase: what a camera is bound to together with its lifecycle owner
// (Preview, ImageAnalysis).
package androidx.camera.core;

public abstract class UseCase {
    UseCase() {
    }
}
