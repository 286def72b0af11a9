/*
 * Read-only login result giving the user and shop ids, the account name, the shop name and an
 * approval code.
 */
package com.aldato.jsonbean.login;

import java.io.Serializable;

public class LGUserBean implements Serializable {
    private static final long serialVersionUID = 1L;
    private Long userId;
    private Long shopId;
    private String account;
    private String shopName;
    /**
     * approval is a primitive int, so it reads 0 when absent, and a 0 cannot be told apart from a
     * missing value.
     */
    private int approval;

    public Long getUserId() {
        return userId;
    }

    public Long getShopId() {
        return shopId;
    }

    public String getAccount() {
        return account;
    }

    public String getShopName() {
        return shopName;
    }

    public int getApproval() {
        return approval;
    }
}
