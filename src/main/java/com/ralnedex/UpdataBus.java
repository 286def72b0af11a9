/*
 * Carries one message string as an event; getsMessage returns exactly what the constructor stored.
 */
package com.ralnedex;

/**
 * Event payload holding one message string, stored as given.
 */
public class UpdataBus {
    private String sMessage;

    public UpdataBus(String pMessage) {
        sMessage = pMessage;
    }

    public String getsMessage() {
        return sMessage;
    }
}
