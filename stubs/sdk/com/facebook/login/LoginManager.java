// Stand-in for facebook-login LoginManager: the login screen's result hands back the token a test set with setTestAccessToken, and an error when none is set.
package com.facebook.login;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.CallbackManagerImpl;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;

/**
 * logInWithReadPermissions starts the login screen for a result (request code 0xface, action
 * ACTION_LOGIN); the caller hands that result to its CallbackManager, which calls the callback
 * registered here: onCancel for RESULT_CANCELED, otherwise onSuccess with the test's token, or
 * onError when no token is set.
 */
public class LoginManager {
    public static final String ACTION_LOGIN = "com.facebook.login.LOGIN";
    public static final String EXTRA_PERMISSIONS = "permissions";

    private static final LoginManager INSTANCE = new LoginManager();
    private static volatile AccessToken testAccessToken;

    private LoginManager() {
    }

    public static LoginManager getInstance() {
        return INSTANCE;
    }

    /** Sets the token that the next logins give; null makes them fail. */
    public static void setTestAccessToken(AccessToken token) {
        testAccessToken = token;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        ((CallbackManagerImpl) callbackManager).registerCallback(CallbackManagerImpl.LOGIN_REQUEST_CODE,
                (resultCode, data) -> {
                    if (resultCode == Activity.RESULT_CANCELED) {
                        callback.onCancel();
                        return true;
                    }
                    AccessToken token = testAccessToken;
                    if (token == null) {
                        callback.onError(new FacebookException("No Facebook account is configured"));
                        return true;
                    }
                    ArrayList<String> permissions = data != null ? data.getStringArrayListExtra(EXTRA_PERMISSIONS) : null;
                    callback.onSuccess(new LoginResult(token,
                            permissions != null ? new LinkedHashSet<>(permissions) : new LinkedHashSet<>()));
                    return true;
                });
    }

    public void logInWithReadPermissions(Fragment fragment, Collection<String> permissions) {
        Intent intent = new Intent(ACTION_LOGIN);
        intent.putStringArrayListExtra(EXTRA_PERMISSIONS, new ArrayList<>(permissions));
        fragment.startActivityForResult(intent, CallbackManagerImpl.LOGIN_REQUEST_CODE);
    }
}
