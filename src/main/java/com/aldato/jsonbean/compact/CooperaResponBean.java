/*
 * Reply envelope pairing an errmsg string with a CooperaAllBean payload. Neither is checked, so
 * data can be null.
 */
package com.aldato.jsonbean.compact;

import java.io.Serializable;

public class CooperaResponBean implements Serializable {
    private static final long serialVersionUID = 1L;
    private String errmsg;
    private CooperaAllBean data;

    public String getErrmsg() {
        return errmsg;
    }

    public CooperaAllBean getData() {
        return data;
    }
}
