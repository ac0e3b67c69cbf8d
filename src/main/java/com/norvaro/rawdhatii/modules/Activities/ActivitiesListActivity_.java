package com.norvaro.rawdhatii.modules.Activities;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import com.norvaro.rawdhatii.R;
import com.norvaro.rawdhatii.app.MainApplication_;
import com.norvaro.rawdhatii.customViews.recyclerview.NRecyclerView;

import j.a.a.c.c_2;

import java.util.HashMap;

/**
 * Activity subclass that binds the toolbar and list views to ActivitiesListBase, then starts
 * loading through initData.
 */
public final class ActivitiesListActivity_ extends ActivitiesListBase
        implements j.a.a.c.a, j.a.a.c.b_2 {
    private final c_2 viewInjector = new c_2();

    public ActivitiesListActivity_() {
        new HashMap<>();
    }

    /**
     * Runs in onCreate before super.onCreate, while this activity's viewInjector is the current
     * one.
     */
    private void init_(Bundle savedInstanceState) {
        c_2.b(this);
        LayoutInflater inflater = (LayoutInflater) getSystemService("layout_inflater");
        MainApplication_.getInstance();
    }

    /**
     * Any request code passed to g is delivered to ActivitiesListActivity_.
     */
    public static ActivitiesIntentBuilder createIntentBuilder(Context context) {
        return new ActivitiesIntentBuilder(context);
    }

    /**
     * View lookup used by l; it only finds views once a content view has been set.
     */
    @Override
    public <T extends View> T h(int id) {
        return findViewById(id);
    }

    /**
     * Every toolbar view is optional, so each listener is attached only when its id exists in the
     * layout.
     */
    @Override
    public void l(j.a.a.c.a finder) {
        TextView titleView = (TextView) finder.h(R.id.tvTitle);
        recyclerView = (NRecyclerView) finder.h(R.id.nRecyclerView);
        View view_toolbar_back = finder.h(R.id.toolbar_back);
        View view_toolbar_daySchedule = finder.h(R.id.toolbar_daySchedule);
        View view_toolbar_activities = finder.h(R.id.toolbar_activities);
        View view_toolbarLogout = finder.h(R.id.toolbarLogout);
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
        // These run last because initData calls setupList, which dereferences recyclerView
        // assigned above.
        onInitialize();
        initData();
    }

    /**
     * Order matters: make viewInjector current, run init_ and super.onCreate, restore the previous
     * injector, then set the layout.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        c_2 previousViewInjector = c_2.c(viewInjector);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        c_2.c(previousViewInjector);
        setContentView(R.layout.activity_activities_list);
    }


    /**
     * All three setContentView overloads call viewInjector.a after the layout is attached, so
     * lookups see the real views.
     */
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        viewInjector.a(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        viewInjector.a(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        viewInjector.a(this);
    }

    public static class ActivitiesIntentBuilder
            extends j.a.a.a.a<ActivitiesIntentBuilder> {
        private Fragment fragment;
        private androidx.fragment.app.Fragment supportFragment;

        public ActivitiesIntentBuilder(Context context) {
            super(context, ActivitiesListActivity_.class);
        }

        /**
         * Picks the launcher in order: support fragment, platform fragment, Activity context, then
         * any other Context.
         */
        @Override
        public j.a.a.a.e_2 g(int requestCode) {
            if (supportFragment != null) {
                supportFragment.startActivityForResult(b, requestCode);
            } else if (fragment != null) {
                fragment.startActivityForResult(b, requestCode, c);
            } else {
                // Only an Activity can start for result; a plain Context starts without one, so no
                // result comes back.
                if (a_4 instanceof Activity) {
                    ActivityCompat.startActivityForResult(((Activity) a_4), b, requestCode, c);
                } else {
                    a_4.startActivity(b, c);
                }
            }
            return new j.a.a.a.e_2(a_4);
        }
    }
}
