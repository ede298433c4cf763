/*
 * Reports purchases to the Facebook app-events logger after scaling the amount. applyRevenueFactor
 * multiplies by the configured factor, or by 0.8 without config. formatAmount then renders the
 * result as a string that the BigDecimal constructor accepts.
 */
package com.selnevex.chat.app.sdks;

import android.os.Bundle;

import com.facebook.appevents.AppEventsLogger;
import com.microsoft.appcenter.analytics.Analytics;
import com.selnevex.chat.app.account.UserSession;
import com.selnevex.chat.app.App;
import com.selnevex.chat.data.model.other.SdkConfig;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Currency;
import java.util.Locale;

public class FacebookEventLogger {
    /**
     * Created when the class loads, so App.getContext() must already return a context by the first
     * use.
     */
    private static AppEventsLogger logger = AppEventsLogger.newLogger(App.getContext());

    public static void logPurchase(String paymentChannel, String contentId, String contentType, double amount, String currency, String extra) {
        try {
            final Bundle parameters = new Bundle();
            parameters.putString("fb_payment_channel", paymentChannel);
            parameters.putString("fb_market_code", "google");
            parameters.putString("fb_content_id", contentId);
            parameters.putString("fb_content_type", contentType);
            logger.logPurchase(new BigDecimal(applyRevenueFactor(amount)), Currency.getInstance(currency), parameters);
        } catch (Exception ex) {
            Analytics.trackEvent("FacebookSdk.purchaseSuccess");
        }
    }

    private static String applyRevenueFactor(final double rawIncome) {
        double realIncome = rawIncome;
        final SdkConfig sdkConfig = UserSession.getInstance().getMainInfo().getSdkConfig();
        if (sdkConfig != null && sdkConfig.appsFlyerConfig != null) {
            realIncome = rawIncome * sdkConfig.appsFlyerConfig.times;
        } else {
            // Without the AppsFlyer config, 9.99 becomes 7.992, and formatAmount turns that into
            // "7.99".
            realIncome = rawIncome * 0.8;
        }
        return formatAmount(realIncome);
    }


    private static String formatAmount(final double rawIncome) {
        try {
            // With "#.##", trailing zeros are dropped, so 10.0 × 0.8 = 8.0 becomes "8". Locale.US
            // keeps '.' as the decimal separator, which BigDecimal needs to parse the string.
            final DecimalFormat df = new DecimalFormat("#.##", DecimalFormatSymbols.getInstance(Locale.US));
            return df.format(rawIncome);
        } catch (final Exception e) {
            return String.valueOf(rawIncome);
        }
    }
}
