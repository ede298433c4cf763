// Stand-in for firebase-auth FirebaseAuth (Firebase is not served): a sign-in with a credential signs in the user a test set with setTestUser, and fails when none is set.
package com.google.firebase.auth;

import android.text.TextUtils;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class FirebaseAuth {
    private static final FirebaseAuth INSTANCE = new FirebaseAuth();
    private static volatile FirebaseUser testUser;

    private volatile FirebaseUser currentUser;

    private FirebaseAuth() {
    }

    public static FirebaseAuth getInstance() {
        return INSTANCE;
    }

    /** Sets the user that the next sign-ins give; null makes them fail. Also signs the current user out. */
    public static void setTestUser(FirebaseUser user) {
        testUser = user;
        INSTANCE.currentUser = null;
    }

    public FirebaseUser getCurrentUser() {
        return currentUser;
    }

    public Task<AuthResult> signInWithCredential(AuthCredential credential) {
        FirebaseUser user = testUser;
        if (credential == null || TextUtils.isEmpty(credential.getToken())) {
            return Tasks.forException(new Exception("The supplied auth credential is empty"));
        }
        if (user == null) {
            return Tasks.forException(new Exception("No Firebase user is configured for " + credential.getProvider()));
        }
        currentUser = user;
        return Tasks.forResult(new AuthResult(user));
    }

    public void signOut() {
        currentUser = null;
    }
}
