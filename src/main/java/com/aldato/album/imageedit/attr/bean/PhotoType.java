/*
 * Serializable pair of an ImageFloder and a rotation angle that defaults to 0. The same type also
 * serves as a container: photoTypes starts empty and getPhotoTypes hands out the live list, so,
 * with no setter, callers add to it directly.
 */
package com.aldato.album.imageedit.attr.bean;

import com.aldato.album.imageattr.ImageFloder;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A photo with the angle it is turned by; as a holder it also keeps a list of such photos
 * (the shop images).
 */
public class PhotoType implements Serializable
{
    //照片
    private ImageFloder tempFile;
    //旋转角度
    private float angle = 0f;
    //照片列表
    private List<PhotoType> photoTypes = new ArrayList<>();

    public PhotoType()
    {
    }

    public PhotoType(ImageFloder tempFile, float angle)
    {
        this.tempFile = tempFile;
        this.angle = angle;
    }

    public ImageFloder getTempFile()
    {
        return tempFile;
    }

    public void setTempFile(ImageFloder tempFile)
    {
        this.tempFile = tempFile;
    }

    public float getAngle()
    {
        return angle;
    }

    public void setAngle(float angle)
    {
        this.angle = angle;
    }

    public List<PhotoType> getPhotoTypes()
    {
        return photoTypes;
    }
}
