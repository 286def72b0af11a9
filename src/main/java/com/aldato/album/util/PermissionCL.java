/*
 * Checks and requests the camera and external-storage write permissions at run time, and offers
 * two reactions to a refusal: a short toast, or a dialog that opens this app's system settings
 * page. requestCammerPermission passes both permissions through getDeniedPermissions and requests
 * only the missing ones; the answer arrives later in the activity's onRequestPermissionsResult
 * under the given request code.
 */
package com.aldato.album.util;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

public class PermissionCL
{

    /**
     * Returns true when the camera may be used now. On API 23 and later it returns false after
     * starting the system request for whichever of the two permissions is missing. context must be
     * an Activity, since it is cast for that request. Below API 23 permissions are granted at
     * install, so it returns true without checking.
     */
    public static boolean requestCammerPermission(Context context, int requestCode)
    {
        if (Build.VERSION.SDK_INT >= 23)
        {
            String deniedPermissions[] = getDeniedPermissions(context, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (deniedPermissions.length == 0)
            {
                return true;
            } else
            {
                ActivityCompat.requestPermissions((Activity) context, deniedPermissions, requestCode);
                return false;
            }
        }
        return true;
    }


    /**
     * Keeps the order of wantedPermissions: with CAMERA granted and storage denied, the result is
     * a one-element array holding WRITE_EXTERNAL_STORAGE. An empty array means every permission is
     * granted.
     */
    private static String[] getDeniedPermissions(Context context, @NonNull String... wantedPermissions)
    {
        List<String> deniedPermissions = new ArrayList<>(2);

        for (String permission : wantedPermissions)
        {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED)
            {
                deniedPermissions.add(permission);
            }
        }
        return deniedPermissions.toArray(new String[deniedPermissions.size()]);
    }


    public static void DeniedPermission(Context context, String message)
    {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }


    /**
     * message is put into the title as the name of the missing permission. Cancel only dismisses;
     * Settings opens the app details screen for this app's own package.
     */
    public static void AskForPermission(final Context context, String message)
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("当前应用缺少" + message + "权限,请去设置界面打开\n打开之后按两次返回键可回到该应用哦");
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
            }
        });
        builder.setPositiveButton("设置", new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.setData(Uri.parse("package:" + context.getPackageName()));
                context.startActivity(intent);
            }
        });
        builder.create().show();
    }
}
