package com.zxy.tiny.callback;

/**
 * Stand-in for Tiny's (com.zxy.tiny) single-file callback: the compressed file, or false.
 */
public interface FileCallback {
    void callback(boolean isSuccess, String outfile);
}
