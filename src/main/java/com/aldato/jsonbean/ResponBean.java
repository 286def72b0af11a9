/*
 * Serializable response carrying only an error message, readable through getErrmsg.
 */
package com.aldato.jsonbean;

import java.io.Serializable;

public class ResponBean implements Serializable {
    private static final long serialVersionUID = 1L;
    private String errmsg;

    public String getErrmsg() {
        return errmsg;
    }
}
