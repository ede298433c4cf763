// Stand-in for firebase-auth FirebaseUser (Firebase is not served): a user that a test builds and gives to FirebaseAuth.setTestUser.
package com.google.firebase.auth;

import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class FirebaseUser {
    private final String uid;
    private final String displayName;
    private final String phoneNumber;
    private final Uri photoUrl;
    private final String email;
    private final String idToken;

    public FirebaseUser(String uid, String displayName, String phoneNumber, Uri photoUrl, String email, String idToken) {
        this.uid = uid;
        this.displayName = displayName;
        this.phoneNumber = phoneNumber;
        this.photoUrl = photoUrl;
        this.email = email;
        this.idToken = idToken;
    }

    public String getUid() {
        return uid;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public Uri getPhotoUrl() {
        return photoUrl;
    }

    public String getEmail() {
        return email;
    }

    /** The user's Firebase id token; a user built without one fails the task. */
    public Task<GetTokenResult> getIdToken(boolean forceRefresh) {
        if (idToken == null) {
            return Tasks.forException(new Exception("No id token for user " + uid));
        }
        return Tasks.forResult(new GetTokenResult(idToken));
    }
}
