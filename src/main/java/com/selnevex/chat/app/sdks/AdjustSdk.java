/*
 * Sets up Adjust attribution and event tracking and reports purchases through it. initAdjust
 * builds a production config with verbose logging and three listeners that only log what the SDK
 * reports, then starts the SDK with that config. trackRevenue sends one revenue event per call.
 */
package com.selnevex.chat.app.sdks;

import android.content.Context;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustAttribution;
import com.adjust.sdk.AdjustConfig;
import com.adjust.sdk.AdjustEvent;
import com.adjust.sdk.AdjustEventFailure;
import com.adjust.sdk.AdjustEventSuccess;
import com.adjust.sdk.LogLevel;
import com.adjust.sdk.OnAttributionChangedListener;
import com.adjust.sdk.OnEventTrackingFailedListener;
import com.adjust.sdk.OnEventTrackingSucceededListener;
import com.selnevex.chat.util.Logger;

public class AdjustSdk {

    public static void initAdjust(Context context) {
        AdjustConfig config = new AdjustConfig(context, "YOUR_ADJUST_APP_TOKEN", AdjustConfig.ENVIRONMENT_PRODUCTION);

        // 设置日志级别为最详细
        config.setLogLevel(LogLevel.VERBOSE);

        // 设置 Attribution 回调
        config.setOnAttributionChangedListener(new OnAttributionChangedListener() {
            @Override
            public void onAttributionChanged(AdjustAttribution attribution) {
                Logger.d("AdjustSdk", "Attribution callback called!");
                Logger.d("AdjustSdk", "Attribution: " + attribution.toString());
            }
        });

        // 设置事件成功回调
        config.setOnEventTrackingSucceededListener(new OnEventTrackingSucceededListener() {
            @Override
            public void onFinishedEventTrackingSucceeded(AdjustEventSuccess eventSuccessResponseData) {
                Logger.d("AdjustSdk", "Event success callback called!");
                Logger.d("AdjustSdk", "Event success data: " + eventSuccessResponseData.toString());
            }
        });

        // 设置事件失败回调
        config.setOnEventTrackingFailedListener(new OnEventTrackingFailedListener() {
            @Override
            public void onFinishedEventTrackingFailed(AdjustEventFailure eventFailureResponseData) {
                Logger.d("AdjustSdk", "Event failure callback called!");
                Logger.d("AdjustSdk", "Event failure data: " + eventFailureResponseData.toString());
            }
        });

        // 初始化 Adjust SDK
        Adjust.onCreate(config);
    }

    /**
     * The revenue sent is revenue multiplied by productPrice. For example, 2 and 4.99f give about
     * 9.98, since the float is not exact. productGroupId goes into the string slot of setRevenue,
     * and orderId is attached to the same event.
     */
    public static void trackRevenue(double revenue, float productPrice, String productGroupId, String orderId) {
        AdjustEvent adjustEvent = new AdjustEvent("YOUR_EVENT_TOKEN");
        adjustEvent.setRevenue(revenue * productPrice, productGroupId);
        adjustEvent.setOrderId(orderId);
        Adjust.trackEvent(adjustEvent);
    }
}
