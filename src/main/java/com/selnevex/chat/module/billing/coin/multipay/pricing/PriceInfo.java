/*
 * Plain public-field holder pairing a currency and display name with day and count units.
 */
package com.selnevex.chat.module.billing.coin.multipay.pricing;

public class PriceInfo {
    public String currency;
    public int unitDays;
    public int unitCount;
    public String displayName;
}
