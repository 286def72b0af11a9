/*
 * Lets the user pick photos from a grid, switch to other image folders through a popup, or take a
 * new photo, and returns the picks to the caller. onCreate sets things up in a fixed order: first
 * the BitmapAttr extra and helpers, then the adapter, then the listeners. The listeners also start
 * the read-permission check, which leads to ObtainBitmap.getImages and back into SuccelObtain. The
 * single imageFloders list backs the adapter and is refilled in place on load, on a folder switch
 * and on return from the camera. A capture passes through the camera permission check,
 * startTakePhone and onActivityResult, which share photoPath and photoName.
 */
package com.aldato.album.reuslt;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.aldato.album.R;
import com.aldato.album.adpater.GrildAdpater;
import com.aldato.album.imageattr.BitmapAttr;
import com.aldato.album.imageattr.ImageFloder;
import com.aldato.album.interfac.ObtainInter;
import com.aldato.album.obtain.ObtainBitmap;
import com.aldato.album.popupwindow.DirPopupWindow;
import com.aldato.album.util.PermissionCL;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.RuntimePermissions;

@RuntimePermissions
public class GrildBitmap extends Activity implements ObtainInter {
    ObtainBitmap obtainBitmap;
    GridView gridView;
    GrildAdpater grildAdpater;

    DirPopupWindow dirPopupWindow;
    BitmapAttr bitmapAttr;
    /**
     * The list passed to the adapter's constructor; code clears and refills it rather than
     * reassigning it, so that same instance keeps holding the shown items.
     */
    List<ImageFloder> imageFloders = new ArrayList<>();

    /**
     * Folder whose images fill the grid; it stays null until SuccelObtain runs with a non-empty
     * list, and each popup selection replaces it.
     */
    ImageFloder defalutFolder;

    GrildeHandle grildeHandle;

    /**
     * Set by startTakePhone just before the camera launches and read back in onActivityResult, so
     * they describe only the latest capture.
     */
    public String photoName = "";
    public String photoPath = "";

    /**
     * Target list from startTakePhone(List); when it is non-empty, its first entry's dir receives
     * the new photo instead of defalutFolder's dir.
     */
    List<ImageFloder> imageFloderList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.grild_bitmap);
        initWidget();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request code matches startActivityForResult in startTakePhone; a cancelled capture
        // leaves the grid untouched.
        if (requestCode == ObtainBitmap.RC_TAKE_PHOTO && resultCode == RESULT_OK) {
            try {
                // Both fields stay empty until a capture has been started, so an insert is tried
                // only for a known file.
                if (!TextUtils.isEmpty(photoPath) && !TextUtils.isEmpty(photoName)) {
                    MediaStore.Images.Media.insertImage(getContentResolver(),
                            photoPath, photoName, "");
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Asks the media scanner to index the new file so it appears in the system media
            // store.
            this.sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE",
                    Uri.parse(photoPath)));
            // Reloads the current folder so the new photo shows, then marks as selected the entry
            // whose first image path equals photoPath, so the picture just taken is already
            // picked.
            imageFloders.clear();
            imageFloders.addAll(obtainBitmap.getDirFilePaths(defalutFolder));
            for (int i = 0; i < imageFloders.size(); i++) {
                if (imageFloders.get(i).getFirstImagePath().equals(photoPath)) {
                    imageFloders.get(i).setSelect(true);
                }
            }
            grildAdpater.setNotifyDataSetChanged();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        GrildBitmapPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    /**
     * Order matters: setGridParam reads the bitmapAttr set in setParam, and the listeners and
     * SuccelObtain use the adapter created in setView.
     */
    private void initWidget() {
        setParam();
        setView();
        setListener();
    }

    private void setParam() {
        // The launching intent must carry a BitmapAttr under this key, because setGridParam calls
        // getSelectMax on it.
        bitmapAttr = (BitmapAttr) getIntent().getSerializableExtra("BITMAP_ATTR");
        obtainBitmap = ObtainBitmap.getInstance(this);
        // Created here on the UI thread, so its messages are handled on the main looper.
        grildeHandle = new GrildeHandle(this);
        dirPopupWindow = new DirPopupWindow(this, null);
    }

    private void setView() {
        initGridView();
    }

    private void setListener() {
        // Registers this activity as the result callback before the permission check, because a
        // check that is already granted calls getImages at once.
        obtainBitmap.setObtainReultBack(this);
        GrildBitmapPermissionsDispatcher.ReadNeedsPermissionWithCheck(GrildBitmap.this);
        final TextView cancel = (TextView) findViewById(R.id.cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                GrildBitmap.this.finish();
            }
        });
        final TextView phone = (TextView) findViewById(R.id.phone);
        phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RelativeLayout relativeLayout = (RelativeLayout) findViewById(R.id.popu_relat);
                dirPopupWindow.showAtDropDownCenter(relativeLayout);
            }
        });
        // A folder switch refills the same list from the chosen folder and stores that folder as
        // defalutFolder, which also becomes the camera's default target dir.
        dirPopupWindow.setOnImageDirSelected(new DirPopupWindow.OnImageDirSelected() {
            @Override
            public void selected(ImageFloder floder) {
                imageFloders.clear();
                defalutFolder = floder;
                imageFloders.addAll(obtainBitmap.getDirFilePaths(defalutFolder));
                grildAdpater.notifyDataSetChanged();
                grildAdpater.getSelectEnable();
            }
        });
        TextView grildSure = (TextView) findViewById(R.id.grild_sure);
        grildSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                List<ImageFloder> selectFloders = grildAdpater.getSelectData();
                // A null or empty selection shows a toast and keeps the activity open.
                if (selectFloders == null || selectFloders.size() == 0) {
                    Toast.makeText(GrildBitmap.this, "请选择所需要的图片", Toast.LENGTH_SHORT).show();
                    return;
                }
                Intent intent = new Intent();
                // The cast needs the runtime list to be Serializable; the caller receives it under
                // PHOTO_RESULT with result code 111.
                intent.putExtra("PHOTO_RESULT", (Serializable) grildAdpater.getSelectData());
                setResult(111, intent);
                finish();
            }
        });
    }

    private void initGridView() {
        setGridView();
        setGridParam();
    }

    private void setGridView() {
        gridView = (GridView) findViewById(R.id.grild_layout);
    }

    private void setGridParam() {
        // The adapter receives the backing list, this activity as both context and callback, the
        // maximum number of selections, and the view where it shows the selected count.
        grildAdpater = new GrildAdpater(imageFloders, this, this, bitmapAttr.getSelectMax(),
                (TextView) findViewById(R.id.preview_cout));
        gridView.setAdapter(grildAdpater);
        gridView.setNumColumns(3);
        gridView.setHorizontalSpacing((int) getResources().getDimension(R.dimen.x8));
        gridView.setVerticalSpacing((int) getResources().getDimension(R.dimen.x8));
    }

    @Override
    public void SuccelObtain(List<ImageFloder> list) {
        // An empty or null result leaves defalutFolder null; startTakePhone then asks to wait.
        if (list == null || list.size() == 0) {
            return;
        }
        // The first folder in the list is the one shown at start.
        defalutFolder = list.get(0);
        imageFloders.addAll(obtainBitmap.getDirFilePaths(defalutFolder));
        // When that folder reports a count of 0 but its dir yields images, the first image entry
        // takes its place, with its count set to the number of entries found. For example, 12
        // entries give a count of 12. It also replaces list[0] so the popup shows the same folder.
        if (imageFloders.size() != 0 && defalutFolder.getCount() == 0) {
            defalutFolder = imageFloders.get(0);
            defalutFolder.setCount(imageFloders.size());
            list.set(0, defalutFolder);
        }
        dirPopupWindow.setImageFloders(list);
        // The refresh goes through the handler so it runs on the UI thread, whichever thread
        // delivered this callback.
        grildeHandle.sendEmptyMessage(0);
    }

    @Override
    public void FailObtain() {

    }

    /**
     * Runs once read access is held; getImages reports back through SuccelObtain or FailObtain.
     */
    @NeedsPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
    public void ReadNeedsPermission() {
        obtainBitmap.getImages();
    }

    @OnPermissionDenied(Manifest.permission.READ_EXTERNAL_STORAGE)
    public void ReadDeniedPermission() {
        PermissionCL.DeniedPermission(this, "相册权限禁用了。请务必开启相册权限");
    }

    @OnNeverAskAgain(Manifest.permission.READ_EXTERNAL_STORAGE)
    public void ReadAskPermission() {
        PermissionCL.AskForPermission(this, "获取相册");
    }

    /**
     * Camera and write access must both be held before the capture file is made and the camera is
     * launched.
     */
    @NeedsPermission({Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    public void CaNeedsPermission() {
        startTakePhone();
    }

    @OnPermissionDenied({Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    public void CaDeniedPermission() {
        PermissionCL.DeniedPermission(this, "相机权限禁用了。请务必开启相机权限");
    }

    @OnNeverAskAgain({Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    public void CaAskPermission() {
        PermissionCL.AskForPermission(this, "获取相机");
    }

    /**
     * Scans the list in order and returns the first entry marked selected, or null when none is.
     */
    private ImageFloder getSelectBitmap(List<ImageFloder> list) {
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).isSelect()) {
                return list.get(i);
            }
        }
        return null;
    }

    /**
     * Static and holding only a weak reference, so a queued message does not keep a finished
     * activity alive; if the reference has been cleared, the message is dropped.
     */
    static class GrildeHandle extends Handler {
        WeakReference<GrildBitmap> weakReference;

        public GrildeHandle(GrildBitmap mainActivity) {
            weakReference = new WeakReference<GrildBitmap>(mainActivity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (weakReference == null || weakReference.get() == null) {
                return;
            }
            weakReference.get().grildAdpater.setNotifyDataSetChanged();
        }
    }

    /**
     * Entry point for a capture: stores the target folder list, then the dispatcher runs
     * CaNeedsPermission at once if the permissions are held, or after the user grants them.
     */
    public void startTakePhone(List<ImageFloder> list) {
        imageFloderList = list;
        GrildBitmapPermissionsDispatcher.CaNeedsPermissionWithCheck(this);
    }

    public void startTakePhone() {
        // defalutFolder is set only by SuccelObtain or a popup selection; none or an empty dir
        // means loading has not finished or found no photos.
        if (defalutFolder == null || TextUtils.isEmpty(defalutFolder.getDir())) {
            Toast.makeText(this, "相册初始化中，请稍后", Toast.LENGTH_SHORT).show();
            return;
        }
        Intent openCamera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        File file;
        if (imageFloderList.size() != 0) {
            file = new File(imageFloderList.get(0).getDir() + File.separator);
        } else {
            file = new File(defalutFolder.getDir() + File.separator);
        }
        // mkdirs creates the folder and any missing parents so the camera has somewhere to write.
        if (!file.exists()) {
            file.mkdirs();
        }
        // The timestamp has one-second resolution, so names are unique only per second within a
        // folder.
        photoName = "zmu" + getNowDateTime() + ".jpg";
        File files = new File(file, photoName);
        String path = files.getAbsolutePath();
        photoPath = path;
        // With EXTRA_OUTPUT the camera writes the full image to this file, so onActivityResult
        // relies on photoPath rather than on the returned intent.
        openCamera.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(files));
        startActivityForResult(openCamera, ObtainBitmap.RC_TAKE_PHOTO);
    }

    @NonNull
    private String getNowDateTime() {
        String format = "yyyyMMdd_HHmmss";
        // Locale.ENGLISH keeps the digits ASCII whatever the device locale.
        return new SimpleDateFormat(format, Locale.ENGLISH).format(Calendar.getInstance().getTimeInMillis());
    }

    @Override
    public void OnSuccel(String bitmapPath) {

    }

    @Override
    public void OnFail(String BitmapPath) {

    }

    @OnNeverAskAgain({Manifest.permission.WRITE_CALENDAR, Manifest.permission.CAMERA})
    public void CamerAskPermission() {

    }

    @OnPermissionDenied({Manifest.permission.WRITE_CALENDAR, Manifest.permission.CAMERA})
    public void CamerDeniedPermission() {

    }

    @NeedsPermission({Manifest.permission.WRITE_CALENDAR, Manifest.permission.CAMERA})
    public void CamerNeedsPermission() {

    }
}
