/*
 * Offers an app update described by Common.mUpdataBean, downloads the APK to a fixed
 * external-storage file and opens the system installer. showNoticeDialog picks a dialog from
 * forceUpdate. Its button calls showDownloadDialog, which shows the progress dialog and then
 * starts downloadAPK on a worker thread. The worker writes the shared progress field and posts
 * message codes to mHandler, which updates the dialog, calls installAPK on completion or shows a
 * toast on failure. mDownloadDialog must exist before the download starts because the handler uses
 * it.
 */
package com.aldato.updata;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.FileProvider;
import android.widget.Toast;

import com.aldato.b.R;
import com.aldato.data.Common;
import com.aldato.dialog.DownloadDialog;
import com.aldato.dialog.aler.AlerDialog;
import com.aldato.dialog.notice.NoticeUpdataDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class Updata {

    private Context mContext;
    private DownloadDialog mDownloadDialog;

    private String apkUrl;

    /**
     * Every download writes to the same fixed file, replacing any earlier APK.
     */
    private final String savePath = Environment.getExternalStorageDirectory() + "/updateAPK/";
    private final String saveFileName = savePath + "apkName.apk";

    /**
     * These three values are the message codes the worker thread posts and handleMessage switches
     * on.
     */
    private final int DOWNLOADING = 1;
    private final int DOWNLOADED = 2;
    private final int DOWNLOAD_FAILED = 3;
    /**
     * Checked after each chunk is written; breaking out this way closes the streams without
     * posting DOWNLOADED, so nothing is installed.
     */
    private boolean cancelFlag = false;

    /**
     * Written by the worker thread and read by the handler on the thread that owns mHandler.
     */
    private int progress;

    public Updata(Context context) {
        this.mContext = context;
    }

    /**
     * A no-argument Handler binds to the looper of the thread that constructs Updata, so construct
     * it on the main thread if dialogs and toasts are to work.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        @SuppressLint("HandlerLeak")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case DOWNLOADING:
                    mDownloadDialog.setProgress(progress);
                    break;
                case DOWNLOADED:
                    installAPK();
                    break;
                case DOWNLOAD_FAILED:
                    Toast.makeText(mContext, "网络断开，请稍候再试", Toast.LENGTH_LONG).show();
                    // After the toast the progress dialog is destroyed; no retry is attempted.
                    mDownloadDialog.onDestroy();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 更新
     */
    public boolean showNoticeDialog() {
        // forceUpdate 0 returns false with no dialog. 1 gives an update/later dialog, and any
        // other value gives a single-button notice; both lead to showDownloadDialog and return
        // true.
        if (Common.mUpdataBean.getForceUpdate() == 0) {//无需更新
            return false;
        } else if (Common.mUpdataBean.getForceUpdate() == 1) {
            AlerDialog mDialog = new AlerDialog();
            mDialog.getListView(mContext, R.drawable.dialog_warning_icon, "有新版本需要更新:" + Common.mUpdataBean.getVersionNo(), "更新", "稍后").show();
            mDialog.setOnSureClick(new AlerDialog.OnSureClick() {
                public void onClick() {
                    showDownloadDialog();
                }
            });
        } else {
            NoticeUpdataDialog mDialog = new NoticeUpdataDialog();
            mDialog.getListView(mContext, "有新版本需要更新:" + Common.mUpdataBean.getVersionNo(), R.drawable.dialog_warning_icon).show();
            mDialog.setOnNoticeClick(new NoticeUpdataDialog.OnNoticeClick() {
                @Override
                public void onClick() {
                    showDownloadDialog();
                }
            });
        }
        return true;
    }

    /**
     * 显示下载进度对话框
     */
    public void showDownloadDialog() {
        mDownloadDialog = new DownloadDialog();
        mDownloadDialog.getListView(mContext, "正在更新", R.drawable.dialog_download).show();
        downloadAPK();
    }

    /**
     * 下载APP
     */
    public void downloadAPK() {
        // The download URL is a fixed prefix followed by the path from the update bean.
        apkUrl = "http://b.shop.example/merch" + Common.mUpdataBean.getUrl();
        // Network I/O runs on a separate thread because Android rejects it on the main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    //创建url连接
                    URL mUrl = new URL(apkUrl);
                    HttpURLConnection conn = (HttpURLConnection) mUrl.openConnection();
                    conn.connect();
                    // The total content length is the denominator for the percentage, for example
                    // 512 of 2048 bytes gives 25.
                    int length = conn.getContentLength();
                    InputStream is = conn.getInputStream();

                    //下载文件存放地址
                    File file = new File(savePath);
                    // mkdir creates only the last directory level.
                    if (!file.exists()) {
                        file.mkdir();
                    }
                    //读取文件流
                    File ApkFile = new File(saveFileName);
                    FileOutputStream fos = new FileOutputStream(ApkFile);
                    int count = 0;
                    byte[] buf = new byte[1024];
                    while (true) {
                        // Every read, including the final one, posts a DOWNLOADING message, so the
                        // handler gets roughly one update per 1024-byte chunk.
                        int numRead = is.read(buf);
                        count += numRead;
                        progress = (int) (((float) count / length) * 100);
                        mHandler.sendEmptyMessage(DOWNLOADING);
                        // read returns -1 at end of stream, so DOWNLOADED is posted and the loop
                        // exits before the write.
                        if (numRead <= 0) {
                            mHandler.sendEmptyMessage(DOWNLOADED);
                            break;
                        }
                        fos.write(buf, 0, numRead);
                        if (cancelFlag) break;
                    }
                    fos.close();
                    is.close();
                } catch (Exception e) {
                    // Any exception in connecting, reading or writing ends up here and shows the
                    // failure toast on the handler's thread.
                    mHandler.sendEmptyMessage(DOWNLOAD_FAILED);
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * 安装APK文件
     */
    public void installAPK() {
        File apkFile = new File(saveFileName);
        // Returns silently when the file is absent, so no installer opens.
        if (!apkFile.exists()) {
            return;
        }
        Intent i = new Intent(Intent.ACTION_VIEW);
        // On Android 7.0 and above a file URI cannot be shared, so a FileProvider content URI with
        // read permission is used. Its authority must match the provider declared in the manifest.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {//判断版本是否在7.0以上
            //对目标应用临时授权该Uri所代表的文件
            i.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            //参数1 上下文, 参数2 Provider主机地址 和配置文件中保持一致   参数3  共享的文件
            Uri apkUri = FileProvider.getUriForFile(mContext, "com.aldato.b.fileprovider", new File(apkFile.toString()));
            i.setDataAndType(apkUri, "application/vnd.android.package-archive");
        } else {
            i.setDataAndType(Uri.fromFile(new File(apkFile.toString())), "application/vnd.android.package-archive");
            // Older versions pass a plain file URI and start the installer in a new task.
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        mContext.startActivity(i);
    }

}
