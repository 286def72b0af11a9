/*
 * One record row with a user id, a phone, a userImages string and a pay time. payTime is a Long
 * that is null when absent, so check it before unboxing.
 */
package com.aldato.jsonbean.yuying.record;

import java.io.Serializable;

public class RecordItemBean implements Serializable {
    private static final long serialVersionUID = 1L;
    private Long userId;
    private String phone;
    private String userImages;
    private Long payTime;

    public Long getUserId() {
        return userId;
    }

    public String getPhone() {
        return phone;
    }

    public String getUserImages() {
        return userImages;
    }

    public Long getPayTime() {
        return payTime;
    }
}
