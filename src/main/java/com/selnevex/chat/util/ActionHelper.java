package com.selnevex.chat.util;

import android.content.Context;

import com.google.android.exoplayer2.util.Util;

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

    /** The user agent that the video player sends: the app name with the device and player. */
    public static String buildUserAgent(Context context, String appName) {
        return Util.getUserAgent(context, appName);
    }
    /**
     * Runs the request on the io scheduler and hands its items and error to the main thread.
     */
    public static <T> io.reactivex.rxjava3.disposables.Disposable subscribe(
            io.reactivex.rxjava3.core.Observable<T> observable,
            io.reactivex.rxjava3.functions.Consumer<? super T> onNext,
            io.reactivex.rxjava3.functions.Consumer<? super Throwable> onError) {
        return observable.subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(onNext, onError);
    }
}
