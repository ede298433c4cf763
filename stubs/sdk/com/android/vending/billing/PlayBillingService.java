// Stand-in for the Play Store's billing service (the Play side of the served billing library): not Google's code.
package com.android.vending.billing;

import android.app.Activity;
import android.app.Instrumentation;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.Bundle;
import android.os.Parcel;
import android.util.Base64;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

/**
 * The billing service the Play Store binds the billing library to (action {@link #BIND_ACTION}),
 * answering its calls through a Binder: billing support, the product details of its catalogue, the
 * purchase screen's intent, the account's owned purchases and purchase history, consuming and
 * acknowledging.
 *
 * <p>It holds one Play account with no payment method: the purchase screen ends cancelled, unless a
 * test's own call ({@link #payOnNextScreen}) has the buyer pay there. Play signs each purchase with
 * the developer's key, which stands here as a key of this service's own; the app holds none.
 */
public final class PlayBillingService extends Binder {
    public static final String DESCRIPTOR = "com.android.vending.billing.IInAppBillingService";
    public static final String BIND_ACTION = "com.android.vending.billing.InAppBillingService.BIND";
    public static final String PACKAGE = "com.android.vending";
    /** The purchase screen's action; its intent carries the product ("sku") and its type. */
    public static final String PURCHASE_SCREEN = "com.android.vending.billing.PURCHASE";

    private static final int OK = 0, USER_CANCELED = 1, ITEM_UNAVAILABLE = 4, DEVELOPER_ERROR = 5, ITEM_ALREADY_OWNED = 7, ITEM_NOT_OWNED = 8;

    private final Context context;
    private final KeyPair key;
    private final Map<String, JSONObject> catalogue = new LinkedHashMap<>();
    /** Purchases the account owns (inapp until consumed), by token: the signed data. */
    private final Map<String, String> owned = new LinkedHashMap<>();
    private final List<String> history = new ArrayList<>();
    private final List<String> consumed = new ArrayList<>();
    private int detailRequests;
    private JSONObject onScreen;
    private boolean buyerPays;
    private int screens;

    public PlayBillingService(Context context) {
        this.context = context.getApplicationContext();
        try {
            KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
            generator.initialize(1024);
            key = generator.generateKeyPair();
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A product of the app's Play catalogue; price in micros of the currency. */
    public synchronized void addProduct(String sku, String type, long priceMicros, String currency, String title,
                                        String freeTrialPeriod) {
        try {
            JSONObject o = new JSONObject();
            o.put("productId", sku);
            o.put("type", type);
            o.put("price", String.format(Locale.US, "%s%.2f", currency.equals("USD") ? "$" : currency + " ", priceMicros / 1e6));
            o.put("price_amount_micros", priceMicros);
            o.put("price_currency_code", currency);
            o.put("title", title);
            o.put("description", title);
            if (type.equals("subs")) o.put("subscriptionPeriod", "P1M");
            if (freeTrialPeriod != null) o.put("freeTrialPeriod", freeTrialPeriod);
            catalogue.put(sku, o);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /** A test's own call: the buyer pays on the next purchase screen instead of leaving it. */
    public synchronized void payOnNextScreen() {
        buyerPays = true;
    }

    /** A test's own call: the account already owns the product (bought on another device, say). */
    public synchronized String addOwnedPurchase(String sku) {
        return buy(catalogue.get(sku));
    }

    /** How many times an app asked for product details (it does once connected). */
    public synchronized int detailRequests() {
        return detailRequests;
    }

    /** The purchase tokens consumed so far. */
    public synchronized List<String> consumedTokens() {
        return new ArrayList<>(consumed);
    }

    /** The product on the purchase screen, or null when no screen was opened. */
    public synchronized String productOnScreen() {
        return onScreen == null ? null : onScreen.optString("productId");
    }

    /**
     * What the purchase screen opened last answers: cancelled, or (when the buyer pays) OK with the
     * signed purchase, which the account then owns.
     */
    public synchronized Instrumentation.ActivityResult answerPurchaseScreen() {
        if (onScreen == null) throw new IllegalStateException("no purchase screen is open");
        Intent data = new Intent();
        JSONObject product = onScreen;
        onScreen = null;
        if (!buyerPays) {
            data.putExtra("RESPONSE_CODE", USER_CANCELED);
            return new Instrumentation.ActivityResult(Activity.RESULT_CANCELED, data);
        }
        buyerPays = false;
        String token = buy(product);
        data.putExtra("RESPONSE_CODE", OK);
        data.putExtra("INAPP_PURCHASE_DATA", owned.get(token));
        data.putExtra("INAPP_DATA_SIGNATURE", sign(owned.get(token)));
        return new Instrumentation.ActivityResult(Activity.RESULT_OK, data);
    }

    private String buy(JSONObject product) {
        String token = "token-" + UUID.randomUUID();
        try {
            JSONObject p = new JSONObject();
            p.put("orderId", "GPA." + UUID.randomUUID());
            p.put("packageName", context.getPackageName());
            p.put("productId", product.getString("productId"));
            p.put("purchaseTime", System.currentTimeMillis());
            p.put("purchaseState", 0);
            p.put("purchaseToken", token);
            p.put("quantity", 1);
            p.put("autoRenewing", product.getString("type").equals("subs"));
            p.put("acknowledged", false);
            owned.put(token, p.toString());
            history.add(p.toString());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return token;
    }

    private String sign(String data) {
        try {
            Signature signature = Signature.getInstance("SHA1withRSA");
            signature.initSign(key.getPrivate());
            signature.update(data.getBytes(StandardCharsets.UTF_8));
            return Base64.encodeToString(signature.sign(), Base64.NO_WRAP);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
        if (code == INTERFACE_TRANSACTION) {
            reply.writeString(DESCRIPTOR);
            return true;
        }
        data.enforceInterface(DESCRIPTOR);
        data.readInt();                          // the API version
        data.readString();                       // the calling package
        synchronized (this) {
            switch (code) {
                case 1:                              // isBillingSupported(type)
                case 10:                             // isBillingSupportedExtraParams(type, extras)
                    reply.writeNoException();
                    reply.writeInt(supported(data.readString()) ? OK : 3);
                    return true;
                case 2:                              // getSkuDetails(type, skus)
                case 901:                            // getSkuDetailsExtraParams(type, skus, extras)
                    String type = data.readString();
                    return bundle(reply, skuDetails(type, readBundle(data)));
                case 3:                              // getBuyIntent(sku, type, payload)
                case 8:                              // getBuyIntentExtraParams(sku, type, payload, extras)
                    return bundle(reply, buyIntent(data.readString(), data.readString()));
                case 4:                              // getPurchases(type, continuation)
                case 11:                             // getPurchasesExtraParams(type, continuation, extras)
                    return bundle(reply, purchases(data.readString(), owned.values()));
                case 9:                              // getPurchaseHistory(type, continuation, extras)
                    return bundle(reply, purchases(data.readString(), history));
                case 5:                              // consumePurchase(token)
                    reply.writeNoException();
                    reply.writeInt(consume(data.readString()));
                    return true;
                case 12:                             // consumePurchaseExtraParams(token, extras)
                    return bundle(reply, code(consume(data.readString())));
                case 902:                            // acknowledgePurchase(token, extras)
                    return bundle(reply, code(owned.containsKey(data.readString()) ? OK : ITEM_NOT_OWNED));
                default:
                    return bundle(reply, code(DEVELOPER_ERROR));
            }
        }
    }

    private static boolean supported(String type) {
        return "inapp".equals(type) || "subs".equals(type);
    }

    private static Bundle readBundle(Parcel data) {
        return data.readInt() != 0 ? Bundle.CREATOR.createFromParcel(data) : new Bundle();
    }

    private static boolean bundle(Parcel reply, Bundle b) {
        reply.writeNoException();
        reply.writeInt(1);
        b.writeToParcel(reply, 0);
        return true;
    }

    private static Bundle code(int code) {
        Bundle b = new Bundle();
        b.putInt("RESPONSE_CODE", code);
        return b;
    }

    private Bundle skuDetails(String type, Bundle skus) {
        detailRequests++;
        ArrayList<String> details = new ArrayList<>();
        ArrayList<String> ids = skus.getStringArrayList("ITEM_ID_LIST");
        for (String id : ids == null ? new ArrayList<String>() : ids) {
            JSONObject product = catalogue.get(id);
            if (product != null && product.optString("type").equals(type)) details.add(product.toString());
        }
        Bundle b = code(supported(type) ? OK : DEVELOPER_ERROR);
        b.putStringArrayList("DETAILS_LIST", details);
        return b;
    }

    private Bundle buyIntent(String sku, String type) {
        JSONObject product = catalogue.get(sku);
        if (product == null || !product.optString("type").equals(type)) return code(ITEM_UNAVAILABLE);
        for (String p : owned.values()) {
            if (p.contains("\"productId\":\"" + sku + "\"")) return code(ITEM_ALREADY_OWNED);
        }
        onScreen = product;
        Intent screen = new Intent(PURCHASE_SCREEN).setPackage(PACKAGE).putExtra("sku", sku).putExtra("type", type);
        Bundle b = code(OK);
        b.putParcelable("BUY_INTENT", PendingIntent.getActivity(context, ++screens, screen, PendingIntent.FLAG_IMMUTABLE));
        return b;
    }

    private Bundle purchases(String type, Iterable<String> purchases) {
        ArrayList<String> skus = new ArrayList<>(), data = new ArrayList<>(), signatures = new ArrayList<>();
        for (String p : purchases) {
            try {
                String sku = new JSONObject(p).getString("productId");
                JSONObject product = catalogue.get(sku);
                if (product == null || !product.optString("type").equals(type)) continue;
                skus.add(sku);
                data.add(p);
                signatures.add(sign(p));
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        }
        Bundle b = code(OK);
        b.putStringArrayList("INAPP_PURCHASE_ITEM_LIST", skus);
        b.putStringArrayList("INAPP_PURCHASE_DATA_LIST", data);
        b.putStringArrayList("INAPP_DATA_SIGNATURE_LIST", signatures);
        return b;
    }

    private int consume(String token) {
        if (owned.remove(token) == null) return ITEM_NOT_OWNED;
        consumed.add(token);
        return OK;
    }
}
