/*
 * Finds which of seven fixed runtime permissions are denied and asks the system for them.
 * checkPermission must run before setPermissionRequst. setPermissionRequst sends the collected
 * list with request code 0xFF (255), the code the activity's permission-result callback receives.
 */
package com.tools.permission;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

public class PermissionManager {
    String[] manifestPermission = {
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.CALL_PHONE,
            Manifest.permission.CAMERA
    };
    List<String> permissionRequst = new ArrayList<>();

    /**
     * Appends without clearing, so a second call adds each still-denied permission to the list
     * again.
     */
    public void checkPermission(Context pCnt) {
        for (int i = 0; i < manifestPermission.length; i++) {
            if (ContextCompat.checkSelfPermission(pCnt, manifestPermission[i]) == PackageManager.PERMISSION_DENIED) {
                permissionRequst.add(manifestPermission[i]);
            }
        }
    }

    public void setPermissionRequst(Activity mAct) {
        ActivityCompat.requestPermissions(mAct, permissionRequst.toArray(new String[permissionRequst.size()]), 0xFF);
    }

}
