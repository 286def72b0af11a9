/*
 * Review marks for the same company, shop, area, address and three image fields that NewEditBean
 * holds, all read-only.
 */
package com.aldato.jsonbean.rg;

import java.io.Serializable;

/**
 * 审核意见, 每项为 "TRUE" 或 "FALSE"
 */
public class NewRemarBean implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * Each mark is a String. Boolean.parseBoolean reads "TRUE" as true and any other text,
     * including null, as false.
     */
    private String companyName;
    private String shopName;
    private String area;
    private String address;
    private String licenseImg;
    private String idcardFrontImg;
    private String idcardBackImg;

    public String getCompanyName() {
        return companyName;
    }

    public String getShopName() {
        return shopName;
    }

    public String getArea() {
        return area;
    }

    public String getAddress() {
        return address;
    }

    public String getLicenseImg() {
        return licenseImg;
    }

    public String getIdcardFrontImg() {
        return idcardFrontImg;
    }

    public String getIdcardBackImg() {
        return idcardBackImg;
    }
}
