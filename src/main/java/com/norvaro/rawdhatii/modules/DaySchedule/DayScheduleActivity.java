/*
 * Shows a week strip for picking a date, labels the chosen day with its Hijri date and weekday,
 * and lists that day's schedule as fetched from the server. initialize sets selectedDate to now
 * when it is unset, builds the list and then the calendar. The calendar step calls
 * updateDateViews, which ends in fetchSchedule, so the adapter must already exist by then. Every
 * date tap and every swipe-to-refresh runs fetchSchedule again for the current selectedDate.
 * DayScheduleActivity_ assigns the view fields before it calls initialize.
 */
package com.norvaro.rawdhatii.modules.DaySchedule;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.norvaro.rawdhatii.R;
import com.norvaro.rawdhatii.Utils.AppUtils;
import com.norvaro.rawdhatii.app.BaseApplication;
import com.norvaro.rawdhatii.customViews.recyclerview.NRecyclerAdapter;
import com.norvaro.rawdhatii.customViews.recyclerview.NRecyclerView;
import com.norvaro.rawdhatii.helper.ApiClient;
import com.norvaro.rawdhatii.model.DaySchedule.DaySchedule;
import com.norvaro.rawdhatii.model.DaySchedule.DayScheduleBaseModel;

import app.network.ApiCallback;
import app.network.api.ApiService;
import app.ui.base.BaseActivity;

import java.time.LocalDate;
import java.time.chrono.HijrahDate;
import java.time.temporal.ChronoField;
import java.util.List;

import noman.weekcalendar.WeekCalendar;
import noman.weekcalendar.listener.OnDateClickListener;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.joda.time.DateTime;
import org.joda.time.DateTimeConstants;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

public class DayScheduleActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Left as is by initialize if already set, and replaced on each calendar tap.
     */
    public DateTime selectedDate;

    NRecyclerAdapter<DaySchedule> adapter;
    TextView monthNameView, dayNameView, todayLayout, dateView;

    WeekCalendar weekCalendar;

    NRecyclerView recyclerView;
    /**
     * Must keep exactly twelve entries, because every Hijri month number is used to index it.
     */
    String[] monthNames = {"\u0645\u064f\u062d\u0631\u0651\u064e\u0645", "\u0635\u0641\u064e\u0631",
            "\u0631\u0628\u064a\u0639 \u0627\u0644\u0623\u0648\u0644", "\u0631\u0628\u064a\u0639 \u0627\u0644\u0622\u062e\u0631",
            "\u062c\u0645\u0627\u062f\u064a \u0627\u0644\u0623\u0648\u0644", "\u062c\u0645\u0627\u062f\u064a \u0627\u0644\u0622\u062e\u0631",
            "\u0631\u064e\u062c\u0628", "\u0634\u064e\u0639\u0628\u0627\u0646", "\u0631\u064e\u0645\u0636\u0627\u0646",
            "\u0634\u0648\u0651\u0627\u0644", "\u0630\u0648 \u0627\u0644\u0642\u0650\u0639\u062f\u0629",
            "\u0630\u0648 \u0627\u0644\u062d\u0650\u062c\u0651\u0629"};

    /**
     * The click listener only updates selectedDate and reruns updateDateViews; the final call
     * fills the header and loads data for the starting date.
     */
    private void setupCalendar() {
        weekCalendar.setSelectedDate(selectedDate);
        weekCalendar.setOnDateClickListener(new OnDateClickListener() {
            @Override
            public void onDateClick(DateTime dateTime) {
                selectedDate = dateTime;
                updateDateViews();
            }
        });
        updateDateViews();
    }

    /**
     * Besides returning the weekday label, this shows todayLayout only when selectedDate matches
     * today's day, month and year; the time of day is ignored.
     */
    private String updateDayName() {
        DateTime todayDate = DateTime.now();
        if (selectedDate.getDayOfMonth() == todayDate.getDayOfMonth() && selectedDate.getMonthOfYear() == todayDate.getMonthOfYear() &&
                selectedDate.getYear() == todayDate.getYear()) {
            todayLayout.setVisibility(View.VISIBLE);
        } else {
            todayLayout.setVisibility(View.GONE);
        }
        if (selectedDate.getDayOfWeek() == DateTimeConstants.SUNDAY) {
            return "الاحد";
        } else if (selectedDate.getDayOfWeek() == DateTimeConstants.MONDAY) {
            return "الاثنين";
        } else if (selectedDate.getDayOfWeek() == DateTimeConstants.TUESDAY) {
            return "الثلاثاء";
        } else if (selectedDate.getDayOfWeek() == DateTimeConstants.WEDNESDAY) {
            return "الاربعاء";
        } else if (selectedDate.getDayOfWeek() == DateTimeConstants.THURSDAY) {
            return "الخميس";
        } else if (selectedDate.getDayOfWeek() == DateTimeConstants.FRIDAY) {
            return "الجمعة";
        } else if (selectedDate.getDayOfWeek() == DateTimeConstants.SATURDAY) {
            return "السبت";
        } else {
            return "";
        }
    }

    public void initialize() {
        if (selectedDate == null) {
            selectedDate = DateTime.now();
        }
        setupRecyclerView();
        setupCalendar();
    }

    /**
     * The list is cleared and the loading state shown before the request goes out; each callback
     * hides the loading state again.
     */
    public void fetchSchedule() {
        JSONObject obj = new JSONObject();
        try {
            obj.put("SchoolId_Enc", BaseApplication.preferences.getSchoolId().get());
            obj.put("RoleId", BaseApplication.preferences.getRoleId().get());
            obj.put("ClassRoomId", -1);
            // The date is sent as day-month-year joined by hyphens, with day and month passed
            // through AppUtils.twoDigits; a null selectedDate leaves the key out.
            if (selectedDate != null) {
                obj.put("SchedulDateTime", AppUtils.twoDigits(selectedDate.getDayOfMonth()) + "-" + AppUtils.twoDigits(selectedDate.getMonthOfYear()) + "-" + selectedDate.getYear());
            }
        } catch (JSONException e) {
            // A JSONException is only logged; the request is still sent with whatever keys were
            // put before it.
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), obj.toString());
        recyclerView.showLoading();
        adapter.setList(null);
        ApiClient.createService().create(ApiService.class).postDaySchedule(body).enqueue(new ApiCallback<DayScheduleBaseModel>() {

            @Override
            public void onFailure(Call<DayScheduleBaseModel> call, Throwable t) {
                // A network failure leaves an empty list that shows the no_data string.
                super.onFailure(call, t);
                recyclerView.hideLoading();
                adapter.setEmptyMessage(getResources().getString(R.string.no_data));
                adapter.setList(null);
            }

            @Override
            public void onResponse(Call<DayScheduleBaseModel> call, Response<DayScheduleBaseModel> response) {
                super.onResponse(call, response);
                recyclerView.hideLoading();
                DayScheduleBaseModel body = response.body();
                // A status that is present and unsuccessful shows the server's message, or a fixed
                // fallback text when that message is empty; a missing status counts as no error
                // here.
                if (body != null && body.getStatus() != null && !body.getStatus().isSuccess()) {
                    if (!TextUtils.isEmpty(body.getStatus().getMessage())) {
                        AppUtils.showMessage(body.getStatus().getMessage());
                    } else {
                        AppUtils.showMessage("حدث خطأ");
                    }
                }
                // Rows are still taken from the body after an error status, so a body that carries
                // both a failure and rows shows the rows.
                List<DaySchedule> daySchedules;
                if (body != null) {
                    daySchedules = body.getDaySchedule();
                } else {
                    daySchedules = null;
                }
                // A null body, a null list and an empty list all end in the same no_data empty
                // state.
                if (daySchedules != null && daySchedules.size() != 0) {
                    adapter.setList(daySchedules);
                } else {
                    adapter.setEmptyMessage(getResources().getString(R.string.no_data));
                    adapter.setList(null);
                }
            }
        });
    }

    /**
     * setUpWithRefresh wires swipe-to-refresh to this activity, so pulling the list calls
     * onRefresh.
     */
    public void setupRecyclerView() {
        adapter = new NRecyclerAdapter<>(R.layout.row_day_schedule_list);
        adapter.setAnimationWithDefault(BaseQuickAdapter.AnimationType.AlphaIn);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        recyclerView.setUpWithRefresh(this);
    }

    /**
     * Joda's year, month and day are copied into a java.time LocalDate so that HijrahDate can
     * convert it. The header gets "month year" and dateView gets "day month year", both in the
     * Hijri calendar, and then the schedule reloads.
     */
    public void updateDateViews() {
        // The Hijri month minus one indexes monthNames, so it lies between 0 and 11.
        HijrahDate hijriDate = HijrahDate.from(LocalDate.of(selectedDate.getYear(), selectedDate.getMonthOfYear(), selectedDate.getDayOfMonth()));
        monthNameView.setText(monthNames[hijriDate.get(ChronoField.MONTH_OF_YEAR) - 1] + " " + hijriDate.get(ChronoField.YEAR));
        dayNameView.setText(updateDayName());
        dateView.setText(hijriDate.get(ChronoField.DAY_OF_MONTH) + " " + monthNames[hijriDate.get(ChronoField.MONTH_OF_YEAR) - 1] + " " + hijriDate.get(ChronoField.YEAR));
        fetchSchedule();
    }

    /**
     * Reloads for the date already selected; the date itself does not change.
     */
    @Override
    public void onRefresh() {
        fetchSchedule();
    }
}
