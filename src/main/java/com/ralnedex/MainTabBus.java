/*
 * Immutable holder for a message, a car number and a time. All three strings are set once in the
 * constructor and read back through getters.
 */
package com.ralnedex;

public class MainTabBus {
    private String mMsg;
    private String mCarNumber;
    private String mTime;

    public MainTabBus(String pMsg, String pCarNumber, String pTime) {
        mMsg = pMsg;
        mCarNumber = pCarNumber;
        mTime = pTime;
    }

    public String getMsg() {
        return mMsg;
    }

    public String getCarNumber() {
        return mCarNumber;
    }

    public String getTime() {
        return mTime;
    }
}
