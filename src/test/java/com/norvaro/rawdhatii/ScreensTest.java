/*
 * Covers the home screen, activities list, day schedule and projects list against the stub server,
 * and provides the list helpers that MediaTest also uses. rows waits until the adapter holds the
 * expected data, then measures and lays the RecyclerView out at a fixed size so its row views
 * exist for getChildAt. The tests check row texts, status labels and the intent each tap or
 * toolbar button starts, including a wrong school, an unreachable server and offline reloading.
 */
package com.norvaro.rawdhatii;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.norvaro.rawdhatii.customViews.recyclerview.NRecyclerView;
import com.norvaro.rawdhatii.modules.Activities.ActivitiesListActivity_;
import com.norvaro.rawdhatii.modules.DaySchedule.DayScheduleActivity_;
import com.norvaro.rawdhatii.modules.DaySchedule.DayScheduleDetailsActivity_;
import com.norvaro.rawdhatii.modules.Enrichment.EnrichmentListActivity_;
import com.norvaro.rawdhatii.modules.Home.HomeActivity_;
import com.norvaro.rawdhatii.modules.Projects.ProjectsListActivity_;
import com.norvaro.rawdhatii.modules.SolveActivities.SolveActivitiesActivity_;

import org.junit.Test;

/** Home, the activities list, the day schedule and the projects list. */
public class ScreensTest extends ServerTest {

    static RecyclerView list(Activity screen) {
        // The scrolling list is the RecyclerView held inside the custom NRecyclerView with id
        // nRecyclerView.
        return ((NRecyclerView) screen.findViewById(R.id.nRecyclerView)).recyclerView;
    }

    /** Waits for the list to show that many rows (0: its empty view) and lays them out. */
    static RecyclerView rows(Activity screen, int count) {
        RecyclerView list = list(screen);
        // Both conditions are needed, because getData counts real items while getItemCount
        // includes the single empty-view row. Count 0 waits for zero data and one item; count 3
        // waits for three of each.
        waitUntil(() -> ((com.norvaro.rawdhatii.customViews.recyclerview.NRecyclerAdapter<?>) list.getAdapter()).getData().size() == count
                && list.getAdapter().getItemCount() == Math.max(count, 1));
        // A fixed 1080 by 4000 px layout creates child views for the rows. The tests read at most
        // eight rows and expect all of them to fit at this height.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list;
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void homeShowsTheSchoolAndOpensTheDayScheduleAndActivities() {
        // loginAsParent returns the intent it started for Home, so Home is built from that exact
        // intent.
        HomeActivity_ home = start(HomeActivity_.class, loginAsParent());
        assertEquals("روضة الأزهار", ((TextView) home.findViewById(R.id.tvSchoolName)).getText().toString());
        home.findViewById(R.id.classes_layout).performClick();
        assertEquals(DayScheduleActivity_.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        home.findViewById(R.id.activities_layout).performClick();
        assertEquals(ActivitiesListActivity_.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        // The toolbar back button finishes Home.
        home.findViewById(R.id.toolbar_back).performClick();
        assertTrue(home.isFinishing());
    }

    @Test
    public void activitiesListShowsSolvedStatusAndOpensSolve() {
        loginAsParent();
        ActivitiesListActivity_ screen = start(ActivitiesListActivity_.class, new Intent());
        // Three activities are expected: rows 0 and 2 show the unsolved and solved status texts.
        RecyclerView list = rows(screen, 3);
        assertEquals("ارسم عائلتك", text(list.getChildAt(0), R.id.tvTitle));
        assertEquals("لم يتم حل النشاط", text(list.getChildAt(0), R.id.tvStatus));
        assertEquals("تم حل النشاط", text(list.getChildAt(2), R.id.tvStatus));
        list.getChildAt(1).performClick();
        // Solving is started for a result, so it is read from the for-result queue, not from
        // getNextStartedActivity.
        Intent solve = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(SolveActivitiesActivity_.class.getName(), solve.getComponent().getClassName());
        screen.findViewById(R.id.toolbar_daySchedule).performClick();
        assertEquals(DayScheduleActivity_.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void activitiesListShowsTheFailedStatusMessageAndNoData() {
        loginAsParent();
        // Overwriting the saved school id makes the request carry an unknown school. The server's
        // status message is then expected as a dialog before the empty list.
        com.norvaro.rawdhatii.app.BaseApplication.preferences.getSchoolIdEncrypted().put("another-school");
        ActivitiesListActivity_ screen = start(ActivitiesListActivity_.class, new Intent());
        dialogWith("المدرسة غير صحيحة");
        RecyclerView list = rows(screen, 0);
        assertEquals("لا توجد بيانات", text(list.getChildAt(0), R.id.text));
    }

    @Test
    public void unreachableServerShowsNoData() {
        loginAsParent();
        // With the server stopped, no dialog is awaited; the list just settles on its empty view.
        server.stop();
        ActivitiesListActivity_ screen = start(ActivitiesListActivity_.class, new Intent());
        RecyclerView list = rows(screen, 0);
        assertEquals("لا توجد بيانات", text(list.getChildAt(0), R.id.text));
    }

    @Test
    public void dayScheduleShowsTodaysLessonsAndRefetchesATappedDay() {
        loginAsParent();
        DayScheduleActivity_ screen = start(DayScheduleActivity_.class, new Intent());
        RecyclerView list = rows(screen, 3);
        assertEquals("الحروف العربية", text(list.getChildAt(0), R.id.tv_title));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.today_layout).getVisibility());
        // The month label must end with the current Hijri year, computed the same way with
        // java.time's HijrahDate in the system zone.
        java.time.chrono.HijrahDate hijri = java.time.chrono.HijrahDate.now(java.time.ZoneId.systemDefault());
        assertTrue(((TextView) screen.findViewById(R.id.month_name)).getText().toString()
                .endsWith(" " + hijri.get(java.time.temporal.ChronoField.YEAR)));

        android.view.ViewGroup week = screen.findViewById(R.id.weekCalendar);
        org.joda.time.DateTime tomorrow = org.joda.time.DateTime.now().plusDays(1);
        // Scans the week strip's labels for tomorrow's day of the month and taps the first match.
        for (int i = 0; i < week.getChildCount(); i++) {
            if (((TextView) week.getChildAt(i)).getText().toString().equals(String.valueOf(tomorrow.getDayOfMonth()))) {
                week.getChildAt(i).performClick();
                break;
            }
        }
        // Tomorrow is expected to hold one lesson, and the today marker is hidden for a day other
        // than today.
        list = rows(screen, 1);
        assertEquals("القصة", text(list.getChildAt(0), R.id.tv_title));
        assertEquals(View.GONE, screen.findViewById(R.id.today_layout).getVisibility());
        list.getChildAt(0).performClick();
        Intent details = shadowOf(screen).getNextStartedActivity();
        assertEquals(DayScheduleDetailsActivity_.class.getName(), details.getComponent().getClassName());
        // The details screen gets the tapped lesson as a serializable DaySchedule extra.
        assertEquals("القصة", ((com.norvaro.rawdhatii.model.DaySchedule.DaySchedule) details.getSerializableExtra("daySchedule")).getTitle());
    }

    @Test
    public void hijriMonthAndDateOfAKnownDay() {
        loginAsParent();
        DayScheduleActivity_ screen = start(DayScheduleActivity_.class, new Intent());
        // Setting selectedDate directly and calling updateDateViews makes the labels come from a
        // fixed date instead of today. The 3rd of September 2024 is expected to show day 30 of
        // Safar 1446, on a Tuesday.
        screen.selectedDate = new org.joda.time.DateTime(2024, 9, 3, 10, 0);
        screen.updateDateViews();
        assertEquals("صفَر 1446", ((TextView) screen.findViewById(R.id.month_name)).getText().toString());
        assertEquals("30 صفَر 1446", ((TextView) screen.findViewById(R.id.tvDate)).getText().toString());
        assertEquals("الثلاثاء", ((TextView) screen.findViewById(R.id.day_name)).getText().toString());
    }

    @Test
    public void projectsListShowsTheLecturesProjectsAndOpensSolve() throws Exception {
        loginAsParent();
        Intent intent = ProjectsListActivity_.intentBuilder(org.robolectric.RuntimeEnvironment.getApplication())
                .withSchedule(DetailsTest.schedule("{\"title\":\"t\",\"lectureId_Enc\":\"lec-1\"}")).get();
        ProjectsListActivity_ screen = start(ProjectsListActivity_.class, intent);
        RecyclerView list = rows(screen, 2);
        assertEquals("مشروع الحروف", text(list.getChildAt(0), R.id.tv_title));
        list.getChildAt(1).performClick();
        assertEquals(SolveActivitiesActivity_.class.getName(), shadowOf(screen).getNextStartedActivityForResult().intent.getComponent().getClassName());

        // A second screen opened with no server and no active network still lists the same two
        // projects, so they are loaded without the network.
        server.stop();
        shadowOf(screen.getSystemService(android.net.ConnectivityManager.class)).setActiveNetworkInfo(null);
        ProjectsListActivity_ offline = start(ProjectsListActivity_.class, intent);
        assertEquals("مشروع الحروف", text(rows(offline, 2).getChildAt(0), R.id.tv_title));
    }
}
