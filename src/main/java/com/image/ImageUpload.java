/*
 * Compresses an album's first image and uploads it, with a loading dialog shown throughout.
 * isUpLoadImg starts the dialog and hands the file to TinyCompress. The compress callback takes
 * the compressed output, or the original path if compression failed. It passes a one-element list
 * to startUploadImageFile, which closes the dialog when the upload answers. On success that method
 * stores the returned address and flag 1 on the ImageFloder.
 */
package com.image;

import android.annotation.SuppressLint;
import android.content.Context;

import com.aldato.album.imageattr.ImageFloder;
import com.aldato.dialog.LoadDialog;
import com.aldato.net.NetUrlDataDeal;
import com.zxy.tiny.callback.FileCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ImageUpload {
    Context mCnt;
    private LoadDialog mLoadDialog;
    NetUrlDataDeal urlDataDeal = new NetUrlDataDeal();
    TinyCompress mTinyFile;

    public ImageUpload(Context pCnt) {
        mLoadDialog = new LoadDialog(pCnt, false);
        mTinyFile = new TinyCompress(pCnt);
        mCnt = pCnt;
    }

    @SuppressLint("SdCardPath")
    public void isUpLoadImg(final ImageFloder pAlbumFile, final NetUrlDataDeal.UPLOAD_TYPE type) {
        File f = new File(pAlbumFile.getFirstImagePath());
        // When the file is missing, only its parent directories are created. Compression is still
        // attempted on the absent file.
        if (!f.exists()) {
            f.getParentFile().mkdirs();
        }
        mLoadDialog.startDialog();
        mTinyFile.setFileCompress(f, new FileCallback() {
            @Override
            public void callback(boolean isSuccess, String outfile) {
                List<File> files = new ArrayList<File>();
                if (!isSuccess) {
                    files.add(new File(pAlbumFile.getFirstImagePath()));
                } else {
                    files.add(new File(outfile));
                }
                startUploadImageFile(pAlbumFile, files, type);
            }
        });
    }

    public void startUploadImageFile(final ImageFloder pAlbumFile, List<File> files, NetUrlDataDeal.UPLOAD_TYPE type) {
        urlDataDeal.sendUploadImages(files, type, new NetUrlDataDeal.setImagesCallBack() {
            @Override
            public void onCallBack(boolean isSuccess, String photourl) {
                // The dialog closes on both outcomes. On failure the ImageFloder is left
                // unchanged.
                mLoadDialog.endDialog();
                if (isSuccess) {
                    pAlbumFile.setUploadName(photourl);
                    pAlbumFile.setUploadFlag(1);
                }
            }
        });
    }
}
