/*
 * Shows a three-column grid of enrichment items for one schedule, loading either teacher
 * activities or lesson contents depending on teacherEnrichment. setupViews builds the grid,
 * creates only the adapter for the chosen mode, attaches it and calls loadData; pull-to-refresh
 * calls loadData again through onRefresh. Each load clears the list, shows the loader and fills
 * the adapter from the network callback. When the call fails or returns no items, the adapter gets
 * an empty-state message instead. schedule and teacherEnrichment must be set before setupViews,
 * because both the adapter choice and the request arguments come from them.
 */
package com.norvaro.rawdhatii.modules.Enrichment;

import android.text.TextUtils;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.norvaro.rawdhatii.R;
import com.norvaro.rawdhatii.Utils.AppUtils;
import com.norvaro.rawdhatii.app.Constants;
import com.norvaro.rawdhatii.customViews.recyclerview.NRecyclerAdapter;
import com.norvaro.rawdhatii.customViews.recyclerview.NRecyclerView;
import com.norvaro.rawdhatii.helper.ApiClient;
import com.norvaro.rawdhatii.model.ActivityBaseModel;
import com.norvaro.rawdhatii.model.ContentBaseModel;
import com.norvaro.rawdhatii.model.DaySchedule.DaySchedule;
import com.norvaro.rawdhatii.model.TContent;
import com.norvaro.rawdhatii.model.TTeacherActivity;

import app.network.ApiCallback;
import app.network.api.ApiService;
import app.ui.base.BaseActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

public class EnrichmentListBaseActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener  {

    DaySchedule schedule;
    /**
     * Fixes the mode when setupRecycler runs; only the adapter for that mode is created, and the
     * other stays null.
     */
    boolean teacherEnrichment;

    ImageView headerImage;

    NRecyclerView recyclerView;

    NRecyclerAdapter<TTeacherActivity> teacherAdapter;
    NRecyclerAdapter<TContent> contentAdapter;

    public void setupViews() {
        setupRecycler();
        // Header image follows the mode.
        headerImage.setImageResource(teacherEnrichment ? R.drawable.ic_teacher_enrichment : R.drawable.ic_rawdhatii_enrichment);
    }

    public void loadTeacherActivities() {
        // Old items are cleared before the request so they do not show while the new list loads.
        recyclerView.showLoading();
        teacherAdapter.setList(null);

        ApiClient.createService().create(ApiService.class)
                .getActivities(schedule.getLectureId_Enc())
                .enqueue(new ApiCallback<ActivityBaseModel>() {
                    @Override
                    public void onFailure(Call<ActivityBaseModel> call, Throwable t) {
                        super.onFailure(call, t);
                        recyclerView.hideLoading();
                        // A failed call ends with the empty-state message and no items.
                        teacherAdapter.setEmptyMessage(getResources().getString(R.string.no_data));
                        teacherAdapter.setList(null);
                    }

                    @Override
                    public void onResponse(Call<ActivityBaseModel> call, Response<ActivityBaseModel> response) {
                        super.onResponse(call, response);

                        recyclerView.hideLoading();

                        ActivityBaseModel activityBaseModel = response.body();
                        // A reply whose status is not successful shows the server's message or a
                        // fixed fallback text. The list is still read from the same body
                        // afterwards.
                        if (activityBaseModel != null && activityBaseModel.getStatus() != null) {
                            if (!activityBaseModel.getStatus().isSuccess()) {
                                if (!TextUtils.isEmpty(activityBaseModel.getStatus().getMessage())) {
                                    AppUtils.showMessage(activityBaseModel.getStatus().getMessage());
                                } else
                                    AppUtils.showMessage("حدث خطأ");
                            }
                        }
                        // A null body, or a null or empty list, leads to the empty-state message;
                        // otherwise the list goes to the adapter unchanged.
                        List<TTeacherActivity> myList = (activityBaseModel != null) ? activityBaseModel.getResourceList() : null;
                        if (myList == null || myList.size() == 0) {
                            teacherAdapter.setEmptyMessage(getResources().getString(R.string.no_data));
                            teacherAdapter.setList(null);
                        } else teacherAdapter.setList(myList);
                    }
                });
    }


    public void loadContents() {
        // The lesson content id is sent under LessonId and the lecture id under lectureId.
        Map<String, String> options = new HashMap<>();
        options.put("LessonId", schedule.getLessonContentId_Enc());
        options.put("lectureId", schedule.getLectureId_Enc());

        recyclerView.showLoading();
        contentAdapter.setList(null);

        ApiClient.createService().create(ApiService.class)
                .getContent(options)
                .enqueue(new ApiCallback<ContentBaseModel>() {
                    @Override
                    public void onFailure(Call<ContentBaseModel> call, Throwable t) {
                        super.onFailure(call, t);
                        recyclerView.hideLoading();
                        contentAdapter.setEmptyMessage(getResources().getString(R.string.no_data));
                        contentAdapter.setList(null);
                    }

                    @Override
                    public void onResponse(Call<ContentBaseModel> call, Response<ContentBaseModel> response) {
                        super.onResponse(call, response);
                        recyclerView.hideLoading();

                        ContentBaseModel contentBaseModel = response.body();
                        if (contentBaseModel != null && contentBaseModel.getStatus() != null) {
                            if (!contentBaseModel.getStatus().isSuccess()) {
                                if (!TextUtils.isEmpty(contentBaseModel.getStatus().getMessage())) {
                                    AppUtils.showMessage(contentBaseModel.getStatus().getMessage());
                                } else
                                    AppUtils.showMessage("حدث خطأ");
                            }
                        }
                        // Example: a body with two items and a lesson path gives the adapter three
                        // items, with the lesson first. With a path but no list, a new one-item
                        // list is created.
                        List<TContent> myList = (contentBaseModel != null) ? contentBaseModel.getList() : null;
                        // the lesson's own file is shown as the first item
                        if (contentBaseModel != null && !TextUtils.isEmpty(contentBaseModel.getLessonHtmlpath())) {
                            TContent lessonContent = new TContent();
                            lessonContent.setLinkOrPath(contentBaseModel.getLessonHtmlpath());
                            lessonContent.setTitle(contentBaseModel.getLessonTitle());
                            lessonContent.setId(contentBaseModel.getLessonId());
                            // The lesson entry carries the PDF activity type code and the body's
                            // thumbnail.
                            lessonContent.setActivityTypeCode(Constants.ActivityTypeCodeFromIEN.PDF.getCode());
                            lessonContent.setThumbnail(contentBaseModel.getThumbnail());

                            if (myList == null) {
                                myList = new ArrayList<>();
                            }
                            // Index 0 places the lesson in the grid's full-width first cell.
                            myList.add(0, lessonContent);
                        }
                        if (myList == null || myList.size() == 0) {
                            contentAdapter.setEmptyMessage(getResources().getString(R.string.no_data));
                            contentAdapter.setList(null);
                        } else contentAdapter.setList(myList);
                    }
                });
    }

    public void loadData() {
        // The mode picks the request; each request uses only its own adapter.
        if (teacherEnrichment)
            loadTeacherActivities();
        else
            loadContents();
    }

    public void setupRecycler() {
        // Example with 7 items: item 0 takes all 3 spans and every later item takes 1, giving one
        // wide row and then two rows of three.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        // the first item spans the whole row
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return position == 0 ? 3 : 1;
            }
        });
        if (teacherEnrichment) {
            // Both modes use the same row layout and fade-in animation.
            teacherAdapter = new NRecyclerAdapter<>(R.layout.row_enrichment_list);
            teacherAdapter.setAnimationWithDefault(BaseQuickAdapter.AnimationType.AlphaIn);
        }else{
            contentAdapter = new NRecyclerAdapter<>(R.layout.row_enrichment_list);
            contentAdapter.setAnimationWithDefault(BaseQuickAdapter.AnimationType.AlphaIn);
        }
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setAdapter(teacherEnrichment ? teacherAdapter:contentAdapter);
        // Registers this activity as the refresh listener, so a pull ends in onRefresh.
        recyclerView.setUpWithRefresh(this);

        // The first load starts only after the adapter is attached, so the callbacks always have
        // an adapter to fill.
        loadData();
    }

    @Override
    public void onRefresh() {
        // Refresh repeats the current mode's request, which clears the list first.
        loadData();
    }
}
