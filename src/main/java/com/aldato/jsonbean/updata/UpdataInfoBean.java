/*
 * Reply envelope holding an errmsg string and an UpdataBean payload, both read-only after being
 * filled.
 */
package com.aldato.jsonbean.updata;

import java.io.Serializable;

public class UpdataInfoBean implements Serializable {
    private static final long serialVersionUID = 1L;
    private String errmsg;
    private UpdataBean data;

    public String getErrmsg() {
        return errmsg;
    }

    public UpdataBean getData() {
        return data;
    }
}
