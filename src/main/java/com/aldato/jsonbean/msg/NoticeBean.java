/*
 * Read-only notice with a Long id, a type, a title and content. noticeType is an open string
 * rather than an enum, so any value that arrives is kept as it is.
 */
package com.aldato.jsonbean.msg;

import java.io.Serializable;

public class NoticeBean implements Serializable {
    private static final long serialVersionUID = 1L;
    private Long noticeId;
    private String noticeType;
    private String title;
    private String content;

    public Long getNoticeId() {
        return noticeId;
    }

    public String getNoticeType() {
        return noticeType;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
