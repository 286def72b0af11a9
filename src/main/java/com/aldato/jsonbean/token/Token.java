/*
 * Serializable holder for two token strings. setToken ignores null, so an earlier token survives,
 * while setOrderToken stores whatever it gets, null included.
 */
package com.aldato.jsonbean.token;

import java.io.Serializable;

public class Token implements Serializable {
    private static final long serialVersionUID = 1L;
    private String token;
    private String orderToken;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        if (token == null) return;
        this.token = token;
    }

    public String getOrderToken() {
        return orderToken;
    }

    public void setOrderToken(String orderToken) {
        this.orderToken = orderToken;
    }
}
