/*
 * Stand-in for com.yzq.zxinglibrary.bean.ZxingConfig (zxing scanner library, not served): the scan
 * screen's settings, handed to CaptureActivity under the extra "zxingConfig".
 */
package com.yzq.zxinglibrary.bean;

import java.io.Serializable;

/**
 * Holds the scan screen's settings as given; only the bottom text can be read back here.
 */
public class ZxingConfig implements Serializable {

    private boolean decodeBarCode = true;
    private int reactColor;
    private int scanLineColor;
    private boolean showbottomLayout = true;
    private String sBottomText;

    public void setDecodeBarCode(boolean decodeBarCode) {
        this.decodeBarCode = decodeBarCode;
    }

    public void setReactColor(int reactColor) {
        this.reactColor = reactColor;
    }

    public void setScanLineColor(int scanLineColor) {
        this.scanLineColor = scanLineColor;
    }

    public void setShowbottomLayout(boolean showbottomLayout) {
        this.showbottomLayout = showbottomLayout;
    }

    public String getsBottomText() {
        return sBottomText;
    }

    public void setsBottomText(String sBottomText) {
        this.sBottomText = sBottomText;
    }
}
