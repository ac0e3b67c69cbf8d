/*
 * Home screen activity that finds HomeBaseActivity's views and attaches its click handlers.
 * onCreate installs its own OnViewChangedNotifier around init_ and super.onCreate, so this
 * activity registers on that notifier, then restores the previous one and sets the layout. Each
 * setContentView override notifies the listener, and onViewChanged then assigns the fields,
 * attaches the listeners and calls onInitialize and setupViews. IntentBuilder_ starts the activity
 * and picks the starter for results.
 */
package com.norvaro.rawdhatii.modules.Home;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import com.norvaro.rawdhatii.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class HomeActivity_ extends HomeBaseActivity
        implements HasViews, OnViewChangedListener {

    /**
     * Holds this activity's view-change listeners; it is notified after every setContentView call.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    /**
     * Registration goes to whichever notifier is current when this runs, which onCreate has just
     * set to onViewChangedNotifier_.
     */
    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    public static HomeActivity_.IntentBuilder_ builder(Context context) {
        return new HomeActivity_.IntentBuilder_(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier returns the notifier it replaces, so it can be put back afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier
                .replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Restores the earlier notifier, so anything created later does not register on this
        // activity's notifier.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set after super.onCreate, so onViewChanged finds the inflated views and
        // the setup runs once the base activity is created.
        setContentView(R.layout.activity_home);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    /**
     * The lookup onViewChanged uses, passed through to findViewById.
     */
    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Assigns the base class fields; a view missing from the layout leaves its field null.
        schoolName = hasViews.internalFindViewById(R.id.tvSchoolName);
        contentFrame = hasViews.internalFindViewById(R.id.main_content);
        View view_toolbarBack = hasViews.internalFindViewById(R.id.toolbar_back);
        View view_toolbarDaySchedule = hasViews.internalFindViewById(R.id.toolbar_daySchedule);
        View view_toolbarActivities = hasViews.internalFindViewById(R.id.toolbar_activities);
        View view_toolbarLogout = hasViews.internalFindViewById(R.id.toolbarLogout);
        View view_layoutClasses = hasViews.internalFindViewById(R.id.classes_layout);
        View view_layoutActivities = hasViews.internalFindViewById(R.id.activities_layout);

        // Each listener is attached only when its view is present in the layout.
        if (view_toolbarBack != null) {
            view_toolbarBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    goBack();
                }

            });
        }

        if (view_toolbarDaySchedule != null) {
            view_toolbarDaySchedule.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    openDaySchedule();
                }

            });
        }

        if (view_toolbarActivities != null) {
            view_toolbarActivities.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    openActivitiesList();
                }

            });
        }

        if (view_toolbarLogout != null) {
            view_toolbarLogout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showLogoutDialog();
                }
            });
        }

        if (view_layoutClasses != null) {
            view_layoutClasses.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onClassesLayoutClick();
                }
            });
        }

        if (view_layoutActivities != null) {
            view_layoutActivities.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onActivitiesLayoutClick();
                }
            });
        }

        // Runs only after the fields above are assigned, because setupViews reads schoolName and
        // contentFrame.
        onInitialize();
        setupViews();
    }

    /**
     * Builds the intent for this activity; when a fragment is set, the result goes to that
     * fragment.
     */
    public static class IntentBuilder_ extends ActivityIntentBuilder<IntentBuilder_> {

        private Fragment fragment_;
        private androidx.fragment.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, HomeActivity_.class);
        }

        /**
         * Starts through the support fragment first, then the platform fragment, then the
         * activity. A context that is not an Activity cannot receive a result, so it falls back to
         * a plain startActivity.
         */
        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (fragmentSupport_ != null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_ != null) {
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
