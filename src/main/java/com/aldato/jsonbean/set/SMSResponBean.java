/*
 * Reply envelope whose nested static Data carries a second count and a sign string, both
 * read-only.
 */
package com.aldato.jsonbean.set;

import java.io.Serializable;

public class SMSResponBean implements Serializable {
    private static final long serialVersionUID = 1L;
    private String errmsg;
    private Data data;

    public String getErrmsg() {
        return errmsg;
    }

    public Data getData() {
        return data;
    }

    public static class Data implements Serializable {
        private static final long serialVersionUID = 1L;
        /**
         * second is a primitive int, so it reads 0 rather than null when the payload omits it.
         */
        private int second;
        private String sign;

        public int getSecond() {
            return second;
        }

        public String getSign() {
            return sign;
        }
    }
}
