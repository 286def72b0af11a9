/*
 * Serializable envelope pairing an error code, message and timestamp with a Token payload, filled
 * either through setters or in one call to isData.
 */
package com.aldato.jsonbean.token;

import java.io.Serializable;

public class TokenBean implements Serializable {
    private static final long serialVersionUID = 1L;
    private long errcode;
    private String errmsg;
    private Long now;

    /**
     * Starts as an empty Token, so getData is non-null unless isData later passes null.
     */
    private Token data = new Token();

    public TokenBean() {
    }

    /**
     * Assigns all four fields directly, skipping the setters' null guards; the int code widens to
     * long.
     */
    public void isData(int errcode, String errmsg, Long now,Token data) {
        this.errcode = errcode;
        this.errmsg = errmsg;
        this.now = now;
        this.data = data;
    }

    public long getErrcode() {
        return errcode;
    }

    public void setErrcode(long errcode) {
        this.errcode = errcode;
    }

    public String getErrmsg() {
        return errmsg;
    }

    public void setErrmsg(String errmsg) {
        if (errmsg == null) return;
        this.errmsg = errmsg;
    }

    public Long getNow() {
        return now;
    }

    public void setNow(Long now) {
        this.now = now;
    }

    public Token getData() {
        return data;
    }

    public void setData(Token Token) {
        if (Token == null) return;
        this.data = Token;
    }
}
