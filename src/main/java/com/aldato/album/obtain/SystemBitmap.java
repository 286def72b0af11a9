/*
 * Opens the system image picker and requests the storage read and write runtime permissions for an
 * activity held weakly by a shared instance. getInstance(Activity) stores the activity that the
 * picker and permission methods use; startActivityIntent and checkPermission() return at once when
 * no live activity is held. checkPermission gathers denied permissions into permissionRequst, then
 * setPermissionRequst asks for them with request code 246. The picked image arrives in the
 * activity's onActivityResult under request code IMAGE.
 */
package com.aldato.album.obtain;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.MediaStore;
import android.support.v4.content.ContextCompat;

import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class SystemBitmap {

    public static final int IMAGE = 240;//打开系统集图片返回值
    /**
     * volatile lets the double-checked locking in both getInstance methods publish a fully built
     * instance.
     */
    private static volatile SystemBitmap instance;

    String[] manifestPermission = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
    /**
     * Gathers denied permission names from checkPermission(Context); nothing here clears it, so
     * repeated checks append again.
     */
    List<String> permissionRequst = new ArrayList<>();

    WeakReference<Activity> weakReference;

    /**
     * Leaves weakReference null, so activity-dependent methods do nothing until
     * getInstance(Activity) sets one.
     */
    public SystemBitmap(){}


    public SystemBitmap(Activity activity) {
        weakReference=new WeakReference<Activity>(activity);
    }

    /**
     * Returns the shared instance without setting an activity.
     */
    public static SystemBitmap getInstance() {

        if (instance == null) {
            synchronized (SystemBitmap.class) {
                if (instance == null)
                    instance = new SystemBitmap();
            }
        }
        return instance;
    }


    /**
     * Each call keeps the given activity in the shared instance, replacing any earlier one.
     */
    public static SystemBitmap getInstance(Activity activity) {

        if (instance == null) {
            synchronized (SystemBitmap.class) {
                if (instance == null)
                    instance = new SystemBitmap(activity);
            }
        }
        instance.weakReference = new WeakReference<Activity>(activity);
        return instance;
    }

    public void startActivityIntent() {
        if (weakReference==null||weakReference.get()==null) return;
        Intent intent = new Intent("android.intent.action.PICK", MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        weakReference.get().startActivityForResult(intent, IMAGE);
    }


    //检测当前版本是否需要验证权限
    public void checkPermission() {
        if (weakReference==null||weakReference.get()==null) return;
        //检测当前android版本是否存在运行时权限获取机制
        try {
            // Runtime permissions apply only when the device is on API 23+ and the app also
            // targets 23+; otherwise nothing is requested.
            if (Build.VERSION.SDK_INT >= 23 && weakReference.get().getApplicationInfo().targetSdkVersion >= 23) {
                checkPermission(weakReference.get());
                if (permissionRequst.size() > 0) {
                    setPermissionRequst();
                }
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }

    }

    /**
     * 当动态添加权限
     *
     * @param context
     */
    public void checkPermission(Context context) {
        try {
            // The activity comes from weakReference, not from context. A cleared reference throws
            // a NullPointerException, which the catch swallows, and nothing is added.
            if (Build.VERSION.SDK_INT >= 23 && weakReference.get().getApplicationInfo().targetSdkVersion >= 23) {
                for (int i = 0; i < manifestPermission.length; i++) {
                    // -1 is PackageManager.PERMISSION_DENIED, so only permissions not yet granted
                    // are queued.
                    if (ContextCompat.checkSelfPermission(context, manifestPermission[i]) == -1) {
                        permissionRequst.add(manifestPermission[i]);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 权限获取添加
     */
    public void setPermissionRequst() {
        if (permissionRequst != null && permissionRequst.size() > 0) {
            Activity activity = weakReference == null ? null : weakReference.get();
            if (activity == null) return;
            String[] mPermissionRequst = permissionRequst.toArray(new String[permissionRequst.size()]);
            try {
                //requestPermissions 仅在 API 23 及以上的 Activity 中存在，故通过反射调用
                Method method = activity.getClass().getMethod("requestPermissions", new Class[]{String[].class, int.class});
                if (method == null) return;
                // 246 is the request code the activity's permission callback receives for this
                // request.
                method.invoke(activity, mPermissionRequst, 246);
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }

        }
    }


    /**
     * Returns true only when every entry is PERMISSION_GRANTED; an empty array also yields true.
     */
    private boolean verifyPermissions(int[] grantResults) {
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * 权限检测回调
     *
     * @param requestCode
     * @param permissions
     * @param grantResults
     */
    @TargetApi(23)
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

    }
}
