/*
 * Requests camera and storage access for TABHome and routes the outcome to its three annotated
 * callbacks. NeedsPermissionWithCheck either runs the scan at once or asks the system, whose
 * answer TABHome forwards to onRequestPermissionsResult under request code 1.
 */
package com.aldato.child;

import android.os.Build;
import android.support.v4.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class TABHomePermissionsDispatcher {
    private static final int REQUEST_NEEDSPERMISSION = 1;

    private static final String[] PERMISSION_NEEDSPERMISSION = new String[]{"android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE"};

    private TABHomePermissionsDispatcher() {
    }

    static void NeedsPermissionWithCheck(TABHome target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_NEEDSPERMISSION)) {
            target.NeedsPermission();
        } else {
            ActivityCompat.requestPermissions(target, PERMISSION_NEEDSPERMISSION, REQUEST_NEEDSPERMISSION);
        }
    }

    static void onRequestPermissionsResult(TABHome target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_NEEDSPERMISSION:
                // For apps targeting below M, the current permission state is checked first, and
                // missing permissions mean DeniedPermission whatever grantResults holds.
                if (PermissionUtils.getTargetSdkVersion(target) < Build.VERSION_CODES.M && !PermissionUtils.hasSelfPermissions(target, PERMISSION_NEEDSPERMISSION)) {
                    target.DeniedPermission();
                    return;
                }
                // verifyPermissions needs every entry granted. Otherwise, a request that shows no
                // rationale is treated as never ask again and gets AskPermission, and any other
                // refusal gets DeniedPermission.
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.NeedsPermission();
                } else if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_NEEDSPERMISSION)) {
                    target.AskPermission();
                } else {
                    target.DeniedPermission();
                }
                break;
            default:
                break;
        }
    }
}
