/*
 * Read-only shop profile covering the name, area and address, two phones, opening hours, a score,
 * images, a bank account, and linked wx and alipay account details.
 */
package com.aldato.jsonbean.home;

import java.io.Serializable;

public class HomeShopBean implements Serializable {
    private static final long serialVersionUID = 1L;
    private String shopName;
    private String area;
    private String address;
    private String phone;
    private String mainPhone;
    /**
     * openTime and closeTime are plain strings, and nothing here checks their format or whether
     * one comes before the other.
     */
    private String openTime;
    private String closeTime;
    /**
     * score is a Double, so it is null when missing, and unboxing it to a double then throws
     * NullPointerException.
     */
    private Double score;
    /**
     * shopImages is a single String, not a list, so any splitting into several images happens
     * outside this class.
     */
    private String shopImages;
    private String bankAccount;
    /**
     * Each group of three account fields is filled on its own, so one group may hold values while
     * the other is entirely null.
     */
    private String wxOpenId;
    private String wxNickName;
    private String wxHeadimgurl;
    private String alipayUserId;
    private String alipayNickName;
    private String alipayAvatarUrl;

    public String getShopName() {
        return shopName;
    }

    public String getArea() {
        return area;
    }

    public String getAddress() {
        return address;
    }

    public String getPhone() {
        return phone;
    }

    public String getMainPhone() {
        return mainPhone;
    }

    public String getOpenTime() {
        return openTime;
    }

    public String getCloseTime() {
        return closeTime;
    }

    public Double getScore() {
        return score;
    }

    public String getShopImages() {
        return shopImages;
    }

    public String getBankAccount() {
        return bankAccount;
    }

    public String getWxOpenId() {
        return wxOpenId;
    }

    public String getWxNickName() {
        return wxNickName;
    }

    public String getWxHeadimgurl() {
        return wxHeadimgurl;
    }

    public String getAlipayUserId() {
        return alipayUserId;
    }

    public String getAlipayNickName() {
        return alipayNickName;
    }

    public String getAlipayAvatarUrl() {
        return alipayAvatarUrl;
    }
}
