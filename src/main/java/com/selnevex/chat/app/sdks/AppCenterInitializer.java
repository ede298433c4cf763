/*
 * Starts App Center analytics and crash reporting unless App Center is already configured, which
 * makes repeat calls no-ops. It uses the secret from the session's SDK config when both the config
 * and its App Center part exist, and otherwise starts with an empty secret.
 */
package com.selnevex.chat.app.sdks;

import android.app.Application;

import com.microsoft.appcenter.AppCenter;
import com.microsoft.appcenter.analytics.Analytics;
import com.microsoft.appcenter.crashes.Crashes;
import com.selnevex.chat.app.account.UserSession;
import com.selnevex.chat.data.model.other.SdkConfig;

public class AppCenterInitializer {

    public static void initAppCenter(final Application application) {
        if (!AppCenter.isConfigured()) {
            final SdkConfig sdkConfig = UserSession.getInstance().getMainInfo().getSdkConfig();
            if (sdkConfig != null) {
                if (sdkConfig.appCenterConfig != null) {
                    AppCenter.start(application, sdkConfig.appCenterConfig.appCenterSecket, Analytics.class, Crashes.class);
                    return;
                }
            }

            AppCenter.start(application, "", Analytics.class, Crashes.class);
        }
    }
}
