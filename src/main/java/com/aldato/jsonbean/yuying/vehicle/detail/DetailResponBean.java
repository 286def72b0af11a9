/*
 * Read-only reply for a vehicle's detail: an error message and a DetailAllBean payload, both null
 * until something fills them.
 */
package com.aldato.jsonbean.yuying.vehicle.detail;

import java.io.Serializable;

public class DetailResponBean implements Serializable {
    private static final long serialVersionUID = 1L;
    private String errmsg;
    private DetailAllBean data;

    public String getErrmsg() {
        return errmsg;
    }

    public DetailAllBean getData() {
        return data;
    }
}
