/*
 * Reply envelope holding an errmsg string and a TimeDayBean payload. Callers must check getData
 * for null.
 */
package com.aldato.jsonbean.time;

import java.io.Serializable;

public class TimeResponBean implements Serializable {
    private static final long serialVersionUID = 1L;
    private String errmsg;
    private TimeDayBean data;

    public String getErrmsg() {
        return errmsg;
    }

    public TimeDayBean getData() {
        return data;
    }
}
