/*
 * A clickable list row that shows one activity's name and a status icon chosen by the row's
 * position. A subclass assigns its views before bind() is used. A click opens the solving screen
 * for the bound activity for a result, and ProjectsBaseActivity uses that result to refresh the
 * list.
 */
package com.norvaro.rawdhatii.modules.Projects;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.ui.base.BaseFragment;

import com.norvaro.rawdhatii.R;
import com.norvaro.rawdhatii.customViews.recyclerview.NRecyclerAdapter;
import com.norvaro.rawdhatii.customViews.recyclerview.ViewBinder;
import com.norvaro.rawdhatii.customViews.recyclerview.ViewBinderUtils;
import com.norvaro.rawdhatii.model.TActivity;
import com.norvaro.rawdhatii.modules.SolveActivities.SolveActivitiesActivity;
import com.norvaro.rawdhatii.modules.SolveActivities.SolveActivitiesActivity_;

public class ActivityRowView extends LinearLayout implements ViewBinder<Object>, View.OnClickListener {
    /**
     * Assigned by ProjectsRow_ after inflation; bind() needs both to be set.
     */
    ImageView statusIcon;
    TextView titleView;
    TActivity activity;

    public ActivityRowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setOnClickListener(this);
    }

    @Override
    public void bind(Object item, int position) {
        // The item must be a TActivity, or the cast throws.
        activity = (TActivity) item;
        titleView.setText(activity.getName());
        // Position 1 uses st2, position 2 uses st3, and every other position, such as 0 or 5, uses
        // st1.
        if (position == 1)
            statusIcon.setImageResource(R.drawable.ic_activities_st2);
        else if (position == 2)
            statusIcon.setImageResource(R.drawable.ic_activities_st3);
        else
            statusIcon.setImageResource(R.drawable.ic_activities_st1);

    }


    @Override
    public void onClick(View v) {


        // Uses the activity from the last bind(); a click before any bind passes null.
        SolveActivitiesActivity_.intentBuilder(getContext()).setTActivity(activity).startForResult(SolveActivitiesActivity.requestCode);
    }

    @Override
    public void setDataBinder(BaseFragment fragment) {
        // Both binder hooks hand this view straight to ViewBinderUtils.
        ViewBinderUtils.bindDataBinder(this, fragment);
    }

    @Override
    public void setAdapter(NRecyclerAdapter adapter) {
        ViewBinderUtils.bindAdapter(this, adapter);
    }
}
