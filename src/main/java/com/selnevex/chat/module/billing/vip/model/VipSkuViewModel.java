/*
 * Turns one SkuItem into the text a VIP offer row shows: a discount badge, a duration, a total
 * price and a per-week price, all read from app string resources at construction. A null sku, or
 * the no-argument constructor, leaves every label null.
 */
package com.selnevex.chat.module.billing.vip.model;

import android.content.res.Resources;

import com.selnevex.chat.R;
import com.selnevex.chat.app.App;
import com.selnevex.chat.module.billing.payment.SkuItem;
import com.selnevex.chat.util.BillingUtils;

import java.util.Locale;

public class VipSkuViewModel {
    public String discountLabel;
    public String durationLabel;
    public String totalPriceLabel;
    public String weekPriceLabel;
    public boolean highlighted;
    public SkuItem sku;
    public boolean visible = true;

    public VipSkuViewModel() {
    }

    public VipSkuViewModel(SkuItem sku, boolean visible) {
        this.sku = sku;
        this.visible = visible;
        if (sku != null) {
            Resources resources = App.getContext().getResources();

            float discount = this.sku.getDiscount();
            // -1 marks the best-value sku, 2 the basic one
            if (discount == -1.0f) {
                discountLabel = resources.getString(R.string.best_value);
            } else if (discount > 0 && discount < 1) {
                discountLabel = resources.getString(R.string.discount, (int) ((this.sku
                        .getDiscount() * 100) % 100));

            } else if (discount == 2.0f) {
                discountLabel = resources.getString(R.string.basic);
            }

            int durationLabelId;
            int duration;
            // Twelve or more months shows whole years by integer division, so 18 months reads as 1
            // year. Under one month falls back to weeks as days / 7, so 14 days gives 2.
            if (this.sku.getMonths() >= 12) {
                durationLabelId = R.string.vip_year;
                duration = this.sku.getMonths() / 12;
            } else if (sku.getMonths() >= 1) {
                durationLabelId = this.sku.getMonths() > 1 ? R.string.vip_months : R.string.month;
                duration = this.sku.getMonths();
            } else {
                durationLabelId = R.string.week;
                duration = this.sku.getDays() / 7;
            }

            durationLabel = String.format(Locale.US, "%d %s", duration, resources.getString
                    (durationLabelId));

            // The week price divides by the day count in whole weeks, or by months × 4 when days
            // is 0. For example, 9990000 micros over 3 months is 9.99 / 12, about 0.83.
            float price = this.sku.getPriceMicros() / 1000000.0f;
            weekPriceLabel = resources.getString(R.string.week_price, BillingUtils.formatPrice
                    (this
                            .sku, price / (this.sku.getDays() > 0 ? this.sku.getDays() / 7 : this
                            .sku.getMonths() * 4)));

            totalPriceLabel = BillingUtils.formatPrice(this.sku, price);
        }
    }
}
