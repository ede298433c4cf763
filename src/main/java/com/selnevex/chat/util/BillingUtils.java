/*
 * Static helpers for the purchase flow. It reads a window-mode flag from the launching intent,
 * formats prices, and lists installed apps that can open a configured UPI link. It shows the
 * purchase-confirmation and account-ban dialogs, sizes an activity as a bottom sheet, and starts
 * or judges an in-app purchase verification. The UPI lookup reads the shared ChannelDataManager
 * singleton, so that manager must already hold its channel group or response. isVerifySuccess
 * judges the response that verifyIabPurchase's callback receives.
 */
package com.selnevex.chat.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.common.callback.TypedCallback;

import com.selnevex.chat.R;
import com.selnevex.chat.data.api.ApiRequests;
import com.selnevex.chat.data.model.billing.ChannelConfig;
import com.selnevex.chat.data.model.billing.NewPaymentChannelsResponse;
import com.selnevex.chat.data.model.billing.iab.IABVerifyResponse;
import com.selnevex.chat.data.model.billing.pre.UpiConfig;
import com.selnevex.chat.module.billing.payment.MultiPaymentManager;
import com.selnevex.chat.module.billing.payment.SkuItem;
import com.selnevex.chat.module.billing.coin.pre.ChannelDataManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

public class BillingUtils {

    /**
     * Returns false when the activity has no intent or the intent lacks the "windowMode" extra.
     */
    public static boolean isWindowMode(Activity activity) {
        Intent intent = activity.getIntent();
        if (intent != null) {
            return intent.getBooleanExtra("windowMode", false);
        }
        return false;
    }

    /**
     * With no currency on the SKU, the plain decimal text is returned, so a price of 5 gives
     * "5.0". Otherwise that same text goes to ActionHelper.formatCurrency with the SKU's currency.
     */
    public static String formatPrice(SkuItem item, double price) {
        if (TextUtils.isEmpty(item.getCurrency())) {
            return String.valueOf(price);
        }
        return ActionHelper.formatCurrency(item.getCurrency(), String.valueOf(price));
    }

    /**
     * The flag picks the config source: the channel group for the coin dialog, the
     * payment-channels response otherwise. Returns null when that source or its UPI config is
     * absent, or when no activity resolves the config URL. Returns an empty list when every
     * resolving package is excluded.
     */
    public static List<String> findInstalledUpiApps(Context context, boolean isOnCoinDialog) {
        //获取支付列表
        UpiConfig upiConfig = null;
        if (isOnCoinDialog) {
            ChannelConfig channelGroup = ChannelDataManager.getInstance().channelGroup;
            if (channelGroup != null)
                upiConfig = channelGroup.upiConfig;
        } else {
            NewPaymentChannelsResponse response = ChannelDataManager.getInstance().response;
            if (response != null)
                upiConfig = response.upiConfig;
        }

        if (upiConfig != null) {
            String[] excludePackages = upiConfig.excludedPackages;
            List<String> excluded = Arrays.asList(excludePackages);

            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(upiConfig.url));

            PackageManager pm = context.getPackageManager();
            List<ResolveInfo> resInfo = pm.queryIntentActivities(intent, 0);

            if (!resInfo.isEmpty()) {
                List<String> packageNames = new ArrayList<>();

                for (ResolveInfo resolveInfo : resInfo) {
                    String packageName = resolveInfo.activityInfo.packageName;
                    // Excluded packages are skipped. One package is added per resolved activity,
                    // so an app with two matching activities is listed twice.
                    if (excluded.contains(packageName)) {
                        continue;
                    }
                    packageNames.add(packageName);
                }

                return packageNames;
            }
        }
        return null;
    }

    /**
     * The dialog is not cancelable, so it closes only through the confirm button. That button
     * starts the third-party channel payment with the given SKU, channel code, type and bundle,
     * then dismisses the dialog.
     */
    public static void showPurchaseConfirmDialog(Context context, androidx.fragment.app.FragmentManager fragmentManager, SkuItem item, String channelCode, String channelType, Bundle bundle) {
        View dialogLayout = LayoutInflater.from(context).inflate(R.layout.dialog_learn_more, null, false);
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setView(dialogLayout);
        AlertDialog dialog = builder.create();
        Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawableResource(R.drawable.transparent_bg);
        dialog.setCancelable(false);
        dialog.show();
        dialogLayout.findViewById(R.id.confirm).setOnClickListener(v -> {
            MultiPaymentManager.getShared().payWithThirdChannel(fragmentManager, item, channelCode, channelType, bundle);
            dialog.dismiss();
        });
    }


    /**
     * The dialog cannot be cancelled, and its confirm button ends the whole process with
     * System.exit(0). requireNonNull throws if the dialog has no window.
     */
    public static void showAccountBanDialog(Context context, String desc) {
        View dialogLayout = LayoutInflater.from(context).inflate(R.layout.dialog_account_ban, null, false);
        TextView tvDesc = dialogLayout.findViewById(R.id.tv_desc);
        tvDesc.setText(desc);
        dialogLayout.findViewById(R.id.confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                System.exit(0);
            }
        });
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setView(dialogLayout);
        Dialog dialog = builder.create();
        Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawableResource(R.drawable.transparent_bg);
        dialog.setCancelable(false);
        dialog.show();
    }

    public static void setBottomSheetLayout(Activity activity) {
        @SuppressWarnings("deprecation")
        Display display = activity.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        // The height is 80% of the screen height in pixels, truncated, so a 2000 px screen gives
        // 1600. Bottom gravity pins the window to the lower edge of the screen.
        params.height = (int) (ResourceUtils.getScreenHeight() * 0.8);
        params.width = LayoutUtils.getScreenWidth();
        activity.getWindow().setAttributes(params);
        activity.getWindow().setGravity(Gravity.BOTTOM);
    }

    public static boolean isVerifySuccess(IABVerifyResponse verifyResponse) {
        return verifyResponse != null && verifyResponse.getStatus() == 1;
    }

    public static io.reactivex.rxjava3.disposables.Disposable verifyIabPurchase(String receipt, String productId, String orderId, String userId, TypedCallback<IABVerifyResponse> callback) {
        // When the receipt or product id is empty, no request is made. The callback, if any, gets
        // null at once, which isVerifySuccess treats as failure. Null is returned, so callers must
        // allow for a null Disposable.
        if (TextUtils.isEmpty(receipt) || TextUtils.isEmpty(productId)) {
            if (callback != null) callback.onItem(null);
            return null;
        }

        return ApiRequests.verifyIabPurchase(userId, receipt, productId, orderId, callback);
    }

}
