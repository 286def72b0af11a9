/*
 * Serializable picker options in which selectMax defaults to 1; the setter returns this, so calls
 * can be chained.
 */
package com.aldato.album.imageattr;

import java.io.Serializable;

/**
 * Settings handed to GrildBitmap under "BITMAP_ATTR": how many photos may be picked.
 */
public class BitmapAttr implements Serializable
{
    //最多选择的张数
    private int selectMax = 1;

    public int getSelectMax()
    {
        return selectMax;
    }

    public BitmapAttr setSelectMax(int selectMax)
    {
        this.selectMax = selectMax;
        return this;
    }
}
