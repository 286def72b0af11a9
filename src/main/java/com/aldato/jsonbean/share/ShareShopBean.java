/*
 * Trimmed shop view with a name, an address and shopImages, all read-only. shopImages is one
 * String, not a list.
 */
package com.aldato.jsonbean.share;

import java.io.Serializable;

public class ShareShopBean implements Serializable {
    private static final long serialVersionUID = 1L;

    private String shopName;
    private String address;
    private String shopImages;

    public String getShopName() {
        return shopName;
    }

    public String getAddress() {
        return address;
    }

    public String getShopImages() {
        return shopImages;
    }
}
