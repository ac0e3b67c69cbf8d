/*
 * Robolectric tests of account sign-in from the Login screen, run on the ServerTest base. Each
 * test sets the account PublicClientApplication.setSignInAccount hands back, opens Login, waits
 * for its account client and taps the sign-in button. The object id and graph token choose the
 * case. The tests check that a good account reaches Home with its school, ids and names stored and
 * its device registered, and that the access token never shows in the HTTP log. They also check
 * that a refused token, a missing or unsupported role and a cancelled sign-in all stop short of
 * Home.
 */
package com.norvaro.rawdhatii;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.microsoft.identity.client.PublicClientApplication;
import com.norvaro.rawdhatii.app.AppPreferences;
import com.norvaro.rawdhatii.app.BaseApplication;
import com.norvaro.rawdhatii.modules.Home.HomeActivity_;
import com.norvaro.rawdhatii.modules.Login.LoginActivity_;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

/** Microsoft-account sign-in from the Login screen to Home, and its refusals. */
public class LoginTest extends ServerTest {

    /**
     * Clears the sign-in account after each test, so the next test starts without one.
     */
    @After
    public void signedOut() {
        PublicClientApplication.setSignInAccount(null, null, null);
    }

    private LoginActivity_ signInAs(String objectId, String graphToken) {
        PublicClientApplication.setSignInAccount("tenant-1", objectId, graphToken);
        LoginActivity_ login = Robolectric.buildActivity(LoginActivity_.class).setup().get();
        // The account client is set up asynchronously, so the helper waits for it before tapping
        // the sign-in button.
        waitUntil(() -> login.accountClient != null);
        login.findViewById(R.id.trams_login).performClick();
        return login;
    }

    @Test
    public void microsoftAccountSignsInToHome() {
        StringBuilder log = new StringBuilder();
        // Collects every message the OkHttp logger publishes into one string, so the test can
        // search the logged lines.
        Handler logCopy = new Handler() {
            @Override
            public void publish(LogRecord record) {
                log.append(record.getMessage()).append('\n');
            }

            @Override
            public void flush() {
            }

            @Override
            public void close() {
            }
        };
        // Attached only around this sign-in and removed once the Home intent is taken, so the log
        // covers just this login.
        Logger.getLogger("okhttp3.OkHttpClient").addHandler(logCopy);
        LoginActivity_ login = signInAs("object-1", "graph-token-sara");
        // The fingerprint offer is cancelled, so sign-in goes on to Home without fingerprint.
        cancel(dialogWith("هل تريد تسجيل دخول حساب Sara Ahmad بالبصمه؟"));
        Intent home = nextStarted(login);
        Logger.getLogger("okhttp3.OkHttpClient").removeHandler(logCopy);
        // The token request must appear in the log, while the stored access token must appear
        // nowhere in it.
        assertTrue(log.toString().contains("/token"));
        assertFalse(log.toString().contains(BaseApplication.preferences.getUserAccessToken().get()));
        assertEquals(HomeActivity_.class.getName(), home.getComponent().getClassName());
        AppPreferences prefs = BaseApplication.preferences;
        assertEquals("روضة الأزهار", prefs.getSchoolName().get());
        assertEquals("school-12", prefs.getSchoolIdEncrypted().get());
        assertEquals("user-502", prefs.getUserIdEncrypted().get());
        // The tenant id and the object id are stored in the login number and password slots.
        assertEquals("tenant-1", prefs.getLoginNumber().get());
        assertEquals("object-1", prefs.getLoginPass().get());
        assertEquals("sara@school.example", prefs.getLastLoginMail().get());
        assertEquals("Sara Ahmad", prefs.getLastLoginName().get());
        assertEquals("9", prefs.getRoleId().get());
        assertEquals(false, prefs.isNoorTypeLogin().get());
        // The device record that the test server holds for user 502 must carry the same push token
        // and device id as the preferences.
        assertEquals(prefs.getUserFcmToken().get(), server.devices.get(502).get("pushToken"));
        assertEquals(prefs.getUserFcmId().get(), server.devices.get(502).get("deviceId"));

        // Starting Home with the captured intent shows the school name stored at sign-in.
        HomeActivity_ screen = start(HomeActivity_.class, home);
        assertEquals("روضة الأزهار", ((android.widget.TextView) screen.findViewById(R.id.tvSchoolName)).getText().toString());
    }

    @Test
    public void refusedTokenShowsTheServersDescription() {
        // object-9 is refused at the token step, so the server's description appears and nothing
        // starts.
        LoginActivity_ login = signInAs("object-9", "graph-token-sara");
        dialogWith("اسم المستخدم أو كلمة المرور غير صحيحة");
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void accountWithoutRoleOrWithUnsupportedRoleIsRefused() {
        // Both role cases still get the fingerprint offer. It is cancelled before the refusal
        // message appears.
        LoginActivity_ noRole = signInAs("object-2", "graph-token-norole");
        cancel(dialogWith("بالبصمه"));
        dialogWith("لا تمتلك صلاحيات الدخول للتطبيق");
        // A refused role leaves no access token saved.
        assertTrue(BaseApplication.preferences.getUserAccessToken().get().isEmpty());

        LoginActivity_ teacher = signInAs("object-3", "graph-token-teacher");
        cancel(dialogWith("بالبصمه"));
        dialogWith("لا تمتلك صلاحيات الدخول للتطبيق");
        assertNull(shadowOf(teacher).getNextStartedActivity());
    }

    @Test
    public void accountWithTwoSupportedRolesReachesHome() {
        LoginActivity_ login = Robolectric.buildActivity(LoginActivity_.class).setup().get();
        // A password account holding two supported roles still reaches Home.
        login.requestLogin("5050505050", "two-roles-pass", true);
        cancel(dialogWith("بالبصمه"));
        assertEquals(HomeActivity_.class.getName(), nextStarted(login).getComponent().getClassName());
    }

    @Test
    public void cancelledSignInStaysOnLogin() {
        // With no account set, the tap behaves as a cancelled sign-in, and idling the looper shows
        // that nothing starts.
        PublicClientApplication.setSignInAccount(null, null, null);
        LoginActivity_ login = Robolectric.buildActivity(LoginActivity_.class).setup().get();
        waitUntil(() -> login.accountClient != null);
        login.findViewById(R.id.trams_login).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertNull(shadowOf(login).getNextStartedActivity());
    }
}
