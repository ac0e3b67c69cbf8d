/*
 * Robolectric tests of the fingerprint flow around login, run on the ServerTest base. A password
 * login through requestLogin shows a dialog offering fingerprint sign-in for that number.
 * Confirming it opens a biometric prompt whose outcome the tests drive with ShadowBiometricPrompt.
 * Success turns the fingerprint preference on and reaches Home. An error reaches Home with the
 * preference off, and a failed attempt starts nothing. Later Login screens show a fingerprint icon
 * that logs in again with the saved account, and the tests tie that second login to a passed
 * recaptcha token and to network state.
 */
package com.norvaro.rawdhatii;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.hardware.biometrics.BiometricManager;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;

import com.google.android.gms.safetynet.SafetyNet;
import com.norvaro.rawdhatii.app.AppPreferences;
import com.norvaro.rawdhatii.app.BaseApplication;
import com.norvaro.rawdhatii.modules.Home.HomeActivity_;
import com.norvaro.rawdhatii.modules.Login.LoginActivity_;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBiometricManager;
import org.robolectric.shadows.ShadowBiometricPrompt;
import org.robolectric.shadows.ShadowToast;

/** The fingerprint offer after a token, and fingerprint login from the Login screen. */
public class FingerprintTest extends ServerTest {

    /**
     * The application's preferences object, read directly to check what each flow stored.
     */
    private final AppPreferences prefs = BaseApplication.preferences;

    /**
     * Clears the recaptcha token after each test, so a token set in one test cannot let a later
     * fingerprint login pass.
     */
    @After
    public void recaptchaFailsAgain() {
        SafetyNet.setPassedToken(null);
    }

    private LoginActivity_ loginAndAnswerOffer() {
        LoginActivity_ login = Robolectric.buildActivity(LoginActivity_.class).setup().get();
        // The expected offer names the same number used to log in. Confirming the offer leads to
        // the prompt that is awaited next.
        login.requestLogin("1010101010", "parent-pass", true);
        confirm(dialogWith("هل تريد تسجيل دخول حساب 1010101010 بالبصمه؟"));
        // The prompt appears only after the confirm's work has run, so the helper waits until
        // Robolectric reports a current prompt.
        waitUntil(() -> ShadowBiometricPrompt.getCurrentPrompt() != null);
        return login;
    }

    private static String home(LoginActivity_ login) {
        return nextStarted(login).getComponent().getClassName();
    }

    @Test
    public void enabledFingerprintLogsInAgainWithTheSavedAccount() {
        LoginActivity_ login = loginAndAnswerOffer();
        // Passing the prompt finishes the login: Home starts and the fingerprint preference
        // becomes true.
        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully();
        assertEquals(HomeActivity_.class.getName(), home(login));
        assertTrue(prefs.isFingerPrint().get());
        // Kept so it can be compared with the tokens the two fingerprint logins below leave
        // behind.
        String firstToken = prefs.getUserAccessToken().get();

        // No recaptcha token is set yet, so this fingerprint login ends in the error dialog,
        // starts nothing and keeps the first token.
        LoginActivity_ refused = fingerprintAgain();
        confirm(dialogWith("حدث خطأ"));
        assertNull(shadowOf(refused).getNextStartedActivity());
        assertEquals(firstToken, prefs.getUserAccessToken().get());

        // With a passed recaptcha token, the same fingerprint login reaches Home and stores a
        // different access token.
        SafetyNet.setPassedToken("recaptcha-token");
        LoginActivity_ again = fingerprintAgain();
        assertEquals(HomeActivity_.class.getName(), home(again));
        assertFalse(firstToken.equals(prefs.getUserAccessToken().get()));
    }

    /** Taps the fingerprint icon of a new Login screen and passes the prompt. */
    private LoginActivity_ fingerprintAgain() {
        LoginActivity_ again = Robolectric.buildActivity(LoginActivity_.class).setup().get();
        View icon = again.findViewById(R.id.ib_fingerPrint);
        // The icon shows here because a fingerprint account was saved earlier in this test. A
        // later test has it gone when the saved password is empty.
        assertEquals(View.VISIBLE, icon.getVisibility());
        icon.performClick();
        waitUntil(() -> ShadowBiometricPrompt.getCurrentPrompt() != null);
        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully();
        return again;
    }

    @Test
    public void negativeButtonGoesOnWithoutFingerprint() {
        LoginActivity_ login = loginAndAnswerOffer();
        // Error 13 is BiometricPrompt's negative-button code. It leads straight to Home with
        // fingerprint left off and no message dialog.
        ShadowBiometricPrompt.authenticateCurrentSessionWithError(13, "تسجيل الدخول");
        assertEquals(HomeActivity_.class.getName(), home(login));
        assertFalse(prefs.isFingerPrint().get());
    }

    @Test
    public void otherErrorShowsItsMessageThenGoesOn() {
        LoginActivity_ login = loginAndAnswerOffer();
        // Error 7 is the lockout code. It shows a message dialog first, and only after confirming
        // does the flow reach Home with fingerprint off.
        ShadowBiometricPrompt.authenticateCurrentSessionWithError(7, "locked out");
        confirm(dialogWith("حدث خطأ .. سيتم الدخول و عدم تفعيل البصمة"));
        assertEquals(HomeActivity_.class.getName(), home(login));
        assertFalse(prefs.isFingerPrint().get());
    }

    @Test
    public void failedAttemptKeepsFingerprintOff() {
        LoginActivity_ login = loginAndAnswerOffer();
        // A single failed attempt only toasts a retry message, so nothing starts and the
        // preference stays false.
        ShadowBiometricPrompt.failCurrentSessionOnce();
        // Idling runs the posted work so the toast exists before its text is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("الرجاء المحاولة مرة آخرى", ShadowToast.getTextOfLatestToast());
        assertFalse(prefs.isFingerPrint().get());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void noOfferWithoutBiometricHardwareAndNoIconWithoutSavedAccount() {
        Context context = RuntimeEnvironment.getApplication();
        ((ShadowBiometricManager) Shadow.extract(context.getSystemService(BiometricManager.class))).setCanAuthenticate(false);
        // Without biometric hardware, no offer dialog appears and the login goes straight to Home.
        LoginActivity_ login = Robolectric.buildActivity(LoginActivity_.class).setup().get();
        login.requestLogin("1010101010", "parent-pass", true);
        assertEquals(HomeActivity_.class.getName(), home(login));

        ((ShadowBiometricManager) Shadow.extract(context.getSystemService(BiometricManager.class))).setCanAuthenticate(true);
        // With the hardware back but an empty saved password, a new Login screen hides the
        // fingerprint icon.
        prefs.getLoginPass().put("");
        LoginActivity_ again = Robolectric.buildActivity(LoginActivity_.class).setup().get();
        assertEquals(View.GONE, again.findViewById(R.id.ib_fingerPrint).getVisibility());
    }

    @Test
    public void fingerprintLoginWithoutNetworkSaysSo() {
        LoginActivity_ login = loginAndAnswerOffer();
        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully();
        // Consumes the Home start of the first login, which leaves the fingerprint account saved.
        home(login);
        ConnectivityManager network = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        // A null active network makes the second fingerprint login end with the connection toast
        // after the prompt passes.
        shadowOf(network).setActiveNetworkInfo(null);
        LoginActivity_ again = Robolectric.buildActivity(LoginActivity_.class).setup().get();
        again.findViewById(R.id.ib_fingerPrint).performClick();
        waitUntil(() -> ShadowBiometricPrompt.getCurrentPrompt() != null);
        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("تأكد من اتصالك بالأنترنت", ShadowToast.getTextOfLatestToast());
    }
}
