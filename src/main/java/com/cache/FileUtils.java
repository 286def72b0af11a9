/*
 * Measures and clears the app's internal cache directory and, when one exists, its external one.
 * Size counting walks every file below those directories on the calling thread and formats the
 * byte total as B, KB, MB or GB. Clearing runs on a new thread and deletes everything inside the
 * directories while keeping the directories themselves, then reports on the main thread. Both
 * paths get their directories from getCacheDirs.
 */
package com.cache;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.aldato.data.Common;

import java.io.File;
import java.text.DecimalFormat;

/**
 * 缓存大小统计与清除：应用的内部与外部缓存目录（图片缓存等）。
 */
public class FileUtils {

    /**
     * Completion callback for setStartDeleteData; it always runs on the main thread.
     */
    public interface OnDeleteListen {
        void OnCompele();
    }

    /**
     * @return 缓存目录总大小，如 "1.25MB"
     */
    public String getFileOrFilesSize() {
        long size = 0;
        // Adds up one or two directories; a missing or unreadable directory adds 0, because
        // getFileSize finds no children in it.
        for (File dir : getCacheDirs(Common.mCnt)) {
            size += getFileSize(dir);
        }
        return formetFileSize(size);
    }

    /**
     * 在子线程删除缓存，完成后在主线程回调
     */
    public void setStartDeleteData(final Context context, final OnDeleteListen listen) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Only the children are deleted, so the cache directories remain for later writes.
                for (File dir : getCacheDirs(context)) {
                    File[] files = dir.listFiles();
                    if (files != null) {
                        for (File f : files) {
                            deleteFile(f);
                        }
                    }
                }
                // Posting to the main looper lets the listener update views; it is posted after
                // the loop whatever File.delete returned, and a null listener is skipped.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (listen != null) {
                            listen.OnCompele();
                        }
                    }
                });
            }
        }).start();
    }

    private File[] getCacheDirs(Context context) {
        // getExternalCacheDir returns null when shared storage is unavailable, and then only the
        // internal directory is used.
        File external = context.getExternalCacheDir();
        return external == null ? new File[]{context.getCacheDir()}
                : new File[]{context.getCacheDir(), external};
    }

    private long getFileSize(File file) {
        // Recursion ends at plain files; a directory's size is the sum of everything below it, and
        // listFiles gives null for an unreadable directory, which counts as 0.
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] files = file.listFiles();
        if (files != null) {
            for (File f : files) {
                size += getFileSize(f);
            }
        }
        return size;
    }

    private void deleteFile(File file) {
        // Children go first because File.delete removes a directory only when it is empty; for a
        // plain file listFiles is null and the file is deleted directly.
        File[] files = file.listFiles();
        if (files != null) {
            for (File f : files) {
                deleteFile(f);
            }
        }
        file.delete();
    }

    private String formetFileSize(long size) {
        DecimalFormat df = new DecimalFormat("0.00");
        // Each unit starts at 1024 of the one below, shown with two decimals: 1310720 bytes is
        // 1310720 / 1048576 = 1.25, giving "1.25MB"; values under 1024 get no decimals, e.g.
        // "500B".
        if (size < 1024) {
            return size + "B";
        } else if (size < 1024 * 1024) {
            return df.format(size / 1024.0) + "KB";
        } else if (size < 1024 * 1024 * 1024) {
            return df.format(size / 1048576.0) + "MB";
        }
        return df.format(size / 1073741824.0) + "GB";
    }
}
