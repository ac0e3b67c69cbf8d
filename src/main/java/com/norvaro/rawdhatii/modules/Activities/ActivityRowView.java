/*
 * Row for one TActivity in the activities list. bind shows the activity's image, its name and
 * whether it has been solved, and a tap opens the solve screen for it. The solve screen is started
 * for a result with SolveActivitiesActivity.requestCode, the code that
 * ActivitiesListBase.onActivityResult checks before reloading when the row's context is that list
 * activity. The image, title and status views are filled in by ActivitiesRow_ and must be set
 * before bind.
 */
package com.norvaro.rawdhatii.modules.Activities;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.norvaro.rawdhatii.R;
import com.norvaro.rawdhatii.Utils.AppUtils;
import com.norvaro.rawdhatii.customViews.recyclerview.NRecyclerAdapter;
import com.norvaro.rawdhatii.customViews.recyclerview.ViewBinder;
import com.norvaro.rawdhatii.customViews.recyclerview.ViewBinderUtils;
import com.norvaro.rawdhatii.model.TActivity;
import com.norvaro.rawdhatii.modules.SolveActivities.SolveActivitiesActivity;
import com.norvaro.rawdhatii.modules.SolveActivities.SolveActivitiesActivity_;

import app.ui.base.BaseFragment;

public class ActivityRowView extends LinearLayout implements ViewBinder<Object>, View.OnClickListener {


    SimpleDraweeView image;
    TextView title;
    TextView status;

    /**
     * Last item given to bind, and the one onClick sends; it stays null until the first bind.
     */
    TActivity activity;


    public ActivityRowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initClick();
    }


    private void initClick() {
        setOnClickListener(this);
    }

    @Override
    public void bind(Object item, int position) {
        // Items must be TActivity; anything else throws on this cast.
        activity = ((TActivity) item);
        if (!TextUtils.isEmpty(activity.getSubjectImage()))
            image.setImageURI(AppUtils.toSchoolUrl(activity.getSubjectImage()));
        else
            image.setActualImageResource(R.drawable.ic_activities_test_image);
        title.setText(activity.getName());
        // An activity counts as solved if it is solved by writing and has answer text, or if it
        // has a file path. For example, a by-writing activity with no answer but a file path still
        // shows as solved, and one with neither shows as not solved.
        if(activity.getSolvingType()== TActivity.ActivitySolvingType.ByWriting.getIntValue() &&  !TextUtils.isEmpty(activity.getAnswerText())){
            status.setText("تم حل النشاط");
            status.setTextColor(getResources().getColor(R.color.solve_color));
        }
        else if(!TextUtils.isEmpty(activity.getFilePath())){
            status.setText("تم حل النشاط");
            status.setTextColor(getResources().getColor(R.color.solve_color));
        }else {
            status.setText("لم يتم حل النشاط");
            status.setTextColor(getResources().getColor(R.color.not_solve_color));
        }
    }


    @Override
    public void onClick(View v) {
        SolveActivitiesActivity_.intentBuilder(getContext())
                .setTActivity(activity)
                .startForResult(SolveActivitiesActivity.requestCode);
    }

    @Override
    public void setDataBinder(BaseFragment dataBinder) {
        ViewBinderUtils.bindDataBinder(this, dataBinder);
    }

    @Override
    public void setAdapter(NRecyclerAdapter adapter) {
        ViewBinderUtils.bindAdapter(this, adapter);
    }
}
