/*
 * Drives the enrichment list and the media screens it opens against the stub server from
 * ServerTest, checking which activity and extras each tapped row produces, how the audio player
 * reacts to play, skip and pause, and how the web, PDF, image, video and YouTube screens load
 * their input or show a dialog and finish. Each test logs in or builds an intent, starts the
 * screen with start, then waits through waitUntil, nextStarted or dialogWith, because results
 * arrive on the main looper from network threads. The audio tests share the single
 * AudioPlayerManager instance, so freshPlayer releases it before every test.
 */
package com.norvaro.rawdhatii;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.media.MediaPlayer;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.norvaro.rawdhatii.app.Constants;
import com.norvaro.rawdhatii.modules.AudioPlayer.ActivityAudioActivity_;
import com.norvaro.rawdhatii.modules.AudioPlayer.AudioPlayerManager;
import com.norvaro.rawdhatii.modules.Enrichment.EnrichmentListActivity_;
import com.norvaro.rawdhatii.modules.UrlWebView.GalleryImageSliderActivity_;
import com.norvaro.rawdhatii.modules.UrlWebView.MyPlayerActivity;
import com.norvaro.rawdhatii.modules.UrlWebView.UrlOrWebViewActivity_;
import com.norvaro.rawdhatii.modules.UrlWebView.YouTube.YouTubePlayerActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** The enrichment list, audio player, web and PDF viewer, image viewer and video players. */
public class MediaTest extends ServerTest {

    @Before
    public void freshPlayer() {
        // Releasing the shared player first keeps playback from an earlier test out of the
        // isPlaying and mediaPlayer checks made here.
        AudioPlayerManager.getInstance().release();
    }

    /**
     * The day schedule is parsed from the given JSON by DetailsTest.schedule. Its lecture id, and
     * a lesson id when present, pick what the stub server returns. The teacher flag switches
     * between teacher enrichment and lesson content.
     */
    private EnrichmentListActivity_ enrichment(boolean teacher, String schedule) throws Exception {
        return start(EnrichmentListActivity_.class, EnrichmentListActivity_.createBuilder(RuntimeEnvironment.getApplication())
                .withTeacherEnrichment(teacher).withDaySchedule(DetailsTest.schedule(schedule)).get());
    }

    /**
     * The list must already be laid out, as ScreensTest.rows does, because getChildAt counts bound
     * child views, not adapter positions. The two agree here only because every row fits on screen
     * unscrolled. Waiting for the started intent is needed because some rows may only start it
     * after a network step.
     */
    private static Intent tap(EnrichmentListActivity_ screen, RecyclerView list, int position) {
        list.getChildAt(position).performClick();
        return nextStarted(screen);
    }

    @Test
    public void teacherEnrichmentOpensEachResourceByType() throws Exception {
        loginAsParent();
        EnrichmentListActivity_ screen = enrichment(true, "{\"lectureId_Enc\":\"lec-1\"}");
        // Teacher enrichment for lec-1 is expected to give four rows.
        RecyclerView list = ScreensTest.rows(screen, 4);
        // The first row uses the full-width root and the second the regular one, so both row
        // layouts are covered.
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.rootViewFull).getVisibility());
        assertEquals(View.VISIBLE, list.getChildAt(1).findViewById(R.id.rootView).getVisibility());
        Intent pdf = tap(screen, list, 0);
        assertEquals(UrlOrWebViewActivity_.class.getName(), pdf.getComponent().getClassName());
        // The PDF URL is absolute, built from the server base plus the file path.
        assertEquals(server.baseUrl() + "files/lesson.pdf", pdf.getStringExtra("URL"));
        assertEquals(UrlOrWebViewActivity_.class.getName(), tap(screen, list, 1).getComponent().getClassName());
        assertEquals(GalleryImageSliderActivity_.class.getName(), tap(screen, list, 2).getComponent().getClassName());
        // A zip has no in-app viewer here. It goes out as a generic ACTION_VIEW intent whose data
        // is the file URL.
        Intent zip = tap(screen, list, 3);
        assertEquals(Intent.ACTION_VIEW, zip.getAction());
        assertEquals(server.baseUrl() + "files/material.zip", zip.getDataString());
    }

    @Test
    public void lessonContentListsTheLessonFirstAndOpensByType() throws Exception {
        loginAsParent();
        EnrichmentListActivity_ screen = enrichment(false, "{\"lectureId_Enc\":\"lec-1\",\"lessonContentId_Enc\":\"lesson-1\"}");
        // Lesson content for lec-1 and lesson-1 is expected to give eight rows, with the lesson
        // itself first.
        RecyclerView list = ScreensTest.rows(screen, 8);
        Intent lesson = tap(screen, list, 0);
        assertEquals("درس الحروف", lesson.getStringExtra("Title"));
        Intent audio = tap(screen, list, 1);
        assertEquals(ActivityAudioActivity_.class.getName(), audio.getComponent().getClassName());
        assertEquals(server.baseUrl() + "files/sound.mp3", audio.getStringExtra("audioPath"));
        Intent video = tap(screen, list, 2);
        assertEquals(server.baseUrl() + "files/video.mp4", video.getStringExtra("VideoUrl"));
        // Rows 2 and 3 both hand a VideoUrl to the player; row 3 expects the 360 variant of the
        // file.
        Intent stream = tap(screen, list, 3);
        assertEquals(server.baseUrl() + "files/video-360.mp4", stream.getStringExtra("VideoUrl"));
        assertEquals(GalleryImageSliderActivity_.class.getName(), tap(screen, list, 4).getComponent().getClassName());
        assertEquals(UrlOrWebViewActivity_.class.getName(), tap(screen, list, 5).getComponent().getClassName());
        assertEquals(UrlOrWebViewActivity_.class.getName(), tap(screen, list, 6).getComponent().getClassName());
        Intent youtube = tap(screen, list, 7);
        assertEquals(YouTubePlayerActivity.class.getName(), youtube.getComponent().getClassName());
        // Only the eleven-character video id is passed on, not a full link.
        assertEquals("abcdefghijk", youtube.getStringExtra("YouTubeLink"));
        // With the server stopped, tapping the video row again is expected to show the
        // file-unavailable dialog instead of starting a player.
        server.stop();
        list.getChildAt(2).performClick();
        dialogWith("الملف غير متوفر");
    }

    @Test
    public void lessonWithoutContentShowsTheStatusAndNoData() throws Exception {
        loginAsParent();
        EnrichmentListActivity_ screen = enrichment(false, "{\"lectureId_Enc\":\"lec-4\",\"lessonContentId_Enc\":\"lesson-4\"}");
        // The status message from the server comes up as a dialog before the list settles.
        dialogWith("لا يوجد محتوى للدرس");
        // Count 0 means no data rows; the single child is the adapter's empty view with the
        // no-data text.
        RecyclerView list = ScreensTest.rows(screen, 0);
        assertEquals("لا توجد بيانات", ScreensTest.text(list.getChildAt(0), R.id.text));
    }

    @Test
    public void activityTypeCodesFallBackToMp3() {
        // Fixes the mapping from numeric type codes to enum values: 9 is YOUTUBE, 6 is HTML and 5
        // is MP3.
        assertEquals(Constants.ActivityTypeCodeFromIEN.YOUTUBE, Constants.ActivityTypeCodeFromIEN.fromCode(9));
        assertEquals(Constants.ActivityTypeCodeFromIEN.HTML, Constants.ActivityTypeCodeFromIEN.fromCode(6));
        assertEquals(Constants.ActivityTypeCodeFromIEN.MP3, Constants.ActivityTypeCodeFromIEN.fromCode(5));
    }

    private ActivityAudioActivity_ audio(String path) {
        return start(ActivityAudioActivity_.class, ActivityAudioActivity_.createIntentBuilder(RuntimeEnvironment.getApplication())
                .setAudioTitle("أنشودة الحروف").setAudioPath(path).get());
    }

    @Test
    public void audioPlayerPlaysPausesAndSeeks() {
        String path = server.baseUrl() + "files/sound.mp3";
        // Registers a 60,000 ms duration for this URL with the shadow player, which the screen
        // shows as 1:00.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(60_000, 0));
        // Every MediaPlayer created from here on fails the test if it is started, paused or seeked
        // in a state that does not allow it.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> shadow.setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.ASSERT));
        Intent intent = ActivityAudioActivity_.createIntentBuilder(RuntimeEnvironment.getApplication())
                .setAudioTitle("أنشودة الحروف").setAudioPath(path).get();
        // This first screen is set up and then destroyed right away. Its time label is kept so a
        // later check can show that playback in the second screen never writes to the destroyed
        // one.
        ActivityAudioActivity_ left = org.robolectric.Robolectric.buildActivity(ActivityAudioActivity_.class, intent).setup().destroy().get();
        String leftTime = left.recordingTime.getText().toString();
        org.robolectric.android.controller.ActivityController<ActivityAudioActivity_> controller =
                org.robolectric.Robolectric.buildActivity(ActivityAudioActivity_.class, intent).setup();
        ActivityAudioActivity_ screen = controller.get();
        assertEquals("أنشودة الحروف", ((TextView) screen.findViewById(R.id.tvTitle)).getText().toString());
        screen.findViewById(R.id.btn_player).performClick();
        // Playback starts asynchronously, so the test waits for the play button to be visible
        // before asking the shared player whether it is playing.
        waitUntil(() -> screen.findViewById(R.id.btn_player).getVisibility() == View.VISIBLE);
        assertTrue(AudioPlayerManager.getInstance().isPlaying());
        screen.findViewById(R.id.btn_next).performClick();
        // Next is expected to skip forward past 5,000 ms. Previous then brings the position back
        // below that mark.
        waitUntil(() -> AudioPlayerManager.getInstance().mediaPlayer.getCurrentPosition() >= 5000);
        waitUntil(() -> "1:00".equals(screen.recordingTime.getText().toString()));
        // The destroyed screen's label must still read what it showed before the second screen
        // started playing.
        assertEquals(leftTime, left.recordingTime.getText().toString());
        screen.findViewById(R.id.btn_pervious).performClick();
        waitUntil(() -> AudioPlayerManager.getInstance().mediaPlayer.getCurrentPosition() < 5000);
        // The play button toggles: one click pauses and the next resumes.
        screen.findViewById(R.id.btn_player).performClick();
        assertTrue(!AudioPlayerManager.getInstance().isPlaying());
        screen.findViewById(R.id.btn_player).performClick();
        assertTrue(AudioPlayerManager.getInstance().isPlaying());
        // Pausing the activity's lifecycle must also pause the shared player.
        controller.pause();
        assertTrue(!AudioPlayerManager.getInstance().isPlaying());
    }

    @Test
    public void audioThatCannotPlayShowsTheDialogThatGoesBack() {
        String path = server.baseUrl() + "files/missing.mp3";
        // The URL is given media info so the data source is accepted. The failure is then injected
        // through the error listener instead of coming from the file.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(60_000, 0));
        ActivityAudioActivity_ screen = audio(path);
        screen.findViewById(R.id.btn_player).performClick();
        shadowOf(AudioPlayerManager.getInstance().mediaPlayer).invokeErrorListener(MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        // Confirming the cannot-play dialog is expected to finish the screen.
        confirm(dialogWith("حدث خطأ لا يمكن تشغيل المقطع الصوتي"));
        assertTrue(screen.isFinishing());
    }

    private UrlOrWebViewActivity_ web(String url) {
        Intent intent = UrlOrWebViewActivity_.intentBuilder(RuntimeEnvironment.getApplication()).title("الدرس").get();
        // The URL extra is only added when not null. A null argument therefore gives an intent
        // with no URL at all, which the no-data case needs.
        if (url != null) intent.putExtra("URL", url);
        return start(UrlOrWebViewActivity_.class, intent);
    }

    @Test
    public void webPageLoadsInTheWebViewAndABadCertificateIsRefused() {
        UrlOrWebViewActivity_ screen = web(server.baseUrl() + "files/lesson-page.html");
        WebView webView = screen.findViewById(R.id.webView1);
        // A page URL is loaded straight into the WebView, and the PDF frame stays hidden.
        assertEquals(server.baseUrl() + "files/lesson-page.html", shadowOf(webView).getLastLoadedUrl());
        assertEquals(View.GONE, screen.findViewById(R.id.content_frame).getVisibility());

        // The handler records which of proceed or cancel the client calls. The SslError argument
        // is passed as null.
        StringBuilder answer = new StringBuilder();
        shadowOf(webView).getWebViewClient().onReceivedSslError(webView, new SslErrorHandler() {
            @Override
            public void proceed() {
                answer.append("proceed");
            }

            @Override
            public void cancel() {
                answer.append("cancel");
            }
        }, null);
        confirm(dialogWith("خطأ في شهادات الssl الخاصة بالموقع"));
        // The answer must be exactly "cancel". A client that called proceed as well would leave
        // "proceedcancel" or "cancelproceed" and fail.
        assertEquals("cancel", answer.toString());
    }

    @Test
    public void pdfIsDownloadedAndOpened() {
        // Storage permissions are granted first, so the download runs without a permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        UrlOrWebViewActivity_ screen = web(server.baseUrl() + "files/lesson.pdf");
        // For a PDF URL the content frame is shown instead of the plain WebView.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.content_frame).getVisibility());
        TextView pages = screen.findViewById(R.id.ViewPdf);
        // A "1 / 2" page label means the downloaded file opened on its first of two pages. The
        // progress layout is then gone.
        waitUntil(() -> "1 / 2".equals(pages.getText().toString()));
        assertEquals(View.GONE, screen.findViewById(R.id.progressLayout).getVisibility());
    }

    @Test
    public void pdfThatCannotBeDownloadedSaysSo() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        UrlOrWebViewActivity_ screen = web(server.baseUrl() + "files/gone.pdf");
        TextView title = screen.findViewById(R.id.progressTitle);
        // A file the server does not have is reported in the progress title instead of a page
        // count.
        waitUntil(() -> "الملف غير موجود".equals(title.getText().toString()));
    }

    @Test
    public void inlineHtmlIsShownAsItIsAndNothingToShowGoesBack() {
        // The markup holds # and %, which must reach the WebView unchanged. The check compares the
        // loaded data with this exact string.
        String html = "<p dir=\"rtl\">نشاط #1 اكتمل 100%</p>";
        UrlOrWebViewActivity_ page = start(UrlOrWebViewActivity_.class,
                UrlOrWebViewActivity_.intentBuilder(RuntimeEnvironment.getApplication()).get().putExtra("HTML", html));
        assertEquals(html, shadowOf((WebView) page.findViewById(R.id.webView1)).getLastLoadDataWithBaseURL().data);

        // With neither a URL nor HTML, the screen shows the no-link dialog, and confirming it
        // finishes the screen.
        UrlOrWebViewActivity_ screen = web(null);
        confirm(dialogWith("لا يوجد رابط لعرض البيانات"));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void imageViewerShowsTheImage() {
        String url = server.baseUrl() + "files/photo.png";
        GalleryImageSliderActivity_ screen = start(GalleryImageSliderActivity_.class,
                GalleryImageSliderActivity_.intentBuilder(RuntimeEnvironment.getApplication()).imageUrl(url).get());
        // A controller on the drawee view means an image request was set up for the URL.
        assertTrue(((SimpleDraweeView) screen.findViewById(R.id.image)).hasController());
    }

    @Test
    public void videoPlayerPlaysItsUrlOrGoesBack() {
        String url = server.baseUrl() + "files/video.mp4";
        MyPlayerActivity player = start(MyPlayerActivity.class, new Intent().putExtra("VideoUrl", url));
        // The VideoView is taken as the first child of the player container.
        VideoView video = (VideoView) ((android.view.ViewGroup) player.findViewById(R.id.player)).getChildAt(0);
        assertEquals(url, shadowOf(video).getVideoURIString());

        // An intent without a VideoUrl extra is expected to bring up the missing-link dialog and
        // finish after confirmation.
        MyPlayerActivity empty = start(MyPlayerActivity.class, new Intent());
        confirm(dialogWith("لا يمكن تشغيل الرابط , الرابط غير موجود"));
        assertTrue(empty.isFinishing());
    }

    @Test
    public void youTubeLinksGiveTheirVideoId() {
        // The parser accepts watch links with extra query parameters, short youtu.be links and
        // embed links, and returns null for any other host.
        assertEquals("abcdefghijk", YouTubePlayerActivity.parseYouTubeLink("https://www.youtube.com/watch?v=abcdefghijk&t=3"));
        assertEquals("abcdefghijk", YouTubePlayerActivity.parseYouTubeLink("https://youtu.be/abcdefghijk"));
        assertEquals("abcdefghijk", YouTubePlayerActivity.parseYouTubeLink("https://www.youtube.com/embed/abcdefghijk"));
        assertNull(YouTubePlayerActivity.parseYouTubeLink("https://example.com/page"));
        // The player screen takes a bare id and is expected to load an embed URL containing it.
        YouTubePlayerActivity screen = start(YouTubePlayerActivity.class, new Intent().putExtra("YouTubeLink", "abcdefghijk"));
        assertTrue(shadowOf((WebView) screen.findViewById(R.id.youtube_web_view)).getLastLoadedUrl().contains("/embed/abcdefghijk"));
    }
}
