/*
 * Concrete list screen that binds views and toolbar clicks onto ActivitiesListBase and then starts
 * its data load. onCreate makes this instance's notifier current while it registers itself as that
 * notifier's listener and while super.onCreate runs, restores the previous notifier, and then sets
 * the layout. Each setContentView overload calls notifyViewChanged, which lands in onViewChanged.
 * onViewChanged looks up the recycler and toolbar views, attaches click handlers, and only then
 * calls onInitialize and initData, because setupList uses recyclerView. The nested builder starts
 * this screen, optionally for a result.
 */
package com.norvaro.rawdhatii.modules.Activities;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.app.ActivityCompat;

import com.norvaro.rawdhatii.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;

public final class ActivitiesListActivity_ extends ActivitiesListBase
        implements HasViews, OnViewChangedListener {
    /**
     * Notifier this activity registers with in init_ and that every setContentView overload fires.
     */
    private final OnViewChangedNotifier viewInjector = new OnViewChangedNotifier();

    private void init_(Bundle savedInstanceState) {
        // Registers with whichever notifier is current, which onCreate has just set to
        // viewInjector.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    /**
     * Any request code passed to startForResult is delivered to ActivitiesListActivity_.
     */
    public static ActivitiesIntentBuilder createIntentBuilder(Context context) {
        return new ActivitiesIntentBuilder(context);
    }

    /**
     * View lookup used by onViewChanged; it only finds views once a content view has been set.
     */
    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews finder) {
        // Must be bound before initData below, because setupList configures this view; toolbar
        // views missing from the layout are skipped by the null checks and get no handler.
        recyclerView = finder.internalFindViewById(R.id.nRecyclerView);
        View view_toolbar_back = finder.internalFindViewById(R.id.toolbar_back);
        View view_toolbar_daySchedule = finder.internalFindViewById(R.id.toolbar_daySchedule);
        View view_toolbar_activities = finder.internalFindViewById(R.id.toolbar_activities);
        View view_toolbarLogout = finder.internalFindViewById(R.id.toolbarLogout);
        if (view_toolbar_back != null) {
            view_toolbar_back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ActivitiesListActivity_.this.goBack();
                }
            });
        }
        if (view_toolbar_daySchedule != null) {
            view_toolbar_daySchedule.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ActivitiesListActivity_.this.openDaySchedule();
                }
            });
        }
        if (view_toolbar_activities != null) {
            view_toolbar_activities.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ActivitiesListActivity_.this.openActivitiesList();
                }
            });
        }
        if (view_toolbarLogout != null) {
            view_toolbarLogout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ActivitiesListActivity_.this.showLogoutDialog();
                }
            });
        }
        // Runs after every view is bound; any later setContentView call repeats the binding and
        // runs both of these again.
        onInitialize();
        initData();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier returns the notifier it displaced, which is put back once super.onCreate
        // has finished.
        OnViewChangedNotifier previousViewInjector = OnViewChangedNotifier.replaceNotifier(viewInjector);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousViewInjector);
        // Setting the layout after the restore still reaches onViewChanged, because setContentView
        // fires viewInjector directly rather than the current notifier.
        setContentView(R.layout.activity_activities_list);
    }


    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        viewInjector.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        viewInjector.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        viewInjector.notifyViewChanged(this);
    }

    public static class ActivitiesIntentBuilder
            extends ActivityIntentBuilder<ActivitiesIntentBuilder> {
        private Fragment fragment;
        private androidx.fragment.app.Fragment supportFragment;

        public ActivitiesIntentBuilder(Context context) {
            super(context, ActivitiesListActivity_.class);
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (supportFragment != null) {
                supportFragment.startActivityForResult(intent, requestCode);
            } else if (fragment != null) {
                fragment.startActivityForResult(intent, requestCode, lastOptions);
            } else {
                if (context instanceof Activity) {
                    ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                } else {
                    context.startActivity(intent, lastOptions);
                }
            }
            return new PostActivityStarter(context);
        }
    }
}
