/*
 * Immutable holder for one message string set at construction.
 */
package com.ralnedex;

public class OrderNowBus {
    private String mMsg;

    public OrderNowBus(String pMsg) {
        mMsg = pMsg;
    }

    public String getMsg() {
        return mMsg;
    }
}
