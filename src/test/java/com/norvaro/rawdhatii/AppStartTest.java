/*
 * Robolectric tests of where the splash screen sends the user. Each test builds the splash
 * activity, advances the main looper clock and reads the activity the splash started. With no
 * saved access token that activity is Login, and with a saved token it is Home. The first test
 * also checks that the application's preferences, video client and database exist before the
 * launch.
 */
package com.norvaro.rawdhatii;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.norvaro.rawdhatii.app.BaseApplication;
import com.norvaro.rawdhatii.helper.database.DatabaseHelper;
import com.norvaro.rawdhatii.modules.Home.HomeActivity_;
import com.norvaro.rawdhatii.modules.Login.LoginActivity_;
import com.norvaro.rawdhatii.modules.Splash.SplashActivity_;
import com.vimeo.networking.VimeoClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    private Intent launch() {
        ActivityController<SplashActivity_> splash = Robolectric.buildActivity(SplashActivity_.class).setup();
        // Advances the main looper clock by 2.6 seconds, so work the splash posted with a shorter
        // delay runs. getNextStartedActivity then gives the destination, or null if nothing
        // started in that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2600));
        return shadowOf(splash.get()).getNextStartedActivity();
    }

    @Test
    public void withoutSessionTheLauncherReachesLogin() {
        assertNotNull(BaseApplication.preferences);
        assertNotNull(VimeoClient.getInstance());
        assertNotNull(DatabaseHelper.getInstance().tConstantDao());
        try (android.database.Cursor rows = DatabaseHelper.getInstance().getOpenHelper().getWritableDatabase()
                .query("SELECT count(*) FROM TConstant")) {
            rows.moveToFirst();
            assertEquals(0, rows.getInt(0));
        }
        // Empties every table before launching, so Login is reached from an empty database.
        DatabaseHelper.getInstance().clearAllTables();
        assertEquals(LoginActivity_.class.getName(), launch().getComponent().getClassName());
    }

    @Test
    public void withSavedTokenTheLauncherReachesHome() {
        BaseApplication.preferences.getUserAccessToken().put("saved-token");
        assertEquals(HomeActivity_.class.getName(), launch().getComponent().getClassName());
    }
}
