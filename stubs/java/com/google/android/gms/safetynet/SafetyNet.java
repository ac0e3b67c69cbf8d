/*
 * Stand-in for Play services' reCAPTCHA check: there are no Play services here, so every
 * verification task fails, as the real one does on a device without them.
 */
package com.google.android.gms.safetynet;

import android.app.Activity;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class SafetyNet {
    public static SafetyNetClient getClient(Activity activity) {
        return new SafetyNetClient();
    }

    public static class SafetyNetClient {
        public Task<SafetyNetApi.RecaptchaTokenResponse> verifyWithRecaptcha(String siteKey) {
            return Tasks.forException(new IllegalStateException("Google Play services are not available"));
        }
    }
}
