/*
 * Stand-in for TextObject of the Sina Weibo Android SDK.
 */
package com.sina.weibo.sdk.api;

public class TextObject {
    public String text;
}
