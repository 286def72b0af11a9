/*
 * Minimal message item with a Long id, which is null if absent, and a title, both read-only.
 */
package com.aldato.jsonbean.home;

import java.io.Serializable;

public class HomeMsgBean implements Serializable {
    private static final long serialVersionUID = 1L;
    private Long id;
    private String title;

    public Long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }
}
