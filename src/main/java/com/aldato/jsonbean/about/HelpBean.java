/*
 * Serializable help entry with id, title, content and an int showType. Only title has a setter;
 * the other fields keep the values the object was filled with.
 */
package com.aldato.jsonbean.about;

import java.io.Serializable;

public class HelpBean implements Serializable {
    private static final long serialVersionUID = 1L;
    private Long textId;
    private String title;
    private String content;
    private int showType;

    public Long getTextId() {
        return textId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public int getShowType() {
        return showType;
    }
}
