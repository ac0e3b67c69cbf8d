package com.norvaro.rawdhatii.modules.Projects;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.core.app.ActivityCompat;

import com.norvaro.rawdhatii.R;
import com.norvaro.rawdhatii.app.MainApplication_;
import com.norvaro.rawdhatii.customViews.recyclerview.NRecyclerView;
import com.norvaro.rawdhatii.model.DaySchedule.DaySchedule;

import j.a.a.c.c_2;

import java.util.HashMap;

public final class ProjectsListActivity_ extends ProjectsBaseActivity
        implements j.a.a.c.a, j.a.a.c.b_2 {

	private final c_2 injector = new c_2();
	public ProjectsListActivity_() {
		new HashMap<>();
	}
	private void initState(Bundle savedInstanceState) {
		c_2.b(this);
		LayoutInflater layoutInflater = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE));
		MainApplication_.getInstance();
		loadScheduleExtra();
	}
	private void loadScheduleExtra() {
		Bundle extras_ = getIntent().getExtras();
		if (extras_!= null) {
			if (extras_.containsKey("daySchedule")) {
			  schedule = ((DaySchedule) extras_.getSerializable("daySchedule"));
			}
		}
	}
	public static IntentBuilder intentBuilder(Context context) {
		return new IntentBuilder(context);
	}
	@Override
	public <T extends View> T h(int id) {
		return findViewById(id);
	}
	@Override
	public void l(j.a.a.c.a finder) {
		ImageView logo = ((ImageView) finder.h(R.id.ivLogo));
		recyclerView = ((NRecyclerView) finder.h(R.id.nRecyclerView));
		View view_back = finder.h(R.id.toolbar_back);
		View view_daySchedule = finder.h(R.id.toolbar_daySchedule);
		View view_activities = finder.h(R.id.toolbar_activities);
		View view_logout = finder.h(R.id.toolbarLogout);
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
		onInitialize();
		setUp();
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		final c_2 previousInjector = c_2.c(injector);
		initState(savedInstanceState);
		super.onCreate(savedInstanceState);
		c_2.c(previousInjector);
		setContentView(R.layout.activity_projects_list);
	}
	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
		injector.a(this);
	}
	@Override
	public void setIntent(Intent newIntent) {
		super.setIntent(newIntent);
		loadScheduleExtra();
	}
	@Override
	public void setContentView(View view, ViewGroup.LayoutParams params) {
		super.setContentView(view, params);
		injector.a(this);
	}
	@Override
	public void setContentView(View view) {
		super.setContentView(view);
		injector.a(this);
	}
	public static class IntentBuilder
			extends
				j.a.a.a.a<IntentBuilder> {
		private Fragment fragment;
		private androidx.fragment.app.Fragment supportFragment;
		public IntentBuilder(Context context) {
			super((context), ProjectsListActivity_.class);
		}
		@Override
		public j.a.a.a.e_2 g(int requestCode) {
			if (supportFragment!= null) {
				supportFragment.startActivityForResult(b, requestCode);
			} else {
				if (fragment!= null) {
					fragment.startActivityForResult(b, requestCode, c);
				} else {
					if ((a_4) instanceof Activity) {
						ActivityCompat.startActivityForResult(((Activity) a_4), b, requestCode, c);
					} else {
						((Context) a_4).startActivity(b, c);
					}
				}
			}
			return new j.a.a.a.e_2(a_4);
		}
		public ProjectsListActivity_.IntentBuilder withSchedule(DaySchedule schedule) {
			super.a("daySchedule", schedule);
			return this;
		}
	}
}
