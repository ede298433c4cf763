/*
 * Holds one purchasable SKU as a fastjson-mapped bean that is filled in stages. parse copies the
 * server catalog settings from an IabSku. mergeCacedSku copies price data from another SkuItem
 * with the same product id. mergeStoreSku copies live pricing and type from the billing library's
 * SkuDetails. Both merge methods return this, so the steps can be chained. isVip classifies the
 * item by its length or placement, and the store Purchase and SkuDetails objects stay on the
 * in-memory instance but are left out of JSON.
 */
package com.selnevex.chat.module.billing.payment;

import android.text.TextUtils;

import com.alibaba.fastjson.annotation.JSONField;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.selnevex.chat.data.model.billing.iab.IabSku;
import com.selnevex.chat.module.billing.bi.iab.model.SkuType;

import java.io.Serializable;
import java.util.Locale;

public class SkuItem implements Serializable {

    /**
     * Each JSON key matches its field name, and fastjson uses these annotations both when writing
     * items out and when reading them back.
     */
    @JSONField(name = "productId")
    private String productId;
    @JSONField(name = "type")
    private SkuType type;
    @JSONField(name = "price")
    private String price;
    @JSONField(name = "title")
    private String title;
    @JSONField(name = "subTitle")
    private String subTitle;
    @JSONField(name = "totalPrice")
    private String totalPrice;
    @JSONField(name = "priority")
    private int priority;
    @JSONField(name = "isActive")
    private boolean isActive;
    /**
     * Price in micros, millionths of the currency unit, so 4.99 is stored as 4990000.
     * VipSkuViewModel divides by 1000000 to get the decimal amount back.
     */
    @JSONField(name = "priceMicros")
    private long priceMicros;
    @JSONField(name = "currency")
    private String currency;

    @JSONField(name = "logPurchasediscount")
    public float logPurchasediscount;
    @JSONField(name = "isProbation")
    public boolean isProbation;
    @JSONField(name = "probationDays")
    public int probationDays;
    @JSONField(name = "freeTrialPeriod")
    public String freeTrialPeriod;

    @JSONField(name = "discount")
    private float discount;
    @JSONField(name = "counts")
    private int counts;
    @JSONField(name = "months")
    private int months;
    @JSONField(name = "days")
    public int days;

    @JSONField(name = "isSelected")
    private boolean isSelected;

    @JSONField(name = "firstRewardCoins")
    public int firstRewardCoins;
    @JSONField(name = "dayRewardCoins")
    public int dayRewardCoins;
    @JSONField(name = "rewardDays")
    public int rewardDays;
    @JSONField(name = "rewardCounts")
    private int rewardCounts;
    @JSONField(name = "rewardVipDays")
    private int rewardVipDays;
    @JSONField(name = "rewardVipMonths")
    private int rewardVipMonths;

    /**
     * Has no JSONField annotation and is not set by parse or by either merge. isVip compares it
     * with SkuPlacement.SUBSCRIBE.
     */
    public int skuPlacement;

    /**
     * Excluded from JSON in both directions, so an item read back from JSON starts with these
     * store objects null until a setter or mergeStoreSku fills them.
     */
    @JSONField(deserialize = false, serialize = false)
    public Purchase purchase;

    @JSONField(deserialize = false, serialize = false)
    public SkuDetails skuDetails;

    /**
     * Copies the catalog fields one by one. Price, currency, totalPrice, subTitle,
     * freeTrialPeriod, skuPlacement, the reward VIP fields and the store objects keep their
     * defaults until a merge or setter fills them.
     */
    public static SkuItem parse(IabSku sku) {
        SkuItem item = new SkuItem();
        // Upper-cases with Locale.US so the result does not depend on the device locale. The
        // string must name a SkuType constant or valueOf throws IllegalArgumentException, and a
        // null type throws NullPointerException.
        item.setType(SkuType.valueOf(sku.type.toUpperCase(Locale.US)));
        item.setPriority(sku.priority);
        item.setProductId(sku.productId);
        item.setActive(sku.isActive);
        item.setCounts(sku.counts);
        item.setDiscount(sku.discount);
        item.setRewardCounts(sku.rewardCounts);
        item.setMonths(sku.months);
        item.setTitle(sku.title);
        item.setLogPurchasediscount(sku.logPurchasediscount);
        item.setProbation(sku.isProbation);
        item.setProbationDays(sku.probationDays);
        item.setDays(sku.days);
        item.setSelected(sku.isSelected);

        item.setFirstRewardCoins(sku.firstRewardCoins);
        item.setDayRewardCoins(sku.dayRewardCoins);
        item.setRewardDays(sku.rewardDays);

        return item;
    }

    public int getCounts() {
        return counts;
    }

    public String getCurrency() {
        return currency;
    }

    public int getDays() {
        return days;
    }

    public float getDiscount() {
        return discount;
    }

    public float getLogPurchasediscount() {
        return logPurchasediscount;
    }

    public int getMonths() {
        return months;
    }

    public String getPrice() {
        return price;
    }

    public long getPriceMicros() {
        return priceMicros;
    }

    public int getPriority() {
        return priority;
    }

    public int getProbationDays() {
        return probationDays;
    }

    public String getProductId() {
        return productId;
    }

    public Purchase getPurchase() {
        return purchase;
    }

    public int getRewardCounts() {
        return rewardCounts;
    }

    public String getTitle() {
        return title;
    }

    public String getTotalPrice() {
        return totalPrice;
    }

    public SkuType getType() {
        return type;
    }

    public boolean isActive() {
        return isActive;
    }

    public boolean isProbation() {
        return isProbation;
    }

    /**
     * Setters for the boolean fields drop the is prefix, so setActive writes isActive and
     * setProbation writes isProbation.
     */
    public void setActive(boolean active) {
        isActive = active;
    }

    public void setCounts(int counts) {
        this.counts = counts;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setDays(int days) {
        this.days = days;
    }

    public void setDiscount(float discount) {
        this.discount = discount;
    }

    public void setLogPurchasediscount(float logPurchasediscount) {
        this.logPurchasediscount = logPurchasediscount;
    }

    public void setMonths(int months) {
        this.months = months;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setPriceMicros(long priceMicros) {
        this.priceMicros = priceMicros;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public void setProbation(boolean probation) {
        isProbation = probation;
    }

    public void setProbationDays(int probationDays) {
        this.probationDays = probationDays;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setPurchase(Purchase purchase) {
        this.purchase = purchase;
    }

    public void setRewardCounts(int rewardCounts) {
        this.rewardCounts = rewardCounts;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTotalPrice(String totalPrice) {
        this.totalPrice = totalPrice;
    }

    public void setType(SkuType type) {
        this.type = type;
    }

    /**
     * True for any item with a positive day or month length, for example days 7 and months 0. It
     * is also true for an item placed as a subscription even when it has no length.
     */
    public boolean isVip() {
        return days > 0 || months > 0 ||
                skuPlacement == SkuPlacement.SUBSCRIBE.getValue();
    }

    /**
     * Acts only when the other item is non-null and has an equal product id; TextUtils.equals also
     * counts two null ids as equal. It then overwrites the six price and probation fields even
     * where the other item holds null or zero, and returns this either way.
     */
    public SkuItem mergeCacedSku(SkuItem skuItem) {
        if (skuItem != null && TextUtils.equals(skuItem.getProductId(), getProductId())) {
            this.setCurrency(skuItem.getCurrency());
            this.setPrice(skuItem.getPrice());
            this.setPriceMicros(skuItem.getPriceMicros());
            this.setProbationDays(skuItem.getProbationDays());
            this.setProbation(skuItem.isProbation());
            this.setTotalPrice(skuItem.getTotalPrice());
        }
        return this;
    }

    /**
     * A null argument leaves the item unchanged. Otherwise currency, micros, formatted price,
     * description as subtitle, type and free-trial period take the store's values, and the
     * SkuDetails is kept on the instance.
     */
    public SkuItem mergeStoreSku(SkuDetails skuDetails) {
        if (skuDetails != null) {
            this.setCurrency(skuDetails.getPriceCurrencyCode());
            this.setPriceMicros(skuDetails.getPriceAmountMicros());
            this.setSubTitle(skuDetails.getDescription());
            this.setPrice(skuDetails.getPrice());
            // The store type string goes through the same Locale.US upper-casing as parse, so it
            // must match a SkuType constant or valueOf throws.
            this.setType(SkuType.valueOf(skuDetails.getType().toUpperCase(Locale.US)));
            this.setFreeTrialPeriod(skuDetails.getFreeTrialPeriod());

            this.skuDetails = skuDetails;
        }
        return this;
    }

    public String getFreeTrialPeriod() {
        return freeTrialPeriod;
    }

    public void setFreeTrialPeriod(String freeTrialPeriod) {
        this.freeTrialPeriod = freeTrialPeriod;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public int getRewardDays() {
        return rewardDays;
    }

    public int getDayRewardCoins() {
        return dayRewardCoins;
    }

    public int getFirstRewardCoins() {
        return firstRewardCoins;
    }

    public void setRewardDays(int rewardDays) {
        this.rewardDays = rewardDays;
    }

    public void setDayRewardCoins(int dayRewardCoins) {
        this.dayRewardCoins = dayRewardCoins;
    }

    public void setFirstRewardCoins(int firstRewardCoins) {
        this.firstRewardCoins = firstRewardCoins;
    }

    @Override
    public String toString() {
        // Prints every field, including the store objects and skuPlacement, so it shows more than
        // the annotated JSON form.
        return "SkuItem{" +
                "productId='" + productId + '\'' +
                ", type=" + type +
                ", price='" + price + '\'' +
                ", title='" + title + '\'' +
                ", subTitle='" + subTitle + '\'' +
                ", totalPrice='" + totalPrice + '\'' +
                ", priority=" + priority +
                ", isActive=" + isActive +
                ", priceMicros=" + priceMicros +
                ", currency='" + currency + '\'' +
                ", logPurchasediscount=" + logPurchasediscount +
                ", isProbation=" + isProbation +
                ", probationDays=" + probationDays +
                ", freeTrialPeriod='" + freeTrialPeriod + '\'' +
                ", discount=" + discount +
                ", counts=" + counts +
                ", months=" + months +
                ", days=" + days +
                ", isSelected=" + isSelected +
                ", firstRewardCoins=" + firstRewardCoins +
                ", dayRewardCoins=" + dayRewardCoins +
                ", rewardDays=" + rewardDays +
                ", rewardCounts=" + rewardCounts +
                ", rewardVipDays=" + rewardVipDays +
                ", rewardVipMonths=" + rewardVipMonths +
                ", skuPlacement=" + skuPlacement +
                ", purchase=" + purchase +
                ", skuDetails=" + skuDetails +
                '}';
    }
}
