package app.ui.core.helpers;

import android.app.Activity;
import android.widget.FrameLayout;

/**
 * Follows a screen's lifecycle for the content frame it is given: resume() marks it active and
 * stop() ends it and drops the screen and frame.
 */
public class LifecycleHelper {

    private Activity activity;
    private FrameLayout frame;
    private boolean active;

    public LifecycleHelper(Activity activity, FrameLayout frame) {
        this.activity = activity;
        this.frame = frame;
    }

    public void resume() {
        active = activity != null;
    }

    public void stop() {
        active = false;
        activity = null;
        frame = null;
    }
}
