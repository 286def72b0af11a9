package com.aldato.jsonbean.share;

import java.io.Serializable;

public class ShareShopBean implements Serializable {
    private static final long serialVersionUID = 1L;
}
