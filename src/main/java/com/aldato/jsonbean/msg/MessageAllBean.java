/*
 * Wraps a list of MessageBean. getList hands back the stored list itself, or null if the list was
 * never filled.
 */
package com.aldato.jsonbean.msg;

import java.io.Serializable;
import java.util.List;

public class MessageAllBean implements Serializable {
    private static final long serialVersionUID = 1L;
    private List<MessageBean> list;

    public List<MessageBean> getList() {
        return list;
    }
}
