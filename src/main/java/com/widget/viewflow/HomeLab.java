/*
 * Serializable data holder for one displayable entry. It holds a style, a template, a position, an
 * image, a title, a description, extra data, a jump link and a weight. It also holds a list of
 * child entries of the same type, so entries can nest to any depth.
 */
package com.widget.viewflow;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class HomeLab implements Serializable
{
    /**
     * Boxed Long, so it is null until set rather than 0.
     */
    private Long id;
    private String loType;      // 显示样式
    private String loTmpl;      // 模版id 跟loType配合完成最终效果显示
    private String loLoc;       // 显示位置

    private String loImage;     // 显示图标
    private String loTitle;     // 显示标题
    private String loDesc;      // 显示描述

    private String loData;      // 显示数据如果有需要
    private String loLink;      // 跳转url
    /**
     * Primitive int, so it defaults to 0 when never set.
     */
    private int weight;
    /**
     * Starts as an empty list, so getItems is non-null unless setItems is given null.
     */
    private List<HomeLab> items = new ArrayList<HomeLab>();

    /**
     * No-argument constructor; it leaves every field null or 0 except items.
     */
    public HomeLab()
    {
    }

    public Long getId()
    {
        return id;
    }

    public void setId(Long id)
    {
        this.id = id;
    }

    public String getLoType()
    {
        return loType;
    }

    public void setLoType(String loType)
    {
        this.loType = loType;
    }

    public String getLoTmpl()
    {
        return loTmpl;
    }

    public void setLoTmpl(String loTmpl)
    {
        this.loTmpl = loTmpl;
    }

    public String getLoLoc()
    {
        return loLoc;
    }

    public void setLoLoc(String loLoc)
    {
        this.loLoc = loLoc;
    }

    public String getLoImage()
    {
        return loImage;
    }

    public void setLoImage(String loImage)
    {
        this.loImage = loImage;
    }

    public String getLoTitle()
    {
        return loTitle;
    }

    public void setLoTitle(String loTitle)
    {
        this.loTitle = loTitle;
    }

    public String getLoDesc()
    {
        return loDesc;
    }

    public void setLoDesc(String loDesc)
    {
        this.loDesc = loDesc;
    }

    public String getLoData()
    {
        return loData;
    }

    public void setLoData(String loData)
    {
        this.loData = loData;
    }

    public String getLoLink()
    {
        return loLink;
    }

    public void setLoLink(String loLink)
    {
        this.loLink = loLink;
    }

    public int getWeight()
    {
        return weight;
    }

    public void setWeight(int weight)
    {
        this.weight = weight;
    }

    /**
     * Returns the stored list itself, so changes the caller makes to it alter this object.
     */
    public List<HomeLab> getItems()
    {
        return items;
    }

    /**
     * Keeps the caller's list by reference and does not copy it.
     */
    public void setItems(List<HomeLab> items)
    {
        this.items = items;
    }
}
