/*
 * Concrete projects screen that binds the layout views and the daySchedule extra into
 * ProjectsBaseActivity's fields. onCreate installs its own OnViewChangedNotifier, registers this
 * activity and reads the extra before super.onCreate, restores the previous notifier, then sets
 * the layout. Each setContentView overload fires notifyViewChanged, which calls onViewChanged.
 * That method finds the recycler view, wires the four toolbar buttons, then calls onInitialize and
 * setUp, which starts the first load. IntentBuilder stores the schedule under the same daySchedule
 * key that loadScheduleExtra reads.
 */
package com.norvaro.rawdhatii.modules.Projects;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.app.ActivityCompat;

import com.norvaro.rawdhatii.R;
import com.norvaro.rawdhatii.model.DaySchedule.DaySchedule;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;

public final class ProjectsListActivity_ extends ProjectsBaseActivity
        implements HasViews, OnViewChangedListener {

	/**
	 * Notifier owned by this instance; it notifies its registered views from setContentView.
	 */
	private final OnViewChangedNotifier injector = new OnViewChangedNotifier();
	private void initState(Bundle savedInstanceState) {
		// Registers with whichever notifier is current, which onCreate has just set to injector.
		OnViewChangedNotifier.registerOnViewChangedListener(this);
		loadScheduleExtra();
	}
	private void loadScheduleExtra() {
		Bundle extras_ = getIntent().getExtras();
		if (extras_!= null) {
			// A missing extra leaves schedule unset, and the first load dereferences it.
			if (extras_.containsKey("daySchedule")) {
			  schedule = ((DaySchedule) extras_.getSerializable("daySchedule"));
			}
		}
	}
	public static IntentBuilder intentBuilder(Context context) {
		return new IntentBuilder(context);
	}
	@Override
	public <T extends View> T internalFindViewById(int id) {
		return findViewById(id);
	}
	@Override
	public void onViewChanged(HasViews finder) {
		recyclerView = finder.internalFindViewById(R.id.nRecyclerView);
		View view_back = finder.internalFindViewById(R.id.toolbar_back);
		View view_daySchedule = finder.internalFindViewById(R.id.toolbar_daySchedule);
		View view_activities = finder.internalFindViewById(R.id.toolbar_activities);
		View view_logout = finder.internalFindViewById(R.id.toolbarLogout);
		// Each toolbar view is optional; a layout without it just gets no handler.
		if (view_back!= null) {
			view_back.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					ProjectsListActivity_.this.goBack();
				}
			});
		}
		if (view_daySchedule!= null) {
			view_daySchedule.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					ProjectsListActivity_.this.openDaySchedule();
				}
			});
		}
		if (view_activities!= null) {
			view_activities.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					ProjectsListActivity_.this.openActivitiesList();
				}
			});
		}
		if (view_logout!= null) {
			view_logout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					ProjectsListActivity_.this.showLogoutDialog();
				}
			});
		}
		// Runs after the recycler view is assigned, because setUp loads data into it; initState
		// has already read the schedule.
		onInitialize();
		setUp();
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Swapping the notifier around initState sends the registration to this instance's
		// injector.
		final OnViewChangedNotifier previousInjector = OnViewChangedNotifier.replaceNotifier(injector);
		initState(savedInstanceState);
		super.onCreate(savedInstanceState);
		OnViewChangedNotifier.replaceNotifier(previousInjector);
		// Setting the layout here triggers the view binding and, with it, the first load.
		setContentView(R.layout.activity_projects_list);
	}
	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
		// Every setContentView variant notifies, so setting a layout again re-binds the views and
		// reloads the list.
		injector.notifyViewChanged(this);
	}
	@Override
	public void setIntent(Intent newIntent) {
		super.setIntent(newIntent);
		// A replacement intent re-reads the schedule; the list is not reloaded until the next
		// refresh.
		loadScheduleExtra();
	}
	@Override
	public void setContentView(View view, ViewGroup.LayoutParams params) {
		super.setContentView(view, params);
		injector.notifyViewChanged(this);
	}
	@Override
	public void setContentView(View view) {
		super.setContentView(view);
		injector.notifyViewChanged(this);
	}
	public static class IntentBuilder
			extends
				ActivityIntentBuilder<IntentBuilder> {
		private Fragment fragment;
		private androidx.fragment.app.Fragment supportFragment;
		public IntentBuilder(Context context) {
			super((context), ProjectsListActivity_.class);
		}
		@Override
		public PostActivityStarter startForResult(int requestCode) {
			// Order of choice: support fragment, then framework fragment, then an Activity
			// context; any other context starts the screen without a result.
			if (supportFragment!= null) {
				supportFragment.startActivityForResult(intent, requestCode);
			} else {
				if (fragment!= null) {
					fragment.startActivityForResult(intent, requestCode, lastOptions);
				} else {
					if ((context) instanceof Activity) {
						ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
					} else {
						((Context) context).startActivity(intent, lastOptions);
					}
				}
			}
			return new PostActivityStarter(context);
		}
		public ProjectsListActivity_.IntentBuilder withSchedule(DaySchedule schedule) {
			// Stored under daySchedule, the key that loadScheduleExtra reads back with
			// getSerializable.
			super.extra("daySchedule", schedule);
			return this;
		}
	}
}
