/*
 * One log line of a record: title, content and createTime as a boxed Long, all read-only and null
 * when absent.
 */
package com.aldato.jsonbean.bill.record;

import java.io.Serializable;

public class RecordDetailLogsBean implements Serializable {
    private static final long serialVersionUID = 1L;
    private String title;
    private String content;
    private Long createTime;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public Long getCreateTime() {
        return createTime;
    }
}
