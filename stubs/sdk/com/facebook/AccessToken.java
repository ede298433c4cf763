// Stand-in for facebook-core AccessToken: the Facebook login needs Facebook's servers and its own activity, which Robolectric lacks.
package com.facebook;

/** A Facebook access token: the token string, the app it was issued to and the Facebook user id. */
public class AccessToken {
    private final String token;
    private final String applicationId;
    private final String userId;

    /** Built by tests, and given to LoginManager.setTestAccessToken. */
    public AccessToken(String token, String applicationId, String userId) {
        this.token = token;
        this.applicationId = applicationId;
        this.userId = userId;
    }

    public String getToken() {
        return token;
    }

    public String getApplicationId() {
        return applicationId;
    }

    public String getUserId() {
        return userId;
    }
}
