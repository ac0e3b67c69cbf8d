/* Stand-in for Play services' reCAPTCHA API (no Play services here). */
package com.google.android.gms.safetynet;

public interface SafetyNetApi {
    class RecaptchaTokenResponse {
        public String getTokenResult() {
            return null;
        }
    }
}
