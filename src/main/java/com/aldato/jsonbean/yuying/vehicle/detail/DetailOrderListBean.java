/*
 * Serializable wrapper holding one list of DetailOrderBean, stored as given and null until set.
 */
package com.aldato.jsonbean.yuying.vehicle.detail;

import java.io.Serializable;
import java.util.List;

public class DetailOrderListBean implements Serializable {
    List<DetailOrderBean> list;

    public List<DetailOrderBean> getList() {
        return list;
    }

    public void setList(List<DetailOrderBean> list) {
        this.list = list;
    }
}
