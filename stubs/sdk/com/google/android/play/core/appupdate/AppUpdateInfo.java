// Stand-in for Play Core's AppUpdateInfo (Play Core is not served).
package com.google.android.play.core.appupdate;

/** What the store says about an update: availability (UpdateAvailability) and the version it offers. */
public class AppUpdateInfo {
    private final int updateAvailability;
    private final int availableVersionCode;

    public AppUpdateInfo(int updateAvailability, int availableVersionCode) {
        this.updateAvailability = updateAvailability;
        this.availableVersionCode = availableVersionCode;
    }

    public int updateAvailability() {
        return updateAvailability;
    }

    public int availableVersionCode() {
        return availableVersionCode;
    }
}
