/*
 * Serializable container joining an order-list bean, a user bean and a top-level list of order
 * beans. Order beans can therefore be held both nested inside orders and directly in list, and
 * each field stays null until its setter runs.
 */
package com.aldato.jsonbean.yuying.vehicle.detail;

import java.io.Serializable;
import java.util.List;

public class DetailAllBean implements Serializable {
    DetailOrderListBean orders;
    DetailUserBean user;
    List<DetailOrderBean> list;

    public DetailOrderListBean getOrders() {
        return orders;
    }

    public void setOrders(DetailOrderListBean orders) {
        this.orders = orders;
    }

    public DetailUserBean getUser() {
        return user;
    }

    public void setUser(DetailUserBean user) {
        this.user = user;
    }

    public List<DetailOrderBean> getList() {
        return list;
    }

    public void setList(List<DetailOrderBean> list) {
        this.list = list;
    }
}
