/*
 * Reply envelope holding an errmsg string and a CompactAllBean payload, both read-only once filled
 * by reflection.
 */
package com.aldato.jsonbean.compact;

import java.io.Serializable;

public class ResponCMBean implements Serializable {
    private static final long serialVersionUID = 1L;
    private String errmsg;
    private CompactAllBean data;

    public String getErrmsg() {
        return errmsg;
    }

    public CompactAllBean getData() {
        return data;
    }
}
