/*
 * Fills the schedule details screen: reads a DaySchedule from the launching intent, binds the
 * title and teacher-notes views and eight click targets, and shows the schedule through
 * showScheduleDetails. The schedule is read in injectBeforeCreate, before super.onCreate, and
 * again whenever setIntent receives a new intent. Binding happens when setContentView notifies
 * annotationHelper, which in turn calls onViewChanged. DetailsIntentBuilder.withSchedule stores
 * the schedule under the same "daySchedule" key that loadScheduleFromIntent reads.
 */
package com.norvaro.rawdhatii.modules.DaySchedule;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import com.norvaro.rawdhatii.R;
import com.norvaro.rawdhatii.model.DaySchedule.DaySchedule;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import java.util.HashMap;

public final class DayScheduleDetailsActivity_
    extends DayScheduleDetailsActivity
    implements HasViews, OnViewChangedListener
{


    private final OnViewChangedNotifier annotationHelper = new OnViewChangedNotifier();
    private final HashMap<Class<?> , Object > dependencies = new HashMap<>();


    /**
     * Runs before super.onCreate, so schedule is already set when the base onCreate runs.
     */
    private void injectBeforeCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        loadScheduleFromIntent();
    }

    /**
     * With no extras, or without the key, schedule keeps its previous value. The stored object is
     * cast to DaySchedule, so any other type under that key throws ClassCastException.
     */
    private void loadScheduleFromIntent() {
        Bundle extras = this.getIntent().getExtras();
        if (extras!= null) {
            if (extras.containsKey("daySchedule")) {
                schedule = ((DaySchedule) extras.getSerializable("daySchedule"));
            }
        }
    }

    /**
     * Same order as the list screen: the notifier is swapped in for registration and the schedule
     * load, restored after super.onCreate, and then the layout is set so that binding and display
     * follow.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousInjector = OnViewChangedNotifier.replaceNotifier(annotationHelper);
        injectBeforeCreate(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousInjector);
        setContentView(R.layout.activity_day_schedule_details);
    }

    @Override
    public void setContentView(int layoutResId) {
        super.setContentView(layoutResId);
        annotationHelper.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams layoutParams) {
        super.setContentView(view, layoutParams);
        annotationHelper.notifyViewChanged(this);
    }

    /**
     * Reloads schedule from the new intent but does not call showScheduleDetails, so the views
     * keep their old content until something redraws them.
     */
    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        loadScheduleFromIntent();
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        annotationHelper.notifyViewChanged(this);
    }

    /**
     * Pair it with withSchedule so that the screen finds its DaySchedule extra.
     */
    public static DayScheduleDetailsActivity_.DetailsIntentBuilder newIntentBuilder(Context context_) {
        return new DayScheduleDetailsActivity_.DetailsIntentBuilder(context_);
    }

    @Override
    public < T extends View > T internalFindViewById(int id) {
        return findViewById(id);
    }

    /**
     * Any of the ten lookups returns null when the current layout lacks that view; such a view is
     * skipped and gets no listener.
     */
    @Override
    public void onViewChanged(HasViews finder) {
        titleView = finder.internalFindViewById(R.id.tvTitle);
        teacherNoteView = finder.internalFindViewById(R.id.tvTeacherNotes);
        View view_toolbar_back = finder.internalFindViewById(R.id.toolbar_back);
        View view_toolbar_daySchedule = finder.internalFindViewById(R.id.toolbar_daySchedule);
        View view_toolbar_activities = finder.internalFindViewById(R.id.toolbar_activities);
        View view_toolbarLogout = finder.internalFindViewById(R.id.toolbarLogout);
        View view_flBtnTrams = finder.internalFindViewById(R.id.flBtnTrams);
        View view_ivTeacherEnrichment = finder.internalFindViewById(R.id.ivTeacherEnrichment);
        View view_ivRawdhatiiEnrichment = finder.internalFindViewById(R.id.ivRawdhatiiEnrichment);
        View view_ivDayActivities = finder.internalFindViewById(R.id.ivDayActivities);
        if (view_toolbar_back!= null) {
            view_toolbar_back.setOnClickListener(new DayScheduleDetailsActivity_ .ClickView_(0));
        }
        if (view_toolbar_daySchedule!= null) {
            view_toolbar_daySchedule.setOnClickListener(new DayScheduleDetailsActivity_ .ClickView_(1));
        }
        if (view_toolbar_activities!= null) {
            view_toolbar_activities.setOnClickListener(new DayScheduleDetailsActivity_ .ClickView_(2));
        }
        if (view_toolbarLogout!= null) {
            view_toolbarLogout.setOnClickListener(new DayScheduleDetailsActivity_ .ClickView_(3));
        }
        if (view_flBtnTrams!= null) {
            view_flBtnTrams.setOnClickListener(new DayScheduleDetailsActivity_ .ClickView_(4));
        }
        if (view_ivTeacherEnrichment!= null) {
            view_ivTeacherEnrichment.setOnClickListener(new DayScheduleDetailsActivity_ .ClickView_(5));
        }
        if (view_ivRawdhatiiEnrichment!= null) {
            view_ivRawdhatiiEnrichment.setOnClickListener(new DayScheduleDetailsActivity_ .ClickView_(6));
        }
        if (view_ivDayActivities!= null) {
            view_ivDayActivities.setOnClickListener(new DayScheduleDetailsActivity_ .ClickView_(7));
        }
        // Both calls run after all views are assigned and after schedule has been read from the
        // intent.
        onInitialize();
        showScheduleDetails();
    }

    /**
     * Maps its id to a handler: 0 goBack, 1 openDaySchedule, 2 openActivitiesList, 3
     * showLogoutDialog, 4 openRecording, 5 openTeacherEnrichment, 6 openEnrichment, 7
     * openProjects; other values do nothing.
     */
    private class ClickView_ implements View.OnClickListener {


        private int id = 0;

        ClickView_(int id) {
            this.id = id;
        }

        public void onClick(View view) {
            switch (id) {
                case 0:
                    goBack();
                    break;
                case 1:
                    openDaySchedule();
                    break;
                case 2:
                    openActivitiesList();
                    break;
                case 3:
                    showLogoutDialog();
                    break;
                case 4:
                    openRecording();
                    break;
                case 5:
                    openTeacherEnrichment();
                    break;
                case 6:
                    openEnrichment();
                    break;
                case 7:
                    openProjects();
                    break;
            }
        }

    }

    public static class DetailsIntentBuilder
        extends ActivityIntentBuilder<DetailsIntentBuilder> {

        private Fragment fragment_;
        private androidx.fragment.app.Fragment fragmentSupport_;

        public DetailsIntentBuilder(Context context) {
            super(context, DayScheduleDetailsActivity_.class);
        }


        /**
         * Prefers the support fragment, then the platform fragment, then an Activity context with
         * the request code. A non-Activity context falls back to startActivity and gets no result.
         * Only the support fragment call leaves out lastOptions.
         */
        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (fragmentSupport_ != null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

        /**
         * The schedule must be Serializable, because loadScheduleFromIntent reads it back with
         * getSerializable under this same key.
         */
        public DayScheduleDetailsActivity_.DetailsIntentBuilder withSchedule(DaySchedule schedule) {
            return super.extra("daySchedule", schedule);
        }

    }

}
