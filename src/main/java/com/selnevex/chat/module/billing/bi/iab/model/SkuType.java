package com.selnevex.chat.module.billing.bi.iab.model;

/**
 * Google Play product types; the names are the store's type strings ("inapp", "subs") in upper
 * case, as SkuItem looks them up.
 */
public enum SkuType {
    INAPP("inapp"),
    SUBS("subs");

    private final String value;

    SkuType(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    /** The store's type string, as billing callers name it. */
    public String getKey() {
        return value;
    }
}
