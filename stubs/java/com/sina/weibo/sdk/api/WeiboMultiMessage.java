/*
 * Stand-in for WeiboMultiMessage of the Sina Weibo Android SDK: the parts of one share.
 */
package com.sina.weibo.sdk.api;

public class WeiboMultiMessage {
    public TextObject textObject;
    public ImageObject imageObject;
    public WebpageObject mediaObject;
}
