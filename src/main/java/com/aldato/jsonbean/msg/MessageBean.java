/*
 * One message with a title, description text and a msgTime Long. msgTime is null when missing, so
 * check it before unboxing.
 */
package com.aldato.jsonbean.msg;

import java.io.Serializable;

public class MessageBean implements Serializable {
    private static final long serialVersionUID = 1L;
    private String title;
    private String msgDesc;
    private Long msgTime;

    public String getTitle() {
        return title;
    }

    public String getMsgDesc() {
        return msgDesc;
    }

    public Long getMsgTime() {
        return msgTime;
    }
}
