/*
 * Reply envelope with errmsg, a MenuAllBean payload and now, a primitive long that reads 0 when
 * the payload omits it.
 */
package com.aldato.jsonbean.menu;

import java.io.Serializable;

public class MenuInfoBean implements Serializable {
    private static final long serialVersionUID = 1L;
    private String errmsg;
    private long now;
    private MenuAllBean data;

    public String getErrmsg() {
        return errmsg;
    }

    public long getNow() {
        return now;
    }

    public MenuAllBean getData() {
        return data;
    }
}
