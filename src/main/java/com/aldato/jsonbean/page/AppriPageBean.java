/*
 * Page of CommentBean items taken from the set package. getList returns the stored list itself, or
 * null when it is absent.
 */
package com.aldato.jsonbean.page;

import com.aldato.jsonbean.set.CommentBean;

import java.io.Serializable;
import java.util.List;

public class AppriPageBean implements Serializable {
    private static final long serialVersionUID = 1L;
    private List<CommentBean> list;

    public List<CommentBean> getList() {
        return list;
    }
}
