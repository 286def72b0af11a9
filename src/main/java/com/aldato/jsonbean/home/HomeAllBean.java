/*
 * Serializable aggregate for a home view holding a shop, a list of bank data, today's figures and
 * a list of messages.
 */
package com.aldato.jsonbean.home;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class HomeAllBean implements Serializable {
    HomeShopBean shop = null;
    List<HomeBankDataBean> banks = null;
    HomeTodayBean today = null;
    List<HomeMsgBean> msgs = null;

    /**
     * Replaces the null field initializers so banks and msgs start as empty lists and today as an
     * empty HomeTodayBean, while shop stays null until setShop is called.
     */
    public HomeAllBean(){
        this.shop = null;
        this.banks = new ArrayList<>();
        this.today = new HomeTodayBean();
        this.msgs =  new ArrayList<>();
    }

    public HomeShopBean getShop() {
        return shop;
    }

    public void setShop(HomeShopBean shop) {
        this.shop = shop;
    }

    public List<HomeBankDataBean> getBanks() {
        return banks;
    }

    public void setBanks(List<HomeBankDataBean> banks) {
        this.banks = banks;
    }

    public HomeTodayBean getToday() {
        return today;
    }

    public void setToday(HomeTodayBean today) {
        this.today = today;
    }

    public List<HomeMsgBean> getMsgs() {
        return msgs;
    }

    public void setMsgs(List<HomeMsgBean> msgs) {
        this.msgs = msgs;
    }
}
