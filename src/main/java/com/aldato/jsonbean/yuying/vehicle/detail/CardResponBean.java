/*
 * Read-only reply for a vehicle's cards: an error message and a CardAllBean payload, both null
 * until something fills them.
 */
package com.aldato.jsonbean.yuying.vehicle.detail;

import java.io.Serializable;

public class CardResponBean implements Serializable {
    private static final long serialVersionUID = 1L;
    private String errmsg;
    private CardAllBean data;

    public String getErrmsg() {
        return errmsg;
    }

    public CardAllBean getData() {
        return data;
    }
}
