/*
 * Reply envelope holding an errmsg string and a ShareAllBean payload, neither of which is checked
 * or defaulted.
 */
package com.aldato.jsonbean.share;

import java.io.Serializable;

public class ResponShareBean implements Serializable {
    private static final long serialVersionUID = 1L;
    private String errmsg;
    private ShareAllBean data;

    public String getErrmsg() {
        return errmsg;
    }

    public ShareAllBean getData() {
        return data;
    }
}
