/*
 * Wraps a reply whose data part nests a CardDetailBean and an orderId, reached by calling
 * getData() and then getCard() or getOrderId().
 */
package com.aldato.jsonbean.card;

import java.io.Serializable;

public class CardResponBean implements Serializable {
    private static final long serialVersionUID = 1L;
    private String errmsg;
    private Data data;

    public String getErrmsg() {
        return errmsg;
    }

    public Data getData() {
        return data;
    }

    /**
     * Static nested, so it needs no enclosing CardResponBean instance. Either getter may return
     * null, and getData() itself may be null, so check it first.
     */
    public static class Data implements Serializable {
        private static final long serialVersionUID = 1L;
        private CardDetailBean card;
        private String orderId;

        public CardDetailBean getCard() {
            return card;
        }

        public String getOrderId() {
            return orderId;
        }
    }
}
