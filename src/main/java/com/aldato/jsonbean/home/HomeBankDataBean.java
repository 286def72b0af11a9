/*
 * Bank entry with bank and bankName strings plus sortLetters, which is the only field a caller can
 * change after the bean is filled.
 */
package com.aldato.jsonbean.home;

import java.io.Serializable;

public class HomeBankDataBean implements Serializable {
    private static final long serialVersionUID = 1L;
    private String bank;
    private String bankName;
    private String sortLetters;

    public String getBank() {
        return bank;
    }

    public String getBankName() {
        return bankName;
    }

    public String getSortLetters() {
        return sortLetters;
    }

    /**
     * Nothing here derives sortLetters from bankName, so the caller must compute the value and set
     * it.
     */
    public void setSortLetters(String sortLetters) {
        this.sortLetters = sortLetters;
    }
}
