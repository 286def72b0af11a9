/*
 * Reply envelope holding an errmsg string and a CommentAll payload. getData may return null when
 * no data was filled.
 */
package com.aldato.jsonbean.set;

import java.io.Serializable;

public class CommentInfoBean implements Serializable {
    private static final long serialVersionUID = 1L;
    private String errmsg;
    private CommentAll data;

    public String getErrmsg() {
        return errmsg;
    }

    public CommentAll getData() {
        return data;
    }
}
