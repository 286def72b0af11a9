/*
 * Holds one reply with an errmsg text and a RecordDetaillAllBean payload, both read-only and
 * filled only by reflection or deserialization.
 */
package com.aldato.jsonbean.bill.record;

import java.io.Serializable;

public class RecordDetailResponBean implements Serializable {
    private static final long serialVersionUID = 1L;
    private String errmsg;
    private RecordDetaillAllBean data;

    public String getErrmsg() {
        return errmsg;
    }

    public RecordDetaillAllBean getData() {
        return data;
    }
}
