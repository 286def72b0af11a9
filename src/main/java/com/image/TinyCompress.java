/*
 * Wraps the Tiny library with one set of file-compression options. The options are built in the
 * constructor and shared by the single-file and batch calls. Each result arrives through the
 * callback passed in.
 */
package com.image;

import android.content.Context;

import com.zxy.tiny.Tiny;
import com.zxy.tiny.callback.FileBatchCallback;
import com.zxy.tiny.callback.FileCallback;

import java.io.File;

public class TinyCompress {
    Tiny.FileCompressOptions mTinyOptions;
    Context mCnt;

    public TinyCompress(Context pCnt) {
        mCnt = pCnt;
        initOptions();
    }

    /**
     * Calling this again resets all three options to these values, discarding any later edits to
     * mTinyOptions.
     */
    public void initOptions() {
        mTinyOptions = new Tiny.FileCompressOptions();
        mTinyOptions.quality = 76;
        mTinyOptions.size = 500;
        mTinyOptions.isKeepSampling = false;
    }

    public void setFilesCompress(String paths, FileBatchCallback callBack) {
        Tiny.getInstance().source(paths).batchAsFile().withOptions(mTinyOptions).batchCompress(callBack);
    }

    public void setFileCompress(File mfile, FileCallback callBack) {
        Tiny.getInstance().source(mfile).asFile().withOptions(mTinyOptions).compress(callBack);
    }

}
