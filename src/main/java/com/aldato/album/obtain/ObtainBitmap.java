/*
 * Scans the device's JPEG and PNG images through MediaStore and groups them by parent directory
 * into ImageFloder entries, which go to a registered ObtainInter. The class is a shared singleton.
 * getInstance(Context) must run before getImages, because it sets mAppContext and the activity
 * reference, and setObtainReultBack registers the listener. getImages queries on a new thread and
 * calls SuccelObtain on that same thread, so a listener must switch threads before touching views.
 * getDirFilePaths then expands one folder into one ImageFloder per image file.
 */
package com.aldato.album.obtain;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.widget.Toast;

import com.aldato.album.imageattr.ImageFloder;
import com.aldato.album.interfac.ObtainInter;

import java.io.File;
import java.io.FilenameFilter;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ObtainBitmap {
    public static final int RC_TAKE_PHOTO=1;//调用相机
    public static final int RC_CHOOSE_PHOTO=2;//从系统集获取图片

    /**
     * volatile lets the double-checked locking in getInstance publish a fully constructed instance
     * to other threads.
     */
    private static volatile ObtainBitmap instance;
    private Context mAppContext;
    /**
     * Filled by the scan thread and handed to the listener; getInstance(Context) replaces it
     * before each new scan.
     */
    List<ImageFloder> mImageFloders = new ArrayList<ImageFloder>();
    /**
     * Holds the directories that already have an entry in the current scan, so duplicates are
     * skipped; cleared when the scan ends.
     */
    List<String> mDirPaths = new ArrayList<String>();

    /**
     * Held weakly so the singleton does not keep a finished activity alive; used only for the
     * missing-storage toast.
     */
    WeakReference<Activity> weakReference;

    public static ObtainBitmap getInstance() {
        if (instance == null){
            synchronized (ObtainBitmap.class){
                if (instance == null)
                    instance = new ObtainBitmap();
            }
        }

        return instance;

    }

    public static ObtainBitmap getInstance(Context context) {
        if (instance == null){
            synchronized (ObtainBitmap.class){
                if (instance == null)
                    instance = new ObtainBitmap();
            }
        }
        instance.mAppContext=context.getApplicationContext();
        // The cast requires context to be an Activity; any other context throws ClassCastException
        // here.
        instance.weakReference=new WeakReference<>((Activity) context);
        // Fresh lists each call, so lists handed out by a previous scan are not reused.
        instance.mImageFloders = new ArrayList();
        instance.mDirPaths = new ArrayList();
        return instance;
    }
    public void getImages(){
        // Without mounted external storage, only a toast is shown and the listener is never
        // called.
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            if (weakReference!=null&& weakReference.get()!=null){
                Toast.makeText(weakReference.get(), "检测到没有内存卡", Toast.LENGTH_SHORT).show();
            }
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                Uri mImageUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                ContentResolver mContentResolver = mAppContext.getContentResolver();
                //只查询jpeg和png的图片
                Cursor mCursor = mContentResolver.query(mImageUri, null,
                        MediaStore.Images.Media.MIME_TYPE + "=? or "
                                + MediaStore.Images.Media.MIME_TYPE + "=? or "
                                + MediaStore.Images.Media.MIME_TYPE + "=?",
                        new String[]{"image/jpeg", "image/png","image/jpg"}, MediaStore.Images.Media.DATE_TAKEN + " DESC");
                // With no cursor, the listener gets one placeholder entry for DCIM/camera with an
                // empty name and first image path and no count set.
                if (mCursor == null) {
                    ImageFloder imageFloder = new ImageFloder();
                    imageFloder.setFirstImagePath( "");
                    imageFloder.setDir(new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/DCIM/camera").getAbsolutePath());
                    imageFloder.setName( "");
                    mImageFloders.clear();
                    mImageFloders.add(imageFloder);
                }else{
                    mImageFloders = new ArrayList<ImageFloder>();
                    while (mCursor!=null &&mCursor.moveToNext()) {

                        //获取图片的路径
                        String path = mCursor.getString(mCursor.getColumnIndex(MediaStore.Images.Media.DATA));
                        //获取该图片的父路径名
                        File parentFile = new File(path).getParentFile();
                        if (parentFile == null) {
                            continue;
                        }
                        String parentPath = parentFile.getAbsolutePath();
                        String parentFileName = parentFile.getName();
                        // Only the first row seen in each directory creates an entry. Because rows
                        // are sorted by DATE_TAKEN descending, firstImagePath is that folder's
                        // newest indexed image.
                        if (!TextUtils.isEmpty(parentPath) && !mDirPaths.contains(parentPath)) {
                            mDirPaths.add(parentPath);
                            ImageFloder imageFloder = new ImageFloder();
                            imageFloder.setFirstImagePath(path);
                            imageFloder.setDir(parentPath);
                            imageFloder.setName(parentFileName);
                            List<String> childList = new ArrayList<>();
                            try {
                                // The count comes from listing the directory on disk with the
                                // extension filter, not from cursor rows. If list returns null,
                                // Arrays.asList throws, the empty list is kept, and the count is
                                // 0.
                                childList = Arrays.asList(parentFile.list(getFileterImage()));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            int picSize = childList.size();
                            imageFloder.setCount(picSize);
                            // Folders with no matching files on disk are left out of the result.
                            if (picSize!=0) {
                                mImageFloders.add(imageFloder);
                            }
                        }
                    }
                    mCursor.close();
                }

                //扫描完成，辅助的列表也就可以释放内存了
                mDirPaths.clear();
                // If no listener is registered, the result stays only in mImageFloders.
                if (obtainInter!=null) obtainInter.SuccelObtain(mImageFloders);
            }
        }).start();
    }


    private FilenameFilter getFileterImage() {
        FilenameFilter mfilter = new FilenameFilter() {
            @Override
            public boolean accept(File file, String s) {
                // The suffix match is case-sensitive: "a.jpg" passes and "a.JPG" does not.
                if (s.endsWith(".jpg") || s.endsWith(".png") || s.endsWith(".jpeg"))
                    return true;
                return false;
            }
        };
        return mfilter;
    }
    /**
     * Path is dir + "/" + name, so dir "/sdcard/DCIM" and "a.jpg" give "/sdcard/DCIM/a.jpg". Each
     * entry carries the folder's count, and an unreadable directory gives an empty list.
     */
    public List<ImageFloder> getDirFilePaths(ImageFloder dir){
        File file = new File(dir.getDir());
        List<String > mList=new ArrayList<>();


        List<ImageFloder> imageFloderList = new ArrayList<>();
        try {
            mList=Arrays.asList(file.list(getFileterImage()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (mList != null) {
            for (int i=0;i<mList.size();i++){
                imageFloderList.add(new ImageFloder(new StringBuffer(dir.getDir()).append("/").append(mList.get(i)).toString(),dir.getDir(),mList.get(i),dir.getCount()));
            }
        }
        return imageFloderList;
    }

    /**
     * Holds one listener; a later setObtainReultBack replaces it, and getInstance(Context) leaves
     * it in place.
     */
    ObtainInter obtainInter=null;
    public void setObtainReultBack(ObtainInter result){
        this.obtainInter=result;
    }

}
