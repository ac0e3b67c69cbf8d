/*
 * Base class that gives each Robolectric test a fresh stub server and the helpers the screen tests
 * share. Before each test it creates a YouTubePlayerActivity just to read its key and iv fields,
 * hands them to the server, and destroys the activity. After each test it stops the server. The
 * helpers poll through waitUntil, which advances the main looper in steps while real network
 * threads run; nextStarted, dialogWith and loginAsParent all build on it.
 */
package com.norvaro.rawdhatii;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.norvaro.rawdhatii.modules.UrlWebView.YouTube.YouTubePlayerActivity;
import com.norvaro.rawdhatii.stub.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import cn.pedant.SweetAlert.SweetAlertDialog;

/** Runs each test against a fresh stub server that holds the key and iv the app derives. */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTest {
    /**
     * Replaced before every test. Tests may stop it early to make the server unreachable, and
     * stopServer stops it again afterwards.
     */
    protected StubServer server;

    @Before
    public void startServer() throws Exception {
        server = new StubServer();
        // The activity only needs create for its key and iv fields to be read. It is destroyed
        // right after handing them to the server.
        ActivityController<YouTubePlayerActivity> any = Robolectric.buildActivity(YouTubePlayerActivity.class).create();
        server.setKeys(any.get().key, any.get().iv);
        any.destroy();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Lets the main looper and the network threads run until the condition holds (10 s at most). */
    protected static void waitUntil(BooleanSupplier condition) {
        // The deadline is 10,000 ms of real time. Each pass idles the main looper for 20 ms of
        // scheduled time, then sleeps 10 ms so background threads can deliver results. The
        // assertion fails once the deadline passes with the condition still false.
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // An interrupt becomes a test failure instead of being swallowed while the loop
                // keeps spinning.
                throw new AssertionError(e);
            }
        }
    }

    /** Waits for the activity to start another one and returns that intent. */
    protected static Intent nextStarted(Activity activity) {
        Intent[] next = new Intent[1];
        // getNextStartedActivity removes the intent it returns, so the lambda stores the one it
        // found in the one-element array instead of asking again.
        waitUntil(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    /** Waits for a SweetAlert dialog that shows the text, and returns it. */
    protected static SweetAlertDialog dialogWith(String text) {
        waitUntil(() -> {
            Dialog dialog = ShadowDialog.getLatestDialog();
            // Only the latest dialog counts. It must be a showing SweetAlertDialog whose collected
            // text contains the substring, so an older dialog with matching text is ignored once a
            // newer one appears.
            return dialog instanceof SweetAlertDialog && dialog.isShowing() && dialogText((SweetAlertDialog) dialog).contains(text);
        });
        return (SweetAlertDialog) ShadowDialog.getLatestDialog();
    }

    protected static String dialogText(SweetAlertDialog dialog) {
        StringBuilder text = new StringBuilder();
        collect(dialog.getWindow().getDecorView(), text);
        return text.toString();
    }

    private static void collect(View view, StringBuilder text) {
        // Walks the view tree depth first and joins every TextView's text with newlines. Buttons
        // are TextViews too, so contains matches the title, content and button labels alike.
        if (view instanceof TextView) text.append(((TextView) view).getText()).append('\n');
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) collect(((android.view.ViewGroup) view).getChildAt(i), text);
        }
    }

    protected static void confirm(SweetAlertDialog dialog) {
        // Clicks the library's confirm button, which runs whatever confirm listener the screen
        // set.
        dialog.findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
    }

    protected static void cancel(SweetAlertDialog dialog) {
        dialog.findViewById(cn.pedant.SweetAlert.R.id.cancel_button).performClick();
    }

    /** Logs in through the Login screen with a parent account, declining the fingerprint offer; returns Home's intent. */
    protected static Intent loginAsParent() {
        com.norvaro.rawdhatii.modules.Login.LoginActivity_ login =
                Robolectric.buildActivity(com.norvaro.rawdhatii.modules.Login.LoginActivity_.class).setup().get();
        // The fingerprint offer is matched by a fragment of its text and declined. The intent
        // Login then starts is returned.
        login.requestLogin("1010101010", "parent-pass", true);
        cancel(dialogWith("بالبصمه"));
        return nextStarted(login);
    }

    protected static <T extends Activity> T start(Class<T> type, Intent intent) {
        // setup drives the activity through create, start, resume and visible, so the returned
        // screen is already showing.
        return Robolectric.buildActivity(type, intent).setup().get();
    }
}
