// Stand-in for Play Core's AppUpdateManagerFactory (Play Core is not served, and it binds to the Play Store).
package com.google.android.play.core.appupdate;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.android.play.core.install.model.UpdateAvailability;

/**
 * Without a Play Store the manager reports UPDATE_NOT_AVAILABLE, unless a test sets an answer with
 * setTestUpdateInfo. A started flow is recorded (getStartedFlows) and returns true, as the store
 * would after showing its update screen.
 */
public class AppUpdateManagerFactory {
    private static volatile AppUpdateInfo testInfo;
    private static final java.util.List<Integer> startedFlows = new java.util.ArrayList<>();

    public static void setTestUpdateInfo(AppUpdateInfo info) {
        testInfo = info;
    }

    /** The request codes of the update flows started so far. */
    public static java.util.List<Integer> getStartedFlows() {
        synchronized (startedFlows) {
            return new java.util.ArrayList<>(startedFlows);
        }
    }

    public static AppUpdateManager create(Context context) {
        return new AppUpdateManager() {
            @Override
            public Task<AppUpdateInfo> getAppUpdateInfo() {
                AppUpdateInfo info = testInfo;
                return Tasks.forResult(info != null ? info : new AppUpdateInfo(UpdateAvailability.UPDATE_NOT_AVAILABLE, 0));
            }

            @Override
            public boolean startUpdateFlowForResult(AppUpdateInfo appUpdateInfo, int appUpdateType, Activity activity, int requestCode) {
                if (appUpdateInfo.updateAvailability() != UpdateAvailability.UPDATE_AVAILABLE
                        && appUpdateInfo.updateAvailability() != UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS) {
                    return false;
                }
                synchronized (startedFlows) {
                    startedFlows.add(requestCode);
                }
                return true;
            }
        };
    }
}
