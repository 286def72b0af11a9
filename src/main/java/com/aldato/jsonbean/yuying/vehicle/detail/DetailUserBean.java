/*
 * Read-only summary of the vehicle's owner in a detail reply: phone, car info, an image string,
 * total fee, and order and card counts.
 */
package com.aldato.jsonbean.yuying.vehicle.detail;

import java.io.Serializable;

public class DetailUserBean implements Serializable {
    private static final long serialVersionUID = 1L;
    private String phone;
    private String carInfo;
    private String userImages;
    /**
     * Boxed fields stay null when absent, so totalFee and the counts need a null check before any
     * arithmetic.
     */
    private Double totalFee;
    private Integer orderNum;
    private Integer cardNum;

    public String getPhone() {
        return phone;
    }

    public String getCarInfo() {
        return carInfo;
    }

    public String getUserImages() {
        return userImages;
    }

    public Double getTotalFee() {
        return totalFee;
    }

    public Integer getOrderNum() {
        return orderNum;
    }

    public Integer getCardNum() {
        return cardNum;
    }
}
