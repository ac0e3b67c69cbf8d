/*
 * Binds the schedule list screen's views into the fields inherited from DayScheduleActivity, hooks
 * up its toolbar buttons, and then starts the screen through onInitialize and initialize. onCreate
 * registers this object with its own OnViewChangedNotifier before the layout is set. Each
 * setContentView overload notifies that helper, and the helper calls onViewChanged. IntentBuilder
 * opens this screen from a fragment or from any context.
 */
package com.norvaro.rawdhatii.modules.DaySchedule;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import com.norvaro.rawdhatii.R;
import com.norvaro.rawdhatii.customViews.recyclerview.NRecyclerView;

import java.util.HashMap;

import noman.weekcalendar.WeekCalendar;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class DayScheduleActivity_
    extends DayScheduleActivity
    implements HasViews, OnViewChangedListener
{


    /**
     * Holds the listener registered in injectBeforeCreate; calling notifyViewChanged on it is what
     * triggers onViewChanged.
     */
    private final OnViewChangedNotifier annotationHelper = new OnViewChangedNotifier();
    private final HashMap<Class<?> , Object > dependencies = new HashMap<>();


    private void injectBeforeCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    /**
     * The notifier is swapped in around injectBeforeCreate and super.onCreate so that registration
     * lands in annotationHelper, and the previous notifier is then restored. setContentView comes
     * last, so views are bound and initialize runs only after the base onCreate has finished.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousInjector = OnViewChangedNotifier.replaceNotifier(annotationHelper);
        injectBeforeCreate(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousInjector);
        setContentView(R.layout.activity_day_schedule_list);
    }

    /**
     * Each call reruns onViewChanged, so a second setContentView would bind the views again and
     * call initialize again.
     */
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

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        annotationHelper.notifyViewChanged(this);
    }

    /**
     * Entry point for opening this screen; startForResult below decides what launches it.
     */
    public static DayScheduleActivity_.IntentBuilder newIntentBuilder(Context context_) {
        return new DayScheduleActivity_.IntentBuilder(context_);
    }

    @Override
    public < T extends View > T internalFindViewById(int id) {
        return findViewById(id);
    }

    /**
     * Views are looked up in the current layout; a toolbar view that the layout lacks comes back
     * null and simply gets no click listener.
     */
    @Override
    public void onViewChanged(HasViews finder) {
        monthNameView = finder.internalFindViewById(R.id.month_name);
        dayNameView = finder.internalFindViewById(R.id.day_name);
        todayLayout = finder.internalFindViewById(R.id.today_layout);
        dateView = finder.internalFindViewById(R.id.tvDate);
        weekCalendar = finder.internalFindViewById(R.id.weekCalendar);
        recyclerView = finder.internalFindViewById(R.id.nRecyclerView);
        View view_toolbar_back = finder.internalFindViewById(R.id.toolbar_back);
        View view_toolbar_daySchedule = finder.internalFindViewById(R.id.toolbar_daySchedule);
        View view_toolbar_activities = finder.internalFindViewById(R.id.toolbar_activities);
        View view_toolbarLogout = finder.internalFindViewById(R.id.toolbarLogout);
        if (view_toolbar_back!= null) {
            view_toolbar_back.setOnClickListener(new DayScheduleActivity_ .ClickView_(0));
        }
        if (view_toolbar_daySchedule!= null) {
            view_toolbar_daySchedule.setOnClickListener(new DayScheduleActivity_ .ClickView_(1));
        }
        if (view_toolbar_activities!= null) {
            view_toolbar_activities.setOnClickListener(new DayScheduleActivity_ .ClickView_(2));
        }
        if (view_toolbarLogout!= null) {
            view_toolbarLogout.setOnClickListener(new DayScheduleActivity_ .ClickView_(3));
        }
        // onInitialize runs before initialize, and both run after every field above is assigned,
        // so initialize can use the views.
        onInitialize();
        initialize();
    }

    /**
     * Routes a click to an inherited handler by the int given at construction: 0 goes back, 1
     * opens the day schedule, 2 opens the activities list and 3 shows the logout dialog; any other
     * value does nothing.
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
            }
        }

    }

    public static class IntentBuilder
        extends ActivityIntentBuilder<IntentBuilder> {

        private Fragment fragment_;
        private androidx.fragment.app.Fragment fragmentSupport_;

        public IntentBuilder(Context context) {
            super(context, DayScheduleActivity_.class);
        }


        /**
         * Launch order: the support fragment first, then the platform fragment, then an Activity
         * context with the request code. Any other context uses plain startActivity, so no result
         * comes back to it. The support fragment path passes no launch options.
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

    }

}
