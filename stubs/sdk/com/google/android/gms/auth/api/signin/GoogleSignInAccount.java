// Stand-in for play-services-auth GoogleSignInAccount: the account that the stand-in sign-in hands back.
package com.google.android.gms.auth.api.signin;

/** A signed-in Google account: its id, the id token for the app's server, and its email and name. */
public class GoogleSignInAccount {
    private final String id;
    private final String idToken;
    private final String email;
    private final String displayName;

    /** Built by tests, and given to GoogleSignIn.setTestAccount. */
    public GoogleSignInAccount(String id, String idToken, String email, String displayName) {
        this.id = id;
        this.idToken = idToken;
        this.email = email;
        this.displayName = displayName;
    }

    public String getId() {
        return id;
    }

    public String getIdToken() {
        return idToken;
    }

    public String getEmail() {
        return email;
    }

    public String getDisplayName() {
        return displayName;
    }
}
