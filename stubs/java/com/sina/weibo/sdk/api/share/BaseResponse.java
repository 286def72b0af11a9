/*
 * Stand-in for BaseResponse of the Sina Weibo Android SDK: the result code of a share (0 done, 1 cancelled,
 * 2 failed).
 */
package com.sina.weibo.sdk.api.share;

public class BaseResponse {
    public int errCode;
}
