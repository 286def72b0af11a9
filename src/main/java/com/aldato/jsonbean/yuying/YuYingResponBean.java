/*
 * Reply envelope holding an errmsg string and a YuYingAllBean payload. No field is checked or
 * defaulted here.
 */
package com.aldato.jsonbean.yuying;

import java.io.Serializable;

public class YuYingResponBean implements Serializable {
    private static final long serialVersionUID = 1L;
    private String errmsg;
    private YuYingAllBean data;

    public String getErrmsg() {
        return errmsg;
    }

    public YuYingAllBean getData() {
        return data;
    }
}
