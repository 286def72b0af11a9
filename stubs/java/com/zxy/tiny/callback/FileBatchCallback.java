package com.zxy.tiny.callback;

/**
 * Stand-in for Tiny's (com.zxy.tiny) batch callback: the compressed files in source order.
 */
public interface FileBatchCallback {
    void callback(boolean isSuccess, String[] outfile);
}
