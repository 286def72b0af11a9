/*
 * Carries one message string as an event; getsMessage returns exactly what the constructor stored.
 */
package com.ralnedex;

/**
 * Event payload holding one message string, stored as given.
 */
public class HomeBus {
    private String sMessage;

    public HomeBus(String pMessage) {
        sMessage = pMessage;
    }

    public String getsMessage() {
        return sMessage;
    }
}
