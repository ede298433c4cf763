/*
 * Reads the Play install referrer and forwards it to the app's API. fetchInstallReferrer opens a
 * referrer client connection. When setup reports OK, the callback reads the referrer string, hands
 * it to ApiRequests.requestByKey and then closes the connection.
 */
package com.selnevex.chat.app.sdks;

import android.content.Context;
import android.os.RemoteException;

import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerStateListener;
import com.android.installreferrer.api.ReferrerDetails;
import com.selnevex.chat.data.api.ApiRequests;

public class InstallReferrerSdk {

    public static void fetchInstallReferrer(Context context) {
        InstallReferrerClient referrerClient = InstallReferrerClient.newBuilder(context).build();
        referrerClient.startConnection(new InstallReferrerStateListener() {
            @Override
            public void onInstallReferrerSetupFinished(int responseCode) {
                // Only OK is handled; any other response code leaves the callback without sending
                // anything.
                switch (responseCode) {
                    case InstallReferrerClient.InstallReferrerResponse.OK:
                        // Connection established
                        try {
                            ReferrerDetails response = referrerClient.getInstallReferrer();
                            String referrerUrl = response.getInstallReferrer();
                            ApiRequests.requestByKey(referrerUrl);
                            // This runs only if reading the referrer did not throw, and only after
                            // requestByKey has returned.
                            referrerClient.endConnection();
                        } catch (RemoteException e) {
                            e.printStackTrace();
                        }
                        break;
                }
            }

            @Override
            public void onInstallReferrerServiceDisconnected() {
            }
        });
    }
}
