/*
 * Mutable result with type, commonId and token strings. Each has a getter and a setter, so a
 * caller can fill it directly.
 */
package com.aldato.jsonbean.scan;

import java.io.Serializable;

public class ScanResponBean implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * type is free text, so any code branching on it must match its exact spelling and case.
     */
    private String type;
    private String commonId;
    private String token;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getCommonId() {
        return commonId;
    }

    public void setCommonId(String commonId) {
        this.commonId = commonId;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
