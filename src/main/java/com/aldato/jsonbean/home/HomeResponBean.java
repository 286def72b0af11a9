/*
 * Reply envelope holding an errmsg string and a HomeAllBean payload. Neither value is checked or
 * defaulted here.
 */
package com.aldato.jsonbean.home;

import java.io.Serializable;

public class HomeResponBean implements Serializable {
    private static final long serialVersionUID = 1L;
    private String errmsg;
    private HomeAllBean data;

    public String getErrmsg() {
        return errmsg;
    }

    public HomeAllBean getData() {
        return data;
    }
}
