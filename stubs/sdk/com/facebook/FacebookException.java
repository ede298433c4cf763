// Stand-in for facebook-core FacebookException: the error a stand-in login reports.
package com.facebook;

public class FacebookException extends RuntimeException {
    public FacebookException(String message) {
        super(message);
    }
}
