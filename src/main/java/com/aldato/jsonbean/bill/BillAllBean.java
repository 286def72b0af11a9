/*
 * A serializable data holder for a bill settlement response: balance, total count, a list of
 * record items, the shop, two bound payment-account entries, an auth string and the bill id. Java
 * serialization of an instance also needs each referenced bean type to be serializable.
 */
package com.aldato.jsonbean.bill;

import java.io.Serializable;
import java.util.List;

public class BillAllBean implements Serializable {
    /**
     * Balance starts at 0.0, so getBalance returns 0.0 rather than null unless setBalance(null) is
     * called. All the other fields start as null.
     */
    Double balance = 0.0; //余额
    private Integer total;//总结算数
    private List<BillRecordItemBean> list;  //结算列表
    private BillWithShopBean shop;          //结算门店
    private BillBindBean alipayUser;        //支付宝用户信息
    private BillBindBean weixinUser;        //微信用户信息
    private String authInfo;
    private String billId;                  //结算ID

    public Double getBalance() {
        return balance;
    }

    public void setBalance(Double balance) {
        this.balance = balance;
    }

    public Integer getTotal() {
        return total;
    }

    public void setTotal(Integer total) {
        this.total = total;
    }

    /**
     * The list is returned as stored, so callers see and change the same list object.
     */
    public List<BillRecordItemBean> getList() {
        return list;
    }

    public void setList(List<BillRecordItemBean> list) {
        this.list = list;
    }

    public BillWithShopBean getShop() {
        return shop;
    }

    public void setShop(BillWithShopBean shop) {
        this.shop = shop;
    }

    public BillBindBean getAlipayUser() {
        return alipayUser;
    }

    public void setAlipayUser(BillBindBean alipayUser) {
        this.alipayUser = alipayUser;
    }

    public BillBindBean getWeixinUser() {
        return weixinUser;
    }

    public void setWeixinUser(BillBindBean weixinUser) {
        this.weixinUser = weixinUser;
    }

    public String getAuthInfo() {
        return authInfo;
    }

    public void setAuthInfo(String authInfo) {
        this.authInfo = authInfo;
    }

    public String getBillId() {
        return billId;
    }

    public void setBillId(String billId) {
        this.billId = billId;
    }
}
