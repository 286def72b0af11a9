/*
 * Serializable holder used both for a folder summary, with dir, name, count and firstImagePath as
 * its cover, and for a single image, where firstImagePath is the file and the folder fields keep
 * their defaults. Every String field starts empty rather than null, and select and uploadFlag
 * start at false and 0. Each of the four constructors fills only the fields it names. GrildAdpater
 * compares entries only through firstImagePath, so that field is the identity that matters there.
 */
package com.aldato.album.imageattr;

import java.io.Serializable;

/**
 * One image folder, or one image in it: the album lists folders by their newest image and a
 * folder's content as one entry per file. Entries also carry the pick flag and, once uploaded,
 * the name the server gave the file.
 */
public class ImageFloder implements Serializable
{
    //图片的文件夹路径
    private String dir = "";
    //第一张图片的路径
    private String firstImagePath = "";
    //文件夹的名称
    private String name = "";
    //图片的数量
    private int count = 0;
    //是否选中
    private boolean select = false;
    //上传后的名称
    private String uploadName = "";
    //上传标记 0 未上传 1 已上传
    private int uploadFlag = 0;

    public ImageFloder()
    {
    }

    public ImageFloder(String firstImagePath)
    {
        this.firstImagePath = firstImagePath;
    }

    /**
     * Pairs a local path with its upload name, leaving the other fields at their defaults.
     */
    public ImageFloder(String firstImagePath, String uploadName)
    {
        this.firstImagePath = firstImagePath;
        this.uploadName = uploadName;
    }

    public ImageFloder(String firstImagePath, String dir, String name, int count)
    {
        this.firstImagePath = firstImagePath;
        this.dir = dir;
        this.name = name;
        this.count = count;
    }

    public String getDir()
    {
        return dir;
    }

    public void setDir(String dir)
    {
        this.dir = dir;
    }

    public String getFirstImagePath()
    {
        return firstImagePath;
    }

    public void setFirstImagePath(String firstImagePath)
    {
        this.firstImagePath = firstImagePath;
    }

    public String getName()
    {
        return name;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public int getCount()
    {
        return count;
    }

    public void setCount(int count)
    {
        this.count = count;
    }

    public boolean isSelect()
    {
        return select;
    }

    /**
     * GrildAdpater.getSelectEnable rewrites this from its pick list, so a value set here is
     * overwritten on that adapter's next refresh.
     */
    public void setSelect(boolean select)
    {
        this.select = select;
    }

    public String getUploadName()
    {
        return uploadName;
    }

    public void setUploadName(String uploadName)
    {
        this.uploadName = uploadName;
    }

    public int getUploadFlag()
    {
        return uploadFlag;
    }

    public void setUploadFlag(int uploadFlag)
    {
        this.uploadFlag = uploadFlag;
    }
}
