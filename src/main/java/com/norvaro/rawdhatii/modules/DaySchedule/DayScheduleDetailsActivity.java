/*
 * Shows one day-schedule entry and sends the user from it to its virtual class, its projects and
 * its enrichment lists. The schedule field must be set before showScheduleDetails or any open
 * method runs. Only showScheduleDetails checks it for null, and when it is missing the screen
 * offers nothing but a way back. With a schedule, the title is shown and the teacher note is
 * fetched asynchronously; the note view is filled from the network callback. Each open method
 * checks that the ids it needs are non-empty, shows a fixed message when they are not, and
 * otherwise starts the next screen with the schedule.
 */
package com.norvaro.rawdhatii.modules.DaySchedule;

import android.text.TextUtils;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.norvaro.rawdhatii.R;
import com.norvaro.rawdhatii.Utils.AppUtils;
import com.norvaro.rawdhatii.Utils.ArabicDateFormatter;
import com.norvaro.rawdhatii.helper.ApiClient;
import com.norvaro.rawdhatii.helper.DialogBuilder;
import com.norvaro.rawdhatii.model.ActivityBaseModel;
import com.norvaro.rawdhatii.model.DaySchedule.DaySchedule;
import com.norvaro.rawdhatii.modules.Enrichment.EnrichmentListActivity_;
import com.norvaro.rawdhatii.modules.Projects.ProjectsListActivity_;

import java.util.Date;

import app.framework.core.classroom.VirtualClassLauncher;
import app.network.ApiCallback;
import app.network.api.ApiService;
import app.ui.base.BaseActivity;

import retrofit2.Call;
import retrofit2.Response;

public class DayScheduleDetailsActivity extends BaseActivity {
    /**
     * Entry being displayed; every method below reads it, and only showScheduleDetails tests it
     * for null.
     */
    DaySchedule schedule;

    TextView titleView, teacherNoteView;

    public void showScheduleDetails() {

        // A missing schedule gets an error dialog whose confirm button calls onBackPressed, so the
        // user leaves the screen instead of staying on empty views.
        if (schedule == null) {
            DialogBuilder dialogBuilder = DialogBuilder.create();
            dialogBuilder.setTitleText(getResources().getString(R.string.error_occured));
            dialogBuilder.setContentText(getString(R.string.program_not_found));
            dialogBuilder.setConfirmText(getString(R.string.go_back));
            dialogBuilder.setConfirmListener(new Runnable() {
                @Override
                public void run() {
                    DayScheduleDetailsActivity.this.onBackPressed();
                }
            });
            dialogBuilder.setDialogType(SweetAlertDialog.ERROR_TYPE);
            dialogBuilder.show();
        } else {
            titleView.setText(schedule.getTitle());
            loadTeacherNote();
        }
    }

    private void loadTeacherNote() {
        // TextUtils.isEmpty treats null and empty alike. Without a lecture id no request is made
        // and a fixed message replaces the note.
        if (!TextUtils.isEmpty(schedule.getLectureId_Enc())) {
            // The loading indicator started here is hidden in both callbacks, so every finished
            // request ends it.
            showLoading();
            ApiClient.createService().create(ApiService.class)
                    .getTeacherNote(schedule.getLectureId_Enc())
                    .enqueue(new ApiCallback<ActivityBaseModel>() {
                        @Override
                        public void onFailure(Call<ActivityBaseModel> call, Throwable t) {
                            super.onFailure(call, t);
                            hideProgressDialog();
                            // On failure the note view gets the same fixed text as an empty reply.
                            teacherNoteView.setText("لا يوجد تعليمات من المعلم ");
                        }

                        @Override
                        public void onResponse(Call<ActivityBaseModel> call, Response<ActivityBaseModel> response) {
                            super.onResponse(call, response);
                            hideProgressDialog();
                            // A null body or an empty note falls back to the fixed text, so the
                            // view is never left blank after a reply.
                            if (response.body() != null && !TextUtils.isEmpty(response.body().getTeacherNote())) {
                                teacherNoteView.setText(response.body().getTeacherNote());
                            } else
                                teacherNoteView.setText("لا يوجد تعليمات من المعلم ");
                        }
                    });
        } else teacherNoteView.setText("لم يتم إعداد الدرس من قبل المعلم");
    }

    protected void openRecording() {
        String startTime = "";
        // An ended class is refused before any date parsing or URL lookup.
        if (schedule.IsScheduleEnd()) {
            AppUtils.showMessage("الدرس الإفتراضي قد انتهى");
            return;
        }
        // Only a class that has not started gets a start-time text, built from both parsed dates
        // by AppUtils.getLessonTime. For a running class startTime stays empty.
        if (!schedule.IsScheduleStart()) {
            Date startDate = ArabicDateFormatter
                    .parseDate(schedule.getStartDate(), "yyyy-MM-dd'T'HH:mm:ss");
            Date endDate = ArabicDateFormatter
                    .parseDate(schedule.getEndDate(), "yyyy-MM-dd'T'HH:mm:ss");

            startTime = AppUtils.getLessonTime(startDate, endDate);
        }
        // When getClassType() returns 3 the student URL is opened; for every other type the
        // recording URL is opened.
        String path = (schedule.getClassType() == 3) ? schedule.getStudentUrl() : schedule.getRecordingUrl();
        // An empty or null chosen URL stops the launch with a message.
        if (TextUtils.isEmpty(path)) {
            AppUtils.showMessage("لم يتم اعداد الدرس الإفتراضي ");
            return;
        }
        VirtualClassLauncher.launch(this, path, startTime);
    }

    protected void openProjects() {
        // Projects need only the lecture id.
        if (TextUtils.isEmpty(schedule.getLectureId_Enc())) {
            AppUtils.showMessage("لم يتم إعداد الدرس من قبل المعلم");
            return;
        }
        ProjectsListActivity_.intentBuilder(this).withSchedule(schedule).start();
    }

    protected void openEnrichment() {
        // Both the lesson content id and the lecture id must be non-empty, and if either is empty
        // the message is shown. Passing false makes EnrichmentListBaseActivity load lesson
        // contents.
        if (!(TextUtils.isEmpty(schedule.getLessonContentId_Enc()) ||
                TextUtils.isEmpty(schedule.getLectureId_Enc()))) {
            EnrichmentListActivity_.createBuilder(this).withTeacherEnrichment(false)
                    .withDaySchedule(schedule).start();
        } else {
            AppUtils.showMessage("لم يتم إعداد الدرس من قبل المعلم");
        }
    }

    protected void openTeacherEnrichment() {
        // Only the lecture id is checked because the teacher-activities request sends only that
        // id. Passing true makes the list load teacher activities.
        if (TextUtils.isEmpty(schedule.getLectureId_Enc())) {
            AppUtils.showMessage("لم يتم إعداد الدرس من قبل المعلم");
            return;
        }
        EnrichmentListActivity_.createBuilder(this).withTeacherEnrichment(true)
                .withDaySchedule(schedule).start();
    }
}
