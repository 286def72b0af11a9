/*
 * One user row with an id, a phone, carInfo text, a userImages string, and two counts, orderNum
 * and cardNum.
 */
package com.aldato.jsonbean.yuying.vehicle;

import java.io.Serializable;

public class VehicleItemBean implements Serializable {
    private static final long serialVersionUID = 1L;
    private Long userId;
    private String phone;
    private String carInfo;
    private String userImages;
    /**
     * Both counts are Integer and may be null, so unboxing either for arithmetic throws
     * NullPointerException.
     */
    private Integer orderNum;
    private Integer cardNum;

    public Long getUserId() {
        return userId;
    }

    public String getPhone() {
        return phone;
    }

    public String getCarInfo() {
        return carInfo;
    }

    public String getUserImages() {
        return userImages;
    }

    public Integer getOrderNum() {
        return orderNum;
    }

    public Integer getCardNum() {
        return cardNum;
    }
}
