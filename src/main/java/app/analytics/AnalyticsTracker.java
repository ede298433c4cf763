/*
 * Static helpers that turn app events into App Center Analytics events: each method builds a fresh
 * string-to-string property map from its arguments and sends it with Analytics.trackEvent under a
 * fixed event name. No state is kept between calls. Booleans are always sent as the strings yes or
 * no, or as manual or auto for list refreshes.
 */
package app.analytics;

import android.text.TextUtils;

import com.microsoft.appcenter.analytics.Analytics;
import com.selnevex.chat.util.ActionHelper;

import java.util.HashMap;
import java.util.Map;

public class AnalyticsTracker {
    /**
     * Sends a purchase event, copying every argument as given, so a null id or region goes into
     * the HashMap as a null value. The price double goes through String.valueOf before
     * ActionHelper.formatCurrency, so 4.99 becomes "4.99" and 5 becomes "5.0".
     */
    public static void trackPurchase(String orderId, String channelName, String productId,
                                     String productType, double price, String currency, String region) {
        Map<String, String> properties = new HashMap<>();
        properties.put("orderId", orderId);
        properties.put("channel_name", channelName);
        properties.put("productId", productId);
        properties.put("product_type", productType);
        properties.put("price", ActionHelper.formatCurrency(currency, String.valueOf(price)));
        properties.put("region", region);
        Analytics.trackEvent("purchase", properties);
    }

    public static void trackVipFrom(String from, boolean success, boolean thirdPay) {
        Map<String, String> properties = new HashMap<>();
        // A null or empty source is replaced by a fixed placeholder string, so the property is
        // never blank.
        properties.put("source", TextUtils.isEmpty(from) ? "unkonwn" : from);
        properties.put("success", success ? "yes" : "no");
        properties.put("third_pay", thirdPay ? "yes" : "no");
        Analytics.trackEvent("vipFrom", properties);
    }

    public static void trackCoinFrom(String from, boolean success, boolean fromStore, boolean thirdPay) {
        Map<String, String> properties = new HashMap<>();
        properties.put("source", TextUtils.isEmpty(from) ? "unkonwn" : from);
        properties.put("success", success ? "yes" : "no");
        properties.put("coin_store", fromStore ? "yes" : "no");
        properties.put("third_pay", thirdPay ? "yes" : "no");
        Analytics.trackEvent("coinFrom", properties);
    }

    public static void trackHomeClick(int position) {
        Map<String, String> properties = new HashMap<>();
        properties.put("home_postion", String.valueOf(position));
        Analytics.trackEvent("homeClick", properties);
    }

    public static void trackRingClick(String chatType, boolean accept) {
        Map<String, String> properties = new HashMap<>();
        properties.put("ring_type", chatType);
        properties.put("accept", accept ? "yes" : "no");
        Analytics.trackEvent("ringClick", properties);
    }

    public static void trackDiscoverListRefresh(boolean manual) {
        Map<String, String> properties = new HashMap<>();
        properties.put("refresh", manual ? "manual" : "auto");
        Analytics.trackEvent("discoverListRefresh", properties);
    }

}
