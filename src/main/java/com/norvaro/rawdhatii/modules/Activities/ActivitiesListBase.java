/*
 * Loads the current activities for the stored school and user from the server into a
 * swipe-to-refresh recycler list. initData calls setupList, which creates the adapter, attaches it
 * and a linear layout to recyclerView, registers this class as the refresh listener and makes the
 * first request. onRefresh and a successful return from the solve screen repeat that request.
 * recyclerView must already be assigned by a subclass before initData runs, and adapter must exist
 * before any request.
 */
package com.norvaro.rawdhatii.modules.Activities;

import android.content.Intent;
import android.text.TextUtils;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.norvaro.rawdhatii.R;
import com.norvaro.rawdhatii.Utils.AppUtils;
import com.norvaro.rawdhatii.app.BaseApplication;
import com.norvaro.rawdhatii.customViews.recyclerview.NRecyclerAdapter;
import com.norvaro.rawdhatii.customViews.recyclerview.NRecyclerView;
import com.norvaro.rawdhatii.helper.ApiClient;
import com.norvaro.rawdhatii.model.ActivityBaseModel;
import com.norvaro.rawdhatii.model.TActivity;
import com.norvaro.rawdhatii.modules.SolveActivities.SolveActivitiesActivity;

import app.network.ApiCallback;
import app.network.api.ApiService;
import app.ui.base.BaseActivity;

import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

public class ActivitiesListBase extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Assigned by the subclass's view binding; every method here dereferences it.
     */
    NRecyclerView recyclerView;


    NRecyclerAdapter<TActivity> adapter;


    public void initData() {

        setupList();
    }


    public void requestActivities() {
        // Fixed filter values are sent: first page, status Current, empty search, SubjectId -1 and
        // type 0, while school and user come from stored preferences. A JSONException is only
        // printed, so the request still goes out with the fields added before it.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("SchoolId_Enc", BaseApplication.preferences.getSchoolIdEncrypted().get());
            jsonObject.put("SubjectId", -1);
            jsonObject.put("UId", BaseApplication.preferences.getUserId().get());
            jsonObject.put("pageNumber", 1);
            jsonObject.put("searchByStatus", "Current");
            jsonObject.put("searchInput", "");
            jsonObject.put("type", 0);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        // Shows the loader and empties the list before the call, so earlier rows are not shown
        // while waiting.
        recyclerView.showLoading();
        adapter.setList(null);
        ApiClient.createService().create(ApiService.class).
                getDashboardStudentList(body)
                .enqueue(new ApiCallback<ActivityBaseModel>() {
                    @Override
                    public void onFailure(Call<ActivityBaseModel> call, Throwable t) {
                        super.onFailure(call, t);
                        recyclerView.hideLoading();
                        // A failed call shows the no-data message rather than an error.
                        adapter.setEmptyMessage(getResources().getString(R.string.no_data));
                        adapter.setList(null);
                    }

                    @Override
                    public void onResponse(Call<ActivityBaseModel> call, Response<ActivityBaseModel> response) {
                        super.onResponse(call, response);
                        recyclerView.hideLoading();
                        ActivityBaseModel model = response.body();
                        // A body whose status is not success shows the server's message, or a
                        // fixed fallback text when that message is empty, and the code still goes
                        // on to read the results.
                        if (model != null && model.getStatus()!=null && !model.getStatus().isSuccess()) {
                            if (!TextUtils.isEmpty(model.getStatus().getMessage()))
                                AppUtils.showMessage(model.getStatus().getMessage());
                            else
                                AppUtils.showMessage("حدث خطأ");
                        }
                        List<TActivity> activityList = null;
                        if (model != null) {
                            activityList = model.getResults();
                        }
                        // A null body, a null result list and an empty list all end in the same
                        // no-data state.
                        if (activityList == null || activityList.size() == 0) {
                            adapter.setEmptyMessage(getResources().getString(R.string.no_data));
                            adapter.setList(null);
                        } else
                            adapter.setList(activityList);
                    }
                });
    }


    public void setupList() {
        // A new adapter is made on each call, replacing any earlier one.
        adapter = new NRecyclerAdapter<>(R.layout.row_activities_list);
        adapter.setAnimationWithDefault(BaseQuickAdapter.AnimationType.AlphaIn);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        recyclerView.setUpWithRefresh(this);
        requestActivities();
    }


    /**
     * The null check skips the reload if views were never bound.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reload the list once an activity has been solved
        if (requestCode == SolveActivitiesActivity.requestCode && resultCode == RESULT_OK && recyclerView != null) {
            onRefresh();
        }
    }

    @Override
    public void onRefresh() {
        // Reached from the refresh gesture registered through setUpWithRefresh(this) and from
        // onActivityResult.
        requestActivities();
    }
}
