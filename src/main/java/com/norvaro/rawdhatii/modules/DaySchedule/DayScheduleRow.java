/*
 * A list row that shows a schedule's title, start time and end time, and opens the details screen
 * for that schedule when tapped. bind stores the item so that the click handler knows which
 * schedule to open.
 */
package com.norvaro.rawdhatii.modules.DaySchedule;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norvaro.rawdhatii.customViews.recyclerview.NRecyclerAdapter;
import com.norvaro.rawdhatii.customViews.recyclerview.ViewBinder;
import com.norvaro.rawdhatii.customViews.recyclerview.ViewBinderUtils;
import com.norvaro.rawdhatii.model.DaySchedule.DaySchedule;

import app.ui.base.BaseFragment;

public class DayScheduleRow extends LinearLayout implements ViewBinder<Object>,View.OnClickListener {
    TextView titleView,startTimeView,endTimeView;
    DaySchedule schedule;

    public DayScheduleRow(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }
    private void init() {
        // The whole row is the click target.
        setOnClickListener(this);

    }
    @Override
    public void bind(Object schedule, int pos) {
        // The cast expects the adapter to feed only DaySchedule items; any other type throws
        // ClassCastException here.
        this.schedule = (DaySchedule)schedule;
        titleView.setText(this.schedule.getTitle());
        startTimeView.setText(this.schedule.getStartTime());
        endTimeView.setText(this.schedule.getEndTime());
    }

    @Override
    public void onClick(View v) {
        // Uses the schedule from the latest bind, so a recycled row opens whatever it currently
        // shows.
        DayScheduleDetailsActivity_.newIntentBuilder(getContext()).withSchedule(schedule).start();
    }

    @Override
    public void setDataBinder(BaseFragment baseFragment) {
        ViewBinderUtils.bindDataBinder(this,baseFragment);
    }

    @Override
    public void setAdapter(NRecyclerAdapter adapter) {
        ViewBinderUtils.bindAdapter(this, adapter);
    }
}
