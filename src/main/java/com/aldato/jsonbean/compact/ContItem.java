/*
 * One list entry with an id, a title, a content body, a creation time and an overdue value, all
 * read-only.
 */
package com.aldato.jsonbean.compact;

import java.io.Serializable;

public class ContItem implements Serializable {
    private static final long serialVersionUID = 1L;
    private Long contId;
    private String title;
    private String content;
    private Long createTime;
    /**
     * overdue is a primitive int, so an absent value reads as 0 rather than null.
     */
    private int overdue;

    public Long getContId() {
        return contId;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public Long getCreateTime() {
        return createTime;
    }

    public int getOverdue() {
        return overdue;
    }
}
