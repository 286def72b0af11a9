/*
 * Response holding errmsg and a list of HelpBean entries; both are null unless filled.
 */
package com.aldato.jsonbean.about;

import java.io.Serializable;
import java.util.List;

public class HelpInfoBean implements Serializable {
    private static final long serialVersionUID = 1L;
    private String errmsg;
    private List<HelpBean> data;

    public String getErrmsg() {
        return errmsg;
    }

    public List<HelpBean> getData() {
        return data;
    }
}
