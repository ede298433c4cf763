/*
 * Drives an immediate in-app update through the Play Core update manager. checkForUpdate and
 * resumeUpdate each fetch the update info asynchronously and launch the immediate flow on the
 * given activity. They differ only in the availability code they wait for. Both use request code
 * 16, and onUpdateResult matches that code to log an unsuccessful result.
 */
package com.selnevex.chat.app.sdks;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentSender;

import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.model.AppUpdateType;
import com.selnevex.chat.util.Logger;

public class AppUpdateSdk {

    public static void checkForUpdate(Activity activity) {
        AppUpdateManager appUpdateManager = AppUpdateManagerFactory.create(activity.getApplicationContext ());
        appUpdateManager.getAppUpdateInfo ().addOnSuccessListener (appUpdateInfo -> {
            // The flow launches only when availability equals 2, and any other value does nothing.
            // A launch failure is printed, not rethrown, so the caller never learns of it.
            if (appUpdateInfo.updateAvailability () == 2) {
                try {
                    appUpdateManager.startUpdateFlowForResult (appUpdateInfo, AppUpdateType.IMMEDIATE, activity, 16);
                } catch (IntentSender.SendIntentException e) {
                    e.printStackTrace ();
                }
            }
        });
    }

    public static void onUpdateResult(int requestCode, int resultCode, Intent data) {
        // This matches the 16 used by both launch calls. Results with other request codes, and
        // RESULT_OK results, pass without a log line.
        if (requestCode == 16 && resultCode != Activity.RESULT_OK) {
            Logger.d ("AppUpdateSdk", "Update flow failed! Result code: " + resultCode);
        }
    }

    public static void resumeUpdate(Activity activity) {
        AppUpdateManager appUpdateManager = AppUpdateManagerFactory.create(activity.getApplicationContext ());
        appUpdateManager.getAppUpdateInfo ().addOnSuccessListener (appUpdateInfo -> {
            // This is the same launch as in checkForUpdate, gated on availability 3 instead of 2.
            if (appUpdateInfo.updateAvailability () == 3) {
                try {
                    appUpdateManager.startUpdateFlowForResult (appUpdateInfo, AppUpdateType.IMMEDIATE, activity, 16);
                } catch (IntentSender.SendIntentException e) {
                    e.printStackTrace ();
                }
            }
        });
    }

}
