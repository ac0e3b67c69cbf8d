/*
 * Base home screen holding the school name label and the content frame that subclasses fill in.
 * setupViews creates a LifecycleHelper over the frame, which resume, destroy and result handling
 * forward to. Both layout click hooks open the day schedule or the activities list.
 */
package com.norvaro.rawdhatii.modules.Home;

import android.content.Intent;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.ui.base.BaseActivity;
import com.norvaro.rawdhatii.app.BaseApplication;
import app.ui.core.helpers.LifecycleHelper;

public class HomeBaseActivity extends BaseActivity {

    TextView schoolName;
    FrameLayout contentFrame;

    LifecycleHelper lifecycleHelper;

    public void setupViews()

    {

        // The helper wraps contentFrame, so setupViews must run after the frame is assigned.
        lifecycleHelper = new LifecycleHelper(this, contentFrame);
        // Shows an empty label when no school name is stored.
        schoolName.setText(BaseApplication.preferences.getSchoolName().getOr(""));
    }

    /**
     * Overridable hook; by default it opens the activities list.
     */
    protected void onActivitiesLayoutClick() {
        openActivitiesList();

    }

    protected void onClassesLayoutClick() {
        openDaySchedule();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any unsuccessful result for request 530 stops the helper
        if (requestCode == 530 && resultCode != RESULT_OK) {
            // The lifecycle helper is null until setupViews has run.
            if (lifecycleHelper != null) {
                lifecycleHelper.stop();
            }
        }

    }

    @Override
    protected void onDestroy() {
        // The lifecycle helper stops before the base teardown runs.
        if (lifecycleHelper != null) {
            lifecycleHelper.stop();
        }
        super.onDestroy();
    }

    @Override
    protected void onResume() {

        super.onResume();
        if (lifecycleHelper != null) {
            lifecycleHelper.resume();
        }
    }
}
