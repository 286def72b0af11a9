/*
 * Shop profile form in which company and shop names, area, address, coordinates, phone and three
 * image references all have setters. approval, remark and remarkData have only getters.
 */
package com.aldato.jsonbean.rg;

import java.io.Serializable;

public class NewEditBean implements Serializable {
    private static final long serialVersionUID = 1L;
    private String companyName;
    private String shopName;
    private String area;
    private String address;
    /**
     * longitude and latitude are Double, so either can be null, and no check here keeps them
     * within the -180 to 180 and -90 to 90 ranges.
     */
    private Double longitude;
    private Double latitude;
    private String phone; // the older screens' shop telephone
    /**
     * Each of the three image fields is a single string set by the caller, and nothing here checks
     * that any of them is present.
     */
    private String licenseImg;
    private String idcardFrontImg;
    private String idcardBackImg;
    /**
     * approval, remark and remarkData have no setters, so code editing the form cannot change
     * them, and they arrive only through reflection or deserialization. approval is a primitive
     * and reads 0 when it is absent.
     */
    private int approval;
    private String remark;
    private String remarkData;

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public Double getLongitude() {
        return longitude;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }

    public Double getLatitude() {
        return latitude;
    }

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getLicenseImg() {
        return licenseImg;
    }

    public void setLicenseImg(String licenseImg) {
        this.licenseImg = licenseImg;
    }

    public String getIdcardFrontImg() {
        return idcardFrontImg;
    }

    public void setIdcardFrontImg(String idcardFrontImg) {
        this.idcardFrontImg = idcardFrontImg;
    }

    public String getIdcardBackImg() {
        return idcardBackImg;
    }

    public void setIdcardBackImg(String idcardBackImg) {
        this.idcardBackImg = idcardBackImg;
    }

    public int getApproval() {
        return approval;
    }

    public String getRemark() {
        return remark;
    }

    public String getRemarkData() {
        return remarkData;
    }
}
