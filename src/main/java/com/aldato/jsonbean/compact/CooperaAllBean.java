/*
 * Serializable holder for a list of CooperaServesBean entries, a shop level, a wash space count
 * and a prompt; every setter stores its argument as given, null included.
 */
package com.aldato.jsonbean.compact;

import java.io.Serializable;
import java.util.List;

public class CooperaAllBean implements Serializable{

    private List<CooperaServesBean> serves;

    private String shopLevel;

    /**
     * Boxed, so it stays null until set, and unboxing it into an int then throws
     * NullPointerException.
     */
    private Integer washSpace;

    private String prompt;

    public List<CooperaServesBean> getServes()
    {
        return serves;
    }

    public void setServes(List<CooperaServesBean> serves)
    {
        this.serves = serves;
    }

    public String getShopLevel()
    {
        return shopLevel;
    }

    public void setShopLevel(String shopLevel)
    {
        this.shopLevel = shopLevel;
    }

    public Integer getWashSpace()
    {
        return washSpace;
    }

    public void setWashSpace(Integer washSpace)
    {
        this.washSpace = washSpace;
    }

    public String getPrompt() {
        return prompt;
    }

    public void setPrompt(String prompt) {
        this.prompt = prompt;
    }
}
