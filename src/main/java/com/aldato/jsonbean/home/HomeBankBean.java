/*
 * Carries a bank string and a validated flag. The flag is a primitive, so a reply that lacks it
 * reads as false, the same as a failed check.
 */
package com.aldato.jsonbean.home;

import java.io.Serializable;

/**
 * 银行卡校验 (validateAndCacheCardInfo) 的应答
 */
public class HomeBankBean implements Serializable {
    private static final long serialVersionUID = 1L;
    private String bank;
    private boolean validated;

    public String getBank() {
        return bank;
    }

    public boolean isValidated() {
        return validated;
    }
}
