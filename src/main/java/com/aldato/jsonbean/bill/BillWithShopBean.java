/*
 * Read-only shop bill summary: balance and maxMoney as boxed Doubles, a remark, the main phone,
 * and the wx and alipay id and nickname fields. Each value is null when it was not filled.
 */
package com.aldato.jsonbean.bill;

import java.io.Serializable;

public class BillWithShopBean implements Serializable {
    private static final long serialVersionUID = 1L;
    private Double balance;
    private Double maxMoney;
    private String remark;
    private String mainPhone;
    private String wxOpenId;
    private String wxNickName;
    private String alipayUserId;
    private String alipayNickName;

    public Double getBalance() {
        return balance;
    }

    public Double getMaxMoney() {
        return maxMoney;
    }

    public String getRemark() {
        return remark;
    }

    public String getMainPhone() {
        return mainPhone;
    }

    public String getWxOpenId() {
        return wxOpenId;
    }

    public String getWxNickName() {
        return wxNickName;
    }

    public String getAlipayUserId() {
        return alipayUserId;
    }

    public String getAlipayNickName() {
        return alipayNickName;
    }
}
