/*
 * Routes runtime permission checks for GrildBitmap to its annotated methods. Each *WithCheck
 * method calls the target's action at once when every permission in its group is held; otherwise
 * it requests the group under that group's own request code. onRequestPermissionsResult maps the
 * code back to its group and then calls the action, the never-ask-again handler or the denied
 * handler. The three request codes must stay distinct, and any code outside them is ignored.
 */
package com.aldato.album.reuslt;

import android.support.v4.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class GrildBitmapPermissionsDispatcher {
    /**
     * Request codes tell which permission group a result belongs to when it comes back through
     * GrildBitmap.onRequestPermissionsResult.
     */
    private static final int REQUEST_READNEEDSPERMISSION = 0;

    private static final int REQUEST_CAMERNEEDSPERMISSION = 1;

    private static final int REQUEST_CANEEDSPERMISSION = 2;

    /**
     * Permission groups; a WithCheck call skips the request only when every entry in its group is
     * granted.
     */
    private static final String[] PERMISSION_READNEEDSPERMISSION = new String[]{"android.permission.READ_EXTERNAL_STORAGE"};

    private static final String[] PERMISSION_CAMERNEEDSPERMISSION = new String[]{"android.permission.WRITE_CALENDAR", "android.permission.CAMERA"};

    private static final String[] PERMISSION_CANEEDSPERMISSION = new String[]{"android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE"};

    /**
     * Holds only static helpers, so no instances are made.
     */
    private GrildBitmapPermissionsDispatcher() {
    }

    static void ReadNeedsPermissionWithCheck(GrildBitmap target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_READNEEDSPERMISSION)) {
            target.ReadNeedsPermission();
        } else {
            ActivityCompat.requestPermissions(target, PERMISSION_READNEEDSPERMISSION, REQUEST_READNEEDSPERMISSION);
        }
    }

    static void CamerNeedsPermissionWithCheck(GrildBitmap target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_CAMERNEEDSPERMISSION)) {
            target.CamerNeedsPermission();
        } else {
            ActivityCompat.requestPermissions(target, PERMISSION_CAMERNEEDSPERMISSION, REQUEST_CAMERNEEDSPERMISSION);
        }
    }

    static void CaNeedsPermissionWithCheck(GrildBitmap target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_CANEEDSPERMISSION)) {
            target.CaNeedsPermission();
        } else {
            ActivityCompat.requestPermissions(target, PERMISSION_CANEEDSPERMISSION, REQUEST_CANEEDSPERMISSION);
        }
    }

    static void onRequestPermissionsResult
            (GrildBitmap target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_READNEEDSPERMISSION:
                // Apps targeting below API 23 get their permissions at install time, so the grant
                // array is not consulted here; if a permission is still missing, only the denied
                // handler runs.
                if ((PermissionUtils.getTargetSdkVersion(target) < 23 && !PermissionUtils.hasSelfPermissions(target, PERMISSION_READNEEDSPERMISSION))) {
                    target.ReadDeniedPermission();
                    return;
                }
                // verifyPermissions needs every entry granted, so one denial among two permissions
                // counts as a denial of the whole group.
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.ReadNeedsPermission();
                } else {
                    // After a denial, a false rationale flag means the system will no longer show
                    // the dialog (never ask again), so the ask handler runs; otherwise the plain
                    // denied handler runs.
                    if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_READNEEDSPERMISSION)) {
                        target.ReadAskPermission();
                    } else {
                        target.ReadDeniedPermission();
                    }
                }
                break;
            case REQUEST_CAMERNEEDSPERMISSION:
                if ((PermissionUtils.getTargetSdkVersion(target) < 23 && !PermissionUtils.hasSelfPermissions(target, PERMISSION_CAMERNEEDSPERMISSION))) {
                    target.CamerDeniedPermission();
                    return;
                }
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.CamerNeedsPermission();
                } else {
                    if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_CAMERNEEDSPERMISSION)) {
                        target.CamerAskPermission();
                    } else {
                        target.CamerDeniedPermission();
                    }
                }
                break;
            // Camera capture group: a grant ends in CaNeedsPermission, which starts the camera.
            case REQUEST_CANEEDSPERMISSION:
                if ((PermissionUtils.getTargetSdkVersion(target) < 23 && !PermissionUtils.hasSelfPermissions(target, PERMISSION_CANEEDSPERMISSION))) {
                    target.CaDeniedPermission();
                    return;
                }
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.CaNeedsPermission();
                } else {
                    if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_CANEEDSPERMISSION)) {
                        target.CaAskPermission();
                    } else {
                        target.CaDeniedPermission();
                    }
                }
                break;
            default:
                break;
        }
    }
}
