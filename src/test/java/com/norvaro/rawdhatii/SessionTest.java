/*
 * Checks how the session saved in BaseApplication.preferences is kept, refreshed and cleared.
 * ageSession backdates the last login time, and the tests expect that age to make Splash renew the
 * token from saved credentials or a Microsoft sign-in. An expired-token reply from the server is
 * also expected to force a renewal, while a fresh login keeps its token. A failed refresh and a
 * logout both empty the stored token and lead back to Splash, which then sends the logged-out user
 * to Login.
 */
package com.norvaro.rawdhatii;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.norvaro.rawdhatii.app.AppPreferences;
import com.norvaro.rawdhatii.app.BaseApplication;
import com.norvaro.rawdhatii.modules.Activities.ActivitiesListActivity_;
import com.norvaro.rawdhatii.modules.Home.HomeActivity_;
import com.norvaro.rawdhatii.modules.Splash.SplashActivity_;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;
import java.util.Map;

/** Session keeping and logout. */
public class SessionTest extends ServerTest {

    /**
     * This is the same preferences object the app reads, so values put here change what Splash and
     * Home see.
     */
    private final AppPreferences prefs = BaseApplication.preferences;

    private void ageSession() {
        // 10 * 60_000 is 600,000 ms, so the last login looks ten minutes old, which the tests
        // expect to count as stale.
        prefs.getLoginLastTime().put(System.currentTimeMillis() - 10 * 60_000);
    }

    @Test
    public void oldTokenIsRefreshedAtStartWithTheSavedCredentials() {
        loginAsParent();
        String first = prefs.getUserAccessToken().get();
        ageSession();
        SplashActivity_ splash = Robolectric.buildActivity(SplashActivity_.class).setup().get();
        Intent next = nextStarted(splash);
        assertEquals(HomeActivity_.class.getName(), next.getComponent().getClassName());
        assertNotEquals(first, prefs.getUserAccessToken().get());
        // After the refresh, the login time is reset to within the last 60,000 ms.
        assertTrue(prefs.getLoginLastTime().get() > System.currentTimeMillis() - 60_000);
    }

    @Test
    public void microsoftAccountTokenIsRefreshedWithItsSavedIds() {
        // Gives the identity client a signed-in account with tenant, object and token values
        // before Login starts.
        com.microsoft.identity.client.PublicClientApplication.setSignInAccount("tenant-1", "object-1", "graph-token-sara");
        com.norvaro.rawdhatii.modules.Login.LoginActivity_ login =
                Robolectric.buildActivity(com.norvaro.rawdhatii.modules.Login.LoginActivity_.class).setup().get();
        // The sign-in button is only tapped once Login has its accountClient.
        waitUntil(() -> login.accountClient != null);
        login.findViewById(R.id.trams_login).performClick();
        cancel(dialogWith("بالبصمه"));
        nextStarted(login);
        // The account is cleared after login, so the later refresh has only the ids saved at login
        // to work with.
        com.microsoft.identity.client.PublicClientApplication.setSignInAccount(null, null, null);
        String first = prefs.getUserAccessToken().get();
        ageSession();
        SplashActivity_ splash = Robolectric.buildActivity(SplashActivity_.class).setup().get();
        assertEquals(HomeActivity_.class.getName(), nextStarted(splash).getComponent().getClassName());
        assertNotEquals(first, prefs.getUserAccessToken().get());
    }

    @Test
    public void freshTokenIsKept() {
        loginAsParent();
        String first = prefs.getUserAccessToken().get();
        // Without ageSession the login is recent, and Splash must leave the token as it was.
        SplashActivity_ splash = Robolectric.buildActivity(SplashActivity_.class).setup().get();
        nextStarted(splash);
        assertEquals(first, prefs.getUserAccessToken().get());
    }

    @Test
    public void failedRefreshClearsTheSessionAndRestartsAtSplash() {
        loginAsParent();
        // A wrong saved password makes the refresh fail.
        prefs.getLastLoginPassword().put("wrong");
        ageSession();
        HomeActivity_ home = start(HomeActivity_.class, new Intent());
        // ensureLoggedIn is called directly with an empty callback to run the session check.
        home.ensureLoggedIn(() -> { });
        Intent next = nextStarted(home);
        assertEquals(SplashActivity_.class.getName(), next.getComponent().getClassName());
        // Both the token and the school name are reset to empty strings.
        assertEquals("", prefs.getUserAccessToken().get());
        assertEquals("", prefs.getSchoolName().get());
    }

    @Test
    public void expiredTokenAnswerForcesARefreshAndCallsCarryTheClientHeaders() {
        loginAsParent();
        String first = prefs.getUserAccessToken().get();
        // From here on the server answers API calls with an expired-token reply.
        server.expireTokens();
        start(ActivitiesListActivity_.class, new Intent());
        waitUntil(() -> !first.equals(prefs.getUserAccessToken().get()));

        // The recorded headers still carry the first token, so they come from a call made before
        // the refresh. The token has a lowercase bearer prefix, the device id and push token match
        // the saved FCM values, and the language header is not empty.
        Map<String, List<String>> headers = server.lastApiHeaders;
        assertEquals("bearer " + first, headers.get("Authorization").get(0));
        assertEquals(prefs.getUserFcmId().get(), headers.get("X-client-device-udid").get(0));
        assertEquals(prefs.getUserFcmToken().get(), headers.get("X-client-pns-token").get(0));
        assertFalse(headers.get("X-client-language").get(0).isEmpty());
    }

    @Test
    public void logoutClearsTheSessionAndReturnsToSplash() {
        loginAsParent();
        HomeActivity_ home = start(HomeActivity_.class, new Intent());
        home.findViewById(R.id.toolbarLogout).performClick();
        // Logging out needs the confirmation dialog; only confirming clears the session.
        confirm(dialogWith("هل أنت متأكد من تسجيل الخروج ؟"));
        Intent next = nextStarted(home);
        assertEquals(SplashActivity_.class.getName(), next.getComponent().getClassName());
        assertEquals("", prefs.getUserAccessToken().get());

        SplashActivity_ splash = Robolectric.buildActivity(SplashActivity_.class).setup().get();
        // With the token cleared, a new Splash goes to Login instead of Home.
        assertEquals(com.norvaro.rawdhatii.modules.Login.LoginActivity_.class.getName(), nextStarted(splash).getComponent().getClassName());
    }
}
