/*
 * Connects the enrichment list screen to its layout, its intent extras and its toolbar, and offers
 * a builder for starting it. onCreate makes this instance's notifier current, reads the extras
 * into schedule and teacherEnrichment, and runs the parent's onCreate. It then restores the
 * previous notifier and sets the layout. Every setContentView variant notifies the notifier, so
 * onViewChanged looks up the views, attaches the toolbar handlers and finally calls onInitialize
 * and setupViews. setupViews starts loading with schedule and teacherEnrichment, so the extras
 * must already be read when the layout is set.
 */
package com.norvaro.rawdhatii.modules.Enrichment;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.core.app.ActivityCompat;

import com.norvaro.rawdhatii.R;
import com.norvaro.rawdhatii.customViews.recyclerview.NRecyclerView;
import com.norvaro.rawdhatii.model.DaySchedule.DaySchedule;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class EnrichmentListActivity_
        extends EnrichmentListBaseActivity
        implements HasViews, OnViewChangedListener {
    /**
     * Per-instance notifier; listeners registered while it is current are told when a layout is
     * set on this activity.
     */
    private final OnViewChangedNotifier viewInjector = new OnViewChangedNotifier();

    private void init(Bundle savedInstanceState) {
        // Registers with whichever notifier is current, which onCreate has made viewInjector by
        // the time this runs.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        loadIntentExtras();

    }

    private void loadIntentExtras() {
        Intent intent = getIntent();
        // With no extras, or with a key absent, the matching field keeps its value: at first null
        // for schedule and false for teacherEnrichment.
        Bundle extras = intent.getExtras();
        if (extras != null) {
            if (extras.containsKey("daySchedule")) {
                // The schedule arrives as a Serializable under the same key that
                // IntentBuilder.withDaySchedule writes.
                this.schedule = ((DaySchedule) extras.getSerializable("daySchedule"));
            }
            if (extras.containsKey("isTeacherEnrichment")) {
                this.teacherEnrichment = extras.getBoolean("isTeacherEnrichment");
            }
        }
    }

    public static IntentBuilder createBuilder(Context context) {
        return new IntentBuilder(context);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Lets the notifier find views in this activity's content.
        return findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Lookups run only after a layout is set. A toolbar id missing from the layout returns
        // null and that view simply gets no handler.
        this.headerImage = hasViews.internalFindViewById(R.id.ivEnrichment);
        this.recyclerView = hasViews.internalFindViewById(R.id.nRecyclerView);
        View view_toolbarBack = hasViews.internalFindViewById(R.id.toolbar_back);
        View view_toolbarDaySchedule = hasViews.internalFindViewById(R.id.toolbar_daySchedule);
        View view_toolbarActivities = hasViews.internalFindViewById(R.id.toolbar_activities);
        View view_toolbarLogout = hasViews.internalFindViewById(R.id.toolbarLogout);

        if (view_toolbarBack != null) {
            view_toolbarBack.setOnClickListener(new View.OnClickListener() {
                                         @Override
                                         public void onClick(View view) {
                                             EnrichmentListActivity_.this.goBack();
                                         }
                                     }
            );
        }
        if (view_toolbarDaySchedule != null) {
            view_toolbarDaySchedule.setOnClickListener(new View.OnClickListener() {
                                         @Override
                                         public void onClick(View view) {
                                             EnrichmentListActivity_.this.openDaySchedule();
                                         }
                                     }
            );
        }
        if (view_toolbarActivities != null) {
            view_toolbarActivities.setOnClickListener(new View.OnClickListener() {
                                         @Override
                                         public void onClick(View view) {
                                             EnrichmentListActivity_.this.openActivitiesList();
                                         }
                                     }
            );
        }
        if (view_toolbarLogout != null) {
            view_toolbarLogout.setOnClickListener(new View.OnClickListener() {
                                         @Override
                                         public void onClick(View view) {
                                             EnrichmentListActivity_.this.showLogoutDialog();
                                         }
                                     }
            );
        }
        // Called after the fields above are filled, because setupViews uses headerImage and
        // recyclerView.
        onInitialize();
        setupViews();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // viewInjector is current only while init and the parent's onCreate run, so the
        // registration lands on this instance's notifier. The previous notifier is put back
        // afterwards.
        OnViewChangedNotifier previousInjector = OnViewChangedNotifier.replaceNotifier(this.viewInjector);
        init(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousInjector);
        // Setting the layout here triggers onViewChanged through the override below.
        setContentView(R.layout.activity_enrichment_list);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        this.viewInjector.notifyViewChanged(this);
    }

    @Override
    public void setIntent(Intent intent) {
        // A replacement intent is read again, so schedule and teacherEnrichment follow its extras.
        super.setIntent(intent);
        loadIntentExtras();
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams paramLayoutParams) {
        super.setContentView(view, paramLayoutParams);
        this.viewInjector.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        this.viewInjector.notifyViewChanged(this);
    }

    /**
     * Builder for the start intent; withDaySchedule and withTeacherEnrichment write the extras
     * that loadIntentExtras reads.
     */
    public static class IntentBuilder
            extends ActivityIntentBuilder<IntentBuilder> {
        private Fragment fragment;
        private androidx.fragment.app.Fragment supportFragment;

        public IntentBuilder(Context context) {
            super(context, EnrichmentListActivity_.class);
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Starts from the first available source, in this order: support fragment, platform
            // fragment, an Activity context. With a plain Context it falls back to startActivity,
            // so no result comes back.
            if (this.supportFragment != null) {
                this.supportFragment.startActivityForResult(this.intent, requestCode);
            } else if (this.fragment != null) {
                this.fragment.startActivityForResult(this.intent, requestCode, this.lastOptions);
            } else if ((this.context instanceof Activity)) {
                ActivityCompat.startActivityForResult((Activity) this.context, this.intent, requestCode, this.lastOptions);
            } else {
                this.context.startActivity(this.intent, this.lastOptions);
            }
            return new PostActivityStarter(this.context);
        }

        public IntentBuilder withDaySchedule(DaySchedule paramDaySchedule) {
            return super.extra("daySchedule", paramDaySchedule);
        }

        public IntentBuilder withTeacherEnrichment(boolean paramBoolean) {
            return super.extra("isTeacherEnrichment", paramBoolean);
        }
    }
}
