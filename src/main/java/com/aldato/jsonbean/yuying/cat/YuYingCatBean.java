/*
 * Serializable category node forming a tree. Each node keeps its own ID, name, logo and type, its
 * parent's ID in pId, and its child nodes in subCatg. A boolean bSelect defaults to false.
 */
package com.aldato.jsonbean.yuying.cat;

import java.io.Serializable;
import java.util.List;

public class YuYingCatBean implements Serializable {
    private long pId;
    /**
     * Null unless set, so code walking the tree must check it before iterating.
     */
    private List<YuYingCatBean> subCatg;
    private long catgId;
    private String catgName;
    private String catgLogo;
    private int catgType;

    public YuYingCatBean() {
    }

    /**
     * Leaves pId and catgType at 0, and subCatg and catgLogo null.
     */
    public YuYingCatBean(long catgId, String catgName) {
        this.catgId = catgId;
        this.catgName = catgName;
    }

    public YuYingCatBean(String catgName) {
        this.catgName = catgName;
    }

    public long getCatgId() {
        return catgId;
    }

    public void setCatgId(long catgId) {
        this.catgId = catgId;
    }

    public String getCatgName() {
        return catgName;
    }

    public void setCatgName(String catgName) {
        this.catgName = catgName;
    }

    public String getCatgLogo() {
        return catgLogo;
    }

    public void setCatgLogo(String catgLogo) {
        this.catgLogo = catgLogo;
    }

    public int getCatgType() {
        return catgType;
    }

    public void setCatgType(int catgType) {
        this.catgType = catgType;
    }

    public long getPId() {
        return pId;
    }

    public void setPId(long pId) {
        this.pId = pId;
    }

    public List<YuYingCatBean> getSubCatg() {
        return subCatg;
    }

    public void setSubCatg(List<YuYingCatBean> subCatg) {
        this.subCatg = subCatg;
    }

    private boolean bSelect = false;

    /**
     * The accessors keep the field's lowercase b, giving isbSelect and setbSelect.
     */
    public boolean isbSelect() {
        return bSelect;
    }

    public void setbSelect(boolean bSelect) {
        this.bSelect = bSelect;
    }
}
