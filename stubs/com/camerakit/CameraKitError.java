// Stand-in for CameraKit's camera error.
package com.camerakit;

public class CameraKitError extends Exception {
    CameraKitError(String message) {
        super(message);
    }
}
