/*
 * Stand-in for Play services' reCAPTCHA check: there are no Play services here, so every
 * verification task fails, as the real one does on a device without them, unless a run or a
 * test has named the token a passed check returns with setPassedToken.
 */
package com.google.android.gms.safetynet;

import android.app.Activity;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class SafetyNet {
    private static String passedToken;

    /** Names the token the next checks pass with; null makes them fail again. */
    public static void setPassedToken(String token) {
        passedToken = token;
    }

    public static SafetyNetClient getClient(Activity activity) {
        return new SafetyNetClient();
    }

    public static class SafetyNetClient {
        public Task<SafetyNetApi.RecaptchaTokenResponse> verifyWithRecaptcha(String siteKey) {
            if (passedToken != null) return Tasks.forResult(new SafetyNetApi.RecaptchaTokenResponse(passedToken));
            return Tasks.forException(new IllegalStateException("Google Play services are not available"));
        }
    }
}
