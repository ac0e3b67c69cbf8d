/*
 * Stand-in for Microsoft's MSAL sign-in library (a sign-in service, not rebuilt here).
 * Sign-in is cancelled unless a run or a test has named the account to sign in with
 * setSignInAccount; sign-out forgets the signed-in account.
 */
package com.microsoft.identity.client;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

public class PublicClientApplication implements ISingleAccountPublicClientApplication {

    private static Map<String, String> signInClaims;
    private static String signInAccessToken;
    private static IAccount currentAccount;

    /** Names the account the next interactive sign-in returns; null makes sign-in cancel. */
    public static void setSignInAccount(String tenantId, String objectId, String accessToken) {
        if (tenantId == null) {
            signInClaims = null;
            return;
        }
        signInClaims = new HashMap<>();
        signInClaims.put("tid", tenantId);
        signInClaims.put("oid", objectId);
        signInAccessToken = accessToken;
    }

    /**
     * Static here, unlike MSAL's instance methods getCurrentAccount and getCurrentAccountAsync.
     */
    public static IAccount getCurrentAccount() {
        return currentAccount;
    }

    public static void createSingleAccountPublicClientApplication(Context context, int configFileResourceId,
            final IPublicClientApplication.ISingleAccountApplicationCreatedListener listener) {
        // MSAL parses this JSON resource for its client settings and reports bad ones to onError;
        // in this stub it is only opened, then onCreated is posted.
        context.getResources().openRawResource(configFileResourceId);
        new Handler(Looper.getMainLooper()).post(() -> listener.onCreated(new PublicClientApplication()));
    }

    @Override
    public void signIn(Activity activity, String loginHint, String[] scopes, final AuthenticationCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (signInClaims == null) {
                callback.onCancel();
                return;
            }
            final Map<String, String> claims = new HashMap<>(signInClaims);
            final String token = signInAccessToken;
            currentAccount = () -> claims;
            final IAccount account = currentAccount;
            callback.onSuccess(new IAuthenticationResult() {
                @Override
                public String getAccessToken() {
                    return token;
                }

                @Override
                public IAccount getAccount() {
                    return account;
                }
            });
        });
    }

    @Override
    public void signOut(final SignOutCallback callback) {
        currentAccount = null;
        new Handler(Looper.getMainLooper()).post(callback::onSignOut);
    }
}
