/*
 * Decides how ShootBodyActivity2 starts its camera. If the camera permission is already held, it
 * calls cameraStart directly. Otherwise it requests the permission with code 0 and, when the
 * result comes back, picks among cameraStart, onCameraNeverAskAgain and onCameraDenied.
 */
package com.solleria.xiaoyao.mvp.view.activity;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class ShootBodyActivity2PermissionsDispatcher {
    private static final int REQUEST_CAMERASTART = 0;

    private static final String[] PERMISSION_CAMERASTART = {"android.permission.CAMERA"};

    private ShootBodyActivity2PermissionsDispatcher() {}

    static void cameraStartWithPermissionCheck(@NonNull ShootBodyActivity2 target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_CAMERASTART)) {
            target.cameraStart();
        } else {
            // The answer comes back through the activity's onRequestPermissionsResult, which calls
            // onRequestPermissionsResult below.
            ActivityCompat.requestPermissions(target, PERMISSION_CAMERASTART, REQUEST_CAMERASTART);
        }
    }

    static void onRequestPermissionsResult(@NonNull ShootBodyActivity2 target, int requestCode, @NonNull int[] grantResults) {
        // Request codes other than REQUEST_CAMERASTART are ignored.
        switch (requestCode) {
            case REQUEST_CAMERASTART:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.cameraStart();
                } else {
                    // After a denial, a false rationale flag means the user chose never to be
                    // asked again, so the settings dialog is shown. A true flag means an ordinary
                    // denial.
                    if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_CAMERASTART)) {
                        target.onCameraNeverAskAgain();
                    } else {
                        target.onCameraDenied();
                    }
                }
                break;
            default:
                break;
        }
    }
}
