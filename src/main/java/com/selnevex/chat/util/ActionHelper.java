package com.selnevex.chat.util;

import android.text.TextUtils;

import java.math.BigDecimal;
import java.text.NumberFormat;
import java.util.Collection;
import java.util.Currency;
import java.util.Locale;

/** Small helpers shared by screens. */
public class ActionHelper {

    /** True for null or an empty collection. */
    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    /**
     * Formats a price in the given ISO 4217 currency, e.g. ("USD", "4.99") gives "$4.99". An unknown
     * currency is written before the price, and a price that is not a number is returned unchanged.
     */
    public static String formatCurrency(String currencyCode, String price) {
        if (TextUtils.isEmpty(price)) {
            return price;
        }
        BigDecimal amount;
        try {
            amount = new BigDecimal(price.trim());
        } catch (NumberFormatException e) {
            return price;
        }
        if (TextUtils.isEmpty(currencyCode)) {
            return amount.toPlainString();
        }
        try {
            Currency currency = Currency.getInstance(currencyCode);
            NumberFormat format = NumberFormat.getCurrencyInstance(Locale.US);
            format.setCurrency(currency);
            return format.format(amount);
        } catch (IllegalArgumentException e) {
            return currencyCode + " " + amount.toPlainString();
        }
    }
}
