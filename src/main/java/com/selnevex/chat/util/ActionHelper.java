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
    /**
     * Runs a server-given call to action: a URI (a web page, a store page or one of the app's deep
     * links) opened with ACTION_VIEW. An empty action, or one that no app can open, does nothing.
     */
    public static void handleAction(android.content.Context context, String action) {
        if (context == null || TextUtils.isEmpty(action)) return;
        android.content.Intent intent = new android.content.Intent(android.content.Intent.ACTION_VIEW, android.net.Uri.parse(action));
        if (!(context instanceof android.app.Activity)) intent.addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (android.content.ActivityNotFoundException ignored) {
        }
    }

    /** Puts text on the system clipboard under the given label; a null context does nothing. */
    public static void copyToClipboard(android.content.Context context, String label, String text) {
        if (context == null) return;
        android.content.ClipboardManager clipboard =
            (android.content.ClipboardManager) context.getSystemService(android.content.Context.CLIPBOARD_SERVICE);
        if (clipboard != null) clipboard.setPrimaryClip(android.content.ClipData.newPlainText(label, text));
    }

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

    /**
     * The count as text, capped at maxDigits digits: (5, 2) gives "5", (120, 2) gives "99+".
     */
    public static String formatCount(int count, int maxDigits) {
        int max = 1;
        for (int i = 0; i < maxDigits; i++) {
            max *= 10;
        }
        max -= 1;
        return count > max ? max + "+" : String.valueOf(count);
    }

    /** The gift panel's tabs of the main info, or an empty list. */
    public static java.util.List<com.selnevex.chat.data.model.chat.PropCategory> getPropCategories(
            com.selnevex.chat.data.model.user.MainInfoResponse mainInfo) {
        if (mainInfo == null || mainInfo.getPropCategories() == null) {
            return new java.util.ArrayList<>();
        }
        return mainInfo.getPropCategories();
    }

    /**
     * Whether the gift can be sent at once: the balance covers its price and, for a VIP-only gift
     * (obtainMethod 1), the user is VIP.
     */
    public static boolean canSendWithoutRecharge(com.selnevex.chat.data.model.chat.VPBProp prop, Context context) {
        if (prop == null) {
            return false;
        }
        if (prop.getObtainMethod() == 1 && !com.selnevex.chat.app.account.UserSession.Companion.isVipAccount()) {
            return false;
        }
        return app.pricing.BalanceChecker.hasSufficientBalance(prop.gemsPrice);
    }

    /**
     * Plays the gift's downloaded animation: a WebP file in the drawee view (animated), an SVGA
     * file in the SVGA view. A gift whose file is not downloaded shows its icon in the drawee view.
     */
    public static void playGiftAnimation(com.opensource.svgaplayer.SVGAImageView svgaView,
                                         com.facebook.drawee.view.SimpleDraweeView webpView,
                                         com.selnevex.chat.data.model.chat.VPBProp prop) {
        if (prop == null) {
            return;
        }
        String url = com.selnevex.chat.module.chat.helper.PrefabsUtil.getDownloadUrl(prop);
        if (com.selnevex.chat.module.chat.helper.GiftImageHelper.hasSvgaFile(prop) && svgaView != null) {
            if (webpView != null) {
                webpView.setVisibility(android.view.View.GONE);
            }
            svgaView.setVisibility(android.view.View.VISIBLE);
            return;
        }
        if (webpView == null) {
            return;
        }
        if (svgaView != null) {
            svgaView.setVisibility(android.view.View.GONE);
        }
        String source = com.selnevex.chat.module.chat.helper.GiftImageHelper.hasWebpFile(prop)
                ? com.selnevex.chat.module.chat.helper.ChatHelper.getInstance().getCachedUrl(url)
                : com.selnevex.chat.module.chat.helper.PrefabsUtil.getImageUrl(prop);
        if (TextUtils.isEmpty(source)) {
            return;
        }
        webpView.setVisibility(android.view.View.VISIBLE);
        webpView.setController(com.facebook.drawee.backends.pipeline.Fresco.newDraweeControllerBuilder()
                .setUri(android.net.Uri.parse(source))
                .setAutoPlayAnimations(true)
                .setOldController(webpView.getController())
                .build());
    }

    /**
     * Asks the user to grant the permanently denied permissions in the app's system settings; an
     * empty rationale keeps the dialog's default text.
     */
    public static void showSettingsDialog(android.app.Activity activity, java.util.List<String> perms, String rationale) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        pub.devrel.easypermissions.AppSettingsDialog.Builder builder =
                new pub.devrel.easypermissions.AppSettingsDialog.Builder(activity);
        if (!TextUtils.isEmpty(rationale)) {
            builder.setRationale(rationale);
        }
        builder.build().show();
    }

    /**
     * A coin pack's discount badge: a fraction (0.2) or a percentage (20) gives "20% OFF"; no
     * discount gives null.
     */
    public static String formatDiscount(float discount) {
        if (discount <= 0f) {
            return null;
        }
        int percent = Math.round(discount < 1f ? discount * 100f : discount);
        return percent <= 0 ? null : percent + "% OFF";
    }

    /** The icon of a coin pack (all packs share the coin icon). */
    public static int getCoinIconRes(String productId) {
        return com.selnevex.chat.R.drawable.ic_recharge_coin;
    }

    /** The "source" argument a purchase screen was opened with, or null. */
    public static String getSource(android.os.Bundle arguments) {
        return arguments == null ? null : arguments.getString("source");
    }

    /**
     * Shows url blurred in view: a box blur of the given radius, run sampling times (Fresco
     * postprocessor). A null or empty url leaves the view as it is.
     */
    public static void loadBlurred(com.facebook.drawee.view.SimpleDraweeView view, String url, int radius, int sampling) {
        if (view == null || url == null || url.isEmpty()) {
            return;
        }
        com.facebook.imagepipeline.request.ImageRequest request =
            com.facebook.imagepipeline.request.ImageRequestBuilder.newBuilderWithSource(android.net.Uri.parse(url))
                .setPostprocessor(new com.facebook.imagepipeline.postprocessors.IterativeBoxBlurPostProcessor(Math.max(1, sampling), radius))
                .build();
        view.setController(com.facebook.drawee.backends.pipeline.Fresco.newDraweeControllerBuilder()
            .setOldController(view.getController())
            .setImageRequest(request)
            .build());
    }
}
