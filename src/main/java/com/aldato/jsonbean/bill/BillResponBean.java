/*
 * Response pairing errmsg with a BillAllBean payload; both are read-only and null until filled.
 */
package com.aldato.jsonbean.bill;

import java.io.Serializable;

public class BillResponBean implements Serializable {
    private static final long serialVersionUID = 1L;
    private String errmsg;
    private BillAllBean data;

    public String getErrmsg() {
        return errmsg;
    }

    public BillAllBean getData() {
        return data;
    }
}
