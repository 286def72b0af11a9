/*
 * Runs the camera permission request for MainTab and turns its outcome into one of three MainTab
 * callbacks.
 */
package com.aldato.child;

import android.support.v4.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class MainTabPermissionsDispatcher {
  private static final int REQUEST_CMNEEDSPERMISSION = 0;

  private static final String[] PERMISSION_CMNEEDSPERMISSION = new String[] {"android.permission.CAMERA"};

  private MainTabPermissionsDispatcher() {
  }

  static void CmNeedsPermissionWithCheck(MainTab target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_CMNEEDSPERMISSION)) {
      target.CmNeedsPermission();
    } else {
      // Request code 0 is the only one onRequestPermissionsResult handles; results with any other
      // code are ignored.
      ActivityCompat.requestPermissions(target, PERMISSION_CMNEEDSPERMISSION, REQUEST_CMNEEDSPERMISSION);
    }
  }

  static void onRequestPermissionsResult(MainTab target, int requestCode, int[] grantResults) {
    switch (requestCode) {
      case REQUEST_CMNEEDSPERMISSION:
        // When the app targets an SDK below 23 the grant array is not consulted; the permission is
        // checked directly and, if missing, reported as denied.
        if (PermissionUtils.getTargetSdkVersion(target) < 23 && !PermissionUtils.hasSelfPermissions(target, PERMISSION_CMNEEDSPERMISSION)) {
          target.CmDeniedPermission();
          return;
        }
        if (PermissionUtils.verifyPermissions(grantResults)) {
          target.CmNeedsPermission();
        } else {
          // A denial with no rationale to show is treated as never ask again and goes to
          // CmAskPermission; otherwise it goes to CmDeniedPermission.
          if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_CMNEEDSPERMISSION)) {
            target.CmAskPermission();
          } else {
            target.CmDeniedPermission();
          }
        }
        break;
      default:
        break;
    }
  }
}
