/*
 * Robolectric tests of the schedule details screen and of DaySchedule's clock checks, run on the
 * ServerTest base. Schedules are built from JSON through Jackson, with start and end dates set a
 * given number of minutes from now. Each screen is opened with its schedule in the intent. The
 * tests click the virtual class, projects and enrichment buttons and check either the started
 * intent or the message dialog. They also cover the teacher-note fallbacks and the
 * missing-schedule error.
 */
package com.norvaro.rawdhatii;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.widget.TextView;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.norvaro.rawdhatii.model.DaySchedule.DaySchedule;
import com.norvaro.rawdhatii.modules.DaySchedule.DayScheduleDetailsActivity_;
import com.norvaro.rawdhatii.modules.Enrichment.EnrichmentListActivity_;
import com.norvaro.rawdhatii.modules.Projects.ProjectsListActivity_;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/** The schedule details screen and the rules it rests on. */
public class DetailsTest extends ServerTest {

    static DaySchedule schedule(String json) throws Exception {
        return new ObjectMapper().readValue(json, DaySchedule.class);
    }

    /** A schedule whose class starts and ends the given minutes from now. */
    static DaySchedule lesson(String lecture, String lesson, int classType, int startsIn, int endsIn) throws Exception {
        // The text this pattern writes carries no zone. A schedule built here therefore lands at
        // the intended offset from now only if the parsing side reads it in this same zone.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("Asia/Riyadh"));
        // Example: startsIn -30 and endsIn 60 give a class that began 30 minutes ago and ends in
        // an hour, so IsScheduleStart is true and IsScheduleEnd is false. Both URLs are set on
        // every schedule built here, so classType alone decides which one openRecording uses.
        return schedule("{\"title\":\"الحروف العربية\",\"lectureId_Enc\":\"" + lecture + "\",\"lessonContentId_Enc\":\"" + lesson
                + "\",\"classType\":" + classType + ",\"studentUrl\":\"http://127.0.0.1/live\",\"recordingUrl\":\"http://127.0.0.1/recording\""
                + ",\"startDate\":\"" + format.format(new Date(System.currentTimeMillis() + startsIn * 60_000L))
                + "\",\"endDate\":\"" + format.format(new Date(System.currentTimeMillis() + endsIn * 60_000L)) + "\"}");
    }

    private DayScheduleDetailsActivity_ open(DaySchedule schedule) {
        // The schedule rides in the intent made by the generated builder. A plain Intent without
        // it gives the null-schedule path tested below.
        return start(DayScheduleDetailsActivity_.class,
                DayScheduleDetailsActivity_.newIntentBuilder(RuntimeEnvironment.getApplication()).withSchedule(schedule).get());
    }

    @Test
    public void detailsShowTitleAndTeacherNoteAndOpenTheClassAndLists() throws Exception {
        loginAsParent();
        // Gives the package manager an activity for a VIEW of the live URL, so an external open of
        // that link has something to resolve to.
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse("http://127.0.0.1/live"));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(view, browser);

        // Class type 3, started 30 minutes ago and ending in an hour, passes both of
        // openRecording's clock checks and picks studentUrl. That is why the launched data is the
        // live URL and not the recording.
        DayScheduleDetailsActivity_ screen = open(lesson("lec-1", "lesson-1", 3, -30, 60));
        assertEquals("الحروف العربية", ((TextView) screen.findViewById(R.id.tvTitle)).getText().toString());
        // The note comes back from the server for lec-1 asynchronously, so the test waits for the
        // text instead of reading it once.
        waitUntil(() -> "أحضروا الألوان".equals(((TextView) screen.findViewById(R.id.tvTeacherNotes)).getText().toString()));

        screen.findViewById(R.id.flBtnTrams).performClick();
        assertEquals("http://127.0.0.1/live", shadowOf(screen).getNextStartedActivity().getDataString());
        screen.findViewById(R.id.ivTeacherEnrichment).performClick();
        Intent teacher = shadowOf(screen).getNextStartedActivity();
        assertEquals(EnrichmentListActivity_.class.getName(), teacher.getComponent().getClassName());
        // Each getBooleanExtra is given the opposite of the expected value as its default, so a
        // missing extra fails the check. The teacher button must set the flag true, and the next
        // button must set it false.
        assertTrue(teacher.getBooleanExtra("isTeacherEnrichment", false));
        screen.findViewById(R.id.ivRawdhatiiEnrichment).performClick();
        assertFalse(shadowOf(screen).getNextStartedActivity().getBooleanExtra("isTeacherEnrichment", true));
        screen.findViewById(R.id.ivDayActivities).performClick();
        assertEquals(ProjectsListActivity_.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void teacherNoteFallbacks() throws Exception {
        loginAsParent();
        // With an empty lecture id, loadTeacherNote sends no request and sets the not-prepared
        // text at once, so no wait is needed.
        DayScheduleDetailsActivity_ noLecture = open(lesson("", "", 1, -30, 60));
        assertEquals("لم يتم إعداد الدرس من قبل المعلم", ((TextView) noLecture.findViewById(R.id.tvTeacherNotes)).getText().toString());
        // With lec-2 the request is sent but no note comes back, so the screen waits on the
        // fallback text, trailing space included.
        DayScheduleDetailsActivity_ noNote = open(lesson("lec-2", "", 1, -30, 60));
        waitUntil(() -> "لا يوجد تعليمات من المعلم ".equals(((TextView) noNote.findViewById(R.id.tvTeacherNotes)).getText().toString()));
    }

    @Test
    public void missingScheduleShowsTheErrorThatGoesBack() {
        loginAsParent();
        // A plain Intent carries no schedule, so showScheduleDetails shows the error dialog.
        // Confirming it calls onBackPressed, which finishes the screen.
        DayScheduleDetailsActivity_ screen = start(DayScheduleDetailsActivity_.class, new Intent());
        confirm(dialogWith("لم يتم العثور على البرنامج"));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void virtualClassBranches() throws Exception {
        loginAsParent();
        // Ended an hour ago, so openRecording stops at the IsScheduleEnd check before looking at
        // any URL.
        DayScheduleDetailsActivity_ ended = open(lesson("lec-1", "", 3, -120, -60));
        ended.findViewById(R.id.flBtnTrams).performClick();
        dialogWith("الدرس الإفتراضي قد انتهى");

        // Starts in two hours, so IsScheduleStart is false and a lesson time text is built.
        // VirtualClassLauncher shows that text instead of opening the link, which leaves no
        // started activity.
        DayScheduleDetailsActivity_ later = open(lesson("lec-1", "", 1, 120, 180));
        later.findViewById(R.id.flBtnTrams).performClick();
        dialogWith("هذا الدرس يبدأ");
        assertEquals(null, shadowOf(later).getNextStartedActivity());

        // With no dates and no URLs, the schedule counts as started and not ended. Class type 3
        // then picks the absent studentUrl, which gives the not-set-up message.
        DaySchedule noUrl = schedule("{\"title\":\"t\",\"lectureId_Enc\":\"lec-1\",\"classType\":3}");
        DayScheduleDetailsActivity_ unset = open(noUrl);
        unset.findViewById(R.id.flBtnTrams).performClick();
        dialogWith("لم يتم اعداد الدرس الإفتراضي");
    }

    @Test
    public void listsRefuseWithoutLectureOrLesson() throws Exception {
        loginAsParent();
        // An empty lecture id refuses both the projects list and teacher enrichment.
        DayScheduleDetailsActivity_ screen = open(lesson("", "", 1, -30, 60));
        screen.findViewById(R.id.ivDayActivities).performClick();
        dialogWith("لم يتم إعداد الدرس من قبل المعلم").dismiss();
        screen.findViewById(R.id.ivTeacherEnrichment).performClick();
        dialogWith("لم يتم إعداد الدرس من قبل المعلم").dismiss();
        // A lecture id alone is enough for teacher enrichment, but not for the enrichment list
        // opened with the teacher flag false, which also needs the lesson content id.
        DayScheduleDetailsActivity_ lectureOnly = open(lesson("lec-2", "", 1, -30, 60));
        lectureOnly.findViewById(R.id.ivRawdhatiiEnrichment).performClick();
        dialogWith("لم يتم إعداد الدرس من قبل المعلم");
        assertEquals(null, shadowOf(lectureOnly).getNextStartedActivity());
    }

    @Test
    public void scheduleStartAndEndFollowTheClock() throws Exception {
        // Needs no screen. Offsets of ten minutes around now stay well clear of the one-second
        // precision of the date text.
        DaySchedule running = lesson("l", "", 1, -10, 10);
        assertTrue(running.IsScheduleStart());
        assertFalse(running.IsScheduleEnd());
        DaySchedule later = lesson("l", "", 1, 10, 20);
        assertFalse(later.IsScheduleStart());
        DaySchedule ended = lesson("l", "", 1, -20, -10);
        assertTrue(ended.IsScheduleEnd());
        // An empty object leaves both dates null, which counts as started and not ended.
        DaySchedule undated = schedule("{}");
        assertTrue(undated.IsScheduleStart());
        assertFalse(undated.IsScheduleEnd());
    }
}
