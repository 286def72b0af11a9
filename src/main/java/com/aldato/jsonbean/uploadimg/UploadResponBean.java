/*
 * Reply envelope whose nested static Data holds a list of path strings.
 */
package com.aldato.jsonbean.uploadimg;

import java.io.Serializable;
import java.util.List;

public class UploadResponBean implements Serializable {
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
        private List<String> paths;

        /**
         * Returns the stored list itself, which is null rather than empty unless something filled
         * it.
         */
        public List<String> getPaths() {
            return paths;
        }
    }
}
