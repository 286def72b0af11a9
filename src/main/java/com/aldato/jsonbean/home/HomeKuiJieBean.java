/*
 * Serializable record made of an id, eight string fields whose names start with lo, a weight and a
 * parent id; each getter returns exactly what its setter stored, with no checks or defaults.
 */
package com.aldato.jsonbean.home;

import java.io.Serializable;

public class HomeKuiJieBean implements Serializable
{

    /**
     * Boxed Integer, null until set, and a different type from parentId, so Integer.equals given a
     * Long returns false even when both hold the same number.
     */
    private Integer id;

    private String loType;

    private String loTmpl;

    private String loLoc;

    private String loImage;

    private String loTitle;

    private String loDesc;

    private String loData;

    private String loLink;

    /**
     * Boxed, so it is null until set, and unboxing it, as in arithmetic or an int comparison,
     * throws NullPointerException.
     */
    private Integer weight;

    /**
     * A Long; if matched against id, compare numeric values, for example via longValue, rather
     * than with equals.
     */
    private Long parentId;

    public Integer getId()
    {
        return id;
    }

    public void setId(Integer id)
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

    public Integer getWeight()
    {
        return weight;
    }

    public void setWeight(Integer weight)
    {
        this.weight = weight;
    }

    public Long getParentId()
    {
        return parentId;
    }

    public void setParentId(Long parentId)
    {
        this.parentId = parentId;
    }

}
