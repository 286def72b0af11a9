/*
 * Serializable wrapper around one list of DetailCardBean, null until setList stores the given
 * list.
 */
package com.aldato.jsonbean.yuying.vehicle.detail;

import java.io.Serializable;
import java.util.List;

public class CardAllBean implements Serializable {

    List<DetailCardBean> list;

    public List<DetailCardBean> getList() {
        return list;
    }

    public void setList(List<DetailCardBean> list) {
        this.list = list;
    }
}
