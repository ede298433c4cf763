// Stand-in for firebase-auth GetTokenResult (Firebase is not served): the signed-in user's Firebase id token.
package com.google.firebase.auth;

public class GetTokenResult {
    private final String token;

    GetTokenResult(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }
}
