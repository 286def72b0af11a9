/*
 * Serializable description of an update: force flag, version number, download URL and description
 * text.
 */
package com.aldato.jsonbean.updata;

import java.io.Serializable;

public class UpdataBean implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * Defaults to 0 when never set.
     */
    private int forceUpdate=0;
    private String versionNo;
    private String url;
    private String versionDesc;

    public UpdataBean() {
    }

    /**
     * Writes all fields directly, so nulls are stored and no line-break conversion is applied to
     * versionDesc.
     */
    public void isData(int forceUpdate, String versionNo, String url, String versionDesc) {
        this.forceUpdate = forceUpdate;
        this.versionNo = versionNo;
        this.url = url;
        this.versionDesc = versionDesc;
    }

    public int getForceUpdate() {
        return forceUpdate;
    }

    public void setForceUpdate(int forceUpdate) {
        this.forceUpdate = forceUpdate;
    }

    public String getVersionNo() {
        return versionNo;
    }

    public void setVersionNo(String versionNo) {
        if (versionNo == null) return;
        this.versionNo = versionNo;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        if (url == null) return;
        this.url = url;
    }

    public String getVersionDesc() {
        return versionDesc;
    }

    public void setVersionDesc(String desc) {
        if (desc == null) return;
        // Turns each literal backslash-r-backslash-n sequence into a real CR LF, so the six
        // characters a \ r \ n b become the four characters a, CR, LF, b.
        this.versionDesc = desc.replace("\\r\\n", "\r\n");
    }
}
