// Stand-in for Facebook's AppEventsLogger (com.facebook.android:facebook-core, app events need Facebook's servers): keeps the logged purchases in memory.
package com.facebook.appevents;

import android.content.Context;
import android.os.Bundle;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Currency;
import java.util.List;

public class AppEventsLogger {
    /** One logged purchase: amount, currency and parameters. */
    public static class Purchase {
        public final BigDecimal amount;
        public final Currency currency;
        public final Bundle parameters;

        Purchase(BigDecimal amount, Currency currency, Bundle parameters) {
            this.amount = amount;
            this.currency = currency;
            this.parameters = parameters;
        }
    }

    private static final List<Purchase> purchases = new ArrayList<>();

    private AppEventsLogger() {
    }

    public static AppEventsLogger newLogger(Context context) {
        return new AppEventsLogger();
    }

    public void logPurchase(BigDecimal purchaseAmount, Currency currency, Bundle parameters) {
        synchronized (purchases) {
            purchases.add(new Purchase(purchaseAmount, currency, parameters));
        }
    }

    /** The purchases logged in this process, oldest first. */
    public static List<Purchase> getLoggedPurchases() {
        synchronized (purchases) {
            return new ArrayList<>(purchases);
        }
    }
}
