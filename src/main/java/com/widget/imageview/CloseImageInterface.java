/*
 * Callbacks that CloseImageView fires for a tap on the image or on its close icon.
 */
package com.widget.imageview;

public interface CloseImageInterface {
    public void OnImageClick();//点击了缩略图片
    public void OnCloseClick();//关闭图标
}
