/*
 * Lists the projects of one day schedule in a recycler view that can be refreshed. setUp()
 * configures the adapter and triggers the first load. fetchActivities asks the API for the
 * projects of the schedule's lecture and the current user, and runs again on swipe refresh and
 * when the solving screen returns RESULT_OK. A subclass must assign schedule and recyclerView
 * before setUp() runs.
 */
package com.norvaro.rawdhatii.modules.Projects;

import android.content.Intent;
import android.text.TextUtils;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.network.ApiCallback;
import app.network.api.ApiService;
import app.ui.base.BaseActivity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.norvaro.rawdhatii.R;
import com.norvaro.rawdhatii.Utils.AppUtils;
import com.norvaro.rawdhatii.app.BaseApplication;
import com.norvaro.rawdhatii.customViews.recyclerview.NRecyclerAdapter;
import com.norvaro.rawdhatii.customViews.recyclerview.NRecyclerView;
import com.norvaro.rawdhatii.helper.ApiClient;
import com.norvaro.rawdhatii.model.ActivityBaseModel;
import com.norvaro.rawdhatii.model.DaySchedule.DaySchedule;
import com.norvaro.rawdhatii.model.TActivity;
import com.norvaro.rawdhatii.modules.SolveActivities.SolveActivitiesActivity;

import java.util.List;

import retrofit2.Response;

public class ProjectsBaseActivity extends BaseActivity
        implements SwipeRefreshLayout.OnRefreshListener {

    NRecyclerView recyclerView;
    NRecyclerAdapter<TActivity> adapter;

    /**
     * Comes from the launching intent; fetchActivities dereferences it, so it must be set before
     * the first load.
     */
    DaySchedule schedule;


    public void setUp() {

        setupRecycler();
    }

    public void fetchActivities() {

        recyclerView.showLoading();
        // Clearing the list first keeps stale rows off screen while a reload runs.
        adapter.setList(null);
        ApiClient
                .createService().create(ApiService.class).getProjects(schedule.getLectureId_Enc(), BaseApplication.preferences.getUserIdEncrypted().get()).enqueue(new ApiCallback<ActivityBaseModel>() {
            @Override
            public void onFailure(retrofit2.Call<ActivityBaseModel> call, Throwable t) {
                // A network failure shows the no-data message over an empty list.
                super.onFailure(call, t);
                recyclerView.hideLoading();
                adapter.setEmptyMessage(getResources().getString(R.string.no_data));
                adapter.setList(null);
            }

            @Override
            public void onResponse(retrofit2.Call<ActivityBaseModel> call, Response<ActivityBaseModel> response) {
                super.onResponse(call, response);
                recyclerView.hideLoading();

                ActivityBaseModel activityBaseModel = response.body();
                // A status that is present but unsuccessful shows the server's message, or a
                // generic one when that is empty; any rows returned with it are still listed
                // below.
                if (activityBaseModel != null && activityBaseModel.getStatus() != null && !activityBaseModel.getStatus().isSuccess()) {
                    if (!TextUtils.isEmpty(activityBaseModel.getStatus().getMessage()))
                        AppUtils.showMessage(activityBaseModel.getStatus().getMessage());
                    else
                        AppUtils.showMessage("حدث خطأ");
                }

                List<TActivity> data = activityBaseModel != null ? activityBaseModel.getList() : null;
                // A null body, a null list and an empty list all end in the no-data message.
                if (data != null && data.size() != 0)
                    adapter.setList(data);
                else {
                    adapter.setEmptyMessage(getResources().getString(R.string.no_data));
                    adapter.setList(null);
                }
            }
        });

    }


    public void setupRecycler() {
        adapter = new NRecyclerAdapter<>(R.layout.row_projects_list);
        adapter.setAnimationWithDefault(BaseQuickAdapter.AnimationType.AlphaIn);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        // Registers this activity as the refresh listener, so a swipe calls onRefresh.
        recyclerView.setUpWithRefresh(this);
        // The first load happens during setup, so schedule must already be known.
        fetchActivities();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == SolveActivitiesActivity.requestCode && resultCode == RESULT_OK) {
            // recyclerView is set only once the layout has been bound, so a result that arrives
            // earlier is ignored.
            if (recyclerView != null)
                onRefresh();
        }
    }

    @Override
    public void onRefresh() {
        fetchActivities();

    }
}
