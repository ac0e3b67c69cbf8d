/*
 * The start runner: starts the stub server with its seed data (the settings point at it through
 * the build's system properties), starts the app as Android does, from the manifest's application
 * and its launcher activity, lets the splash time pass, and prints each screen it reaches with its
 * visible texts. With -Dstart.login=parent it then logs in with the seed's parent account.
 */
package com.norvaro.rawdhatii.stub;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.norvaro.rawdhatii.modules.Login.LoginActivity_;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        StubServer server = new StubServer();
        try {
            Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setPackage(RuntimeEnvironment.getApplication().getPackageName());
            List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launcher, 0);
            launcher.setClassName(found.get(0).activityInfo.packageName, found.get(0).activityInfo.name);
            Activity screen = Robolectric.buildActivity(Class.forName(found.get(0).activityInfo.name).asSubclass(Activity.class), launcher).setup().get();
            server.setKeys(((app.ui.base.BaseActivity) screen).key, ((app.ui.base.BaseActivity) screen).iv);
            print(screen);
            for (int i = 0; i < 5; i++) {
                if (screen instanceof LoginActivity_ && "parent".equals(System.getProperty("start.login"))) {
                    ((LoginActivity_) screen).requestLogin("1010101010", "parent-pass", true);
                }
                Intent next = null;
                for (int wait = 0; wait < 500 && next == null; wait++) {
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
                    Thread.sleep(10);
                    Dialog dialog = ShadowDialog.getLatestDialog();
                    if (dialog != null && dialog.isShowing() && dialog.findViewById(cn.pedant.SweetAlert.R.id.cancel_button) != null
                            && dialog.findViewById(cn.pedant.SweetAlert.R.id.cancel_button).isShown()) {
                        System.out.println("  dialog: " + texts(dialog.getWindow().getDecorView()));
                        dialog.findViewById(cn.pedant.SweetAlert.R.id.cancel_button).performClick();
                    }
                    next = shadowOf(screen).getNextStartedActivity();
                }
                if (next == null) break;
                screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
                print(screen);
            }
        } finally {
            server.stop();
        }
    }

    private static void print(Activity screen) {
        System.out.println("SCREEN " + screen.getClass().getSimpleName() + ": " + texts(screen.getWindow().getDecorView()));
    }

    private static String texts(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString().trim();
    }

    private static void collect(View view, StringBuilder out) {
        if (!view.isShown()) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) out.append(" | ").append(((TextView) view).getText());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), out);
        }
    }
}
