// Stand-in for firebase-auth AuthCredential (Firebase is not served): a provider id and the token that provider gave.
package com.google.firebase.auth;

public class AuthCredential {
    private final String provider;
    private final String token;

    AuthCredential(String provider, String token) {
        this.provider = provider;
        this.token = token;
    }

    public String getProvider() {
        return provider;
    }

    /** The provider's token (a Google id token or a Facebook access token). */
    public String getToken() {
        return token;
    }
}
