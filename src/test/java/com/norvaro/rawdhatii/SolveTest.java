/*
 * Drives the activity-solving screen under Robolectric against the test server reached through the
 * inherited server field, covering written, photo and recorded answers. Tests build a TActivity
 * from JSON, open SolveActivitiesActivity_ with it, click its views and feed back file-picker or
 * recorder results with shadowOf(...).receiveResult. They then check dialog texts, result codes,
 * visibilities and the status row in the activities list. photoUploaded is the shared
 * login-pick-upload prefix for two tests, and the last test calls FileUploader directly with a
 * listener to check the WAV-to-MP3 conversion and its errors.
 */
package com.norvaro.rawdhatii;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cafe.adriel.androidaudiorecorder.AudioRecorderActivity;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.norvaro.rawdhatii.helper.audio.FileUploader;
import com.norvaro.rawdhatii.helper.audio.UploadListener;
import com.norvaro.rawdhatii.model.TActivity;
import com.norvaro.rawdhatii.modules.Activities.ActivitiesListActivity_;
import com.norvaro.rawdhatii.modules.AudioPlayer.ActivityAudioActivity_;
import com.norvaro.rawdhatii.modules.UrlWebView.GalleryImageSliderActivity_;
import com.norvaro.rawdhatii.modules.UrlWebView.UrlOrWebViewActivity_;
import com.norvaro.rawdhatii.modules.SolveActivities.SolveActivitiesActivity_;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

/** Solving an activity by writing, by photo and by recording. */
public class SolveTest extends ServerTest {

    /**
     * Jackson maps the JSON onto TActivity, so each case sets only the fields it needs, such as
     * solvingType, filePath, fileExtension, assPath or answerText.
     */
    static TActivity activity(String json) throws Exception {
        return new ObjectMapper().readValue(json, TActivity.class);
    }

    /**
     * The generated intent builder carries the activity into the screen, and the inherited start
     * helper launches it.
     */
    private SolveActivitiesActivity_ solve(TActivity activity) {
        return start(SolveActivitiesActivity_.class,
                SolveActivitiesActivity_.intentBuilder(RuntimeEnvironment.getApplication()).setTActivity(activity).get());
    }

    /**
     * Granting on the application shadow makes later permission checks pass without any prompt, so
     * permissions must be granted before the click that needs them.
     */
    private static void grant(String... permissions) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permissions);
    }

    /**
     * Reopens the list each time so it reflects the latest submission; the tests read act-1 at row
     * 0, act-2 at row 1 and act-3 at row 2.
     */
    private static String listStatus(int position) {
        ActivitiesListActivity_ list = start(ActivitiesListActivity_.class, new Intent());
        RecyclerView rows = ScreensTest.rows(list, 3);
        return ScreensTest.text(rows.getChildAt(position), R.id.tvStatus);
    }

    /**
     * A successful send must show the success dialog, and after it is confirmed the screen must
     * have RESULT_OK set and be finishing.
     */
    private static void submitted(SolveActivitiesActivity_ screen) {
        screen.findViewById(R.id.btnSend).performClick();
        confirm(dialogWith("تم إرسال الحل بنجاح"));
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertTrue(screen.isFinishing());
    }

    /**
     * Each call rewrites the same answer.png in the cache with a fixed byte array, giving the
     * picker a real, non-empty file; the uploader test also uses it as the file it makes
     * unreadable.
     */
    private static File photo() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "answer.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10, 1, 2, 3});
        }
        return file;
    }

    /**
     * Builds the data a picker result carries: a one-element ArrayList of file Uris under the
     * given key.
     */
    private static Intent picked(String key, File file) {
        ArrayList<Uri> uris = new ArrayList<>();
        uris.add(Uri.fromFile(file));
        return new Intent().putParcelableArrayListExtra(key, uris);
    }

    @Test
    public void writtenAnswerIsSentAndTheListShowsItSolved() throws Exception {
        loginAsParent();
        SolveActivitiesActivity_ screen = solve(activity("{\"id_Enc\":\"act-2\",\"name\":\"اكتب اسمك\",\"solvingType\":2,\"published\":\"True\"}"));
        assertEquals("اكتب اسمك", ((TextView) screen.findViewById(R.id.tvTitle)).getText().toString());
        // The text-attach icon is clicked before typing, as a user would, and only then is the
        // answer entered.
        screen.findViewById(R.id.ivAttachText).performClick();
        ((EditText) screen.findViewById(R.id.edAttachText)).setText("سارة");
        submitted(screen);
        // Row 1 is where act-2 appears in the list.
        assertEquals("تم حل النشاط", listStatus(1));
    }

    /** Logs in, opens the photo activity, picks a photo (request 233) and waits for its upload. */
    private SolveActivitiesActivity_ photoUploaded() throws Exception {
        loginAsParent();
        grant(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        SolveActivitiesActivity_ screen = solve(activity("{\"id_Enc\":\"act-1\",\"name\":\"ارسم عائلتك\",\"solvingType\":1}"));
        screen.findViewById(R.id.ivAttachPhoto).performClick();
        // Robolectric finds the pending request by an intent equal to the one started, so the
        // result below names FilePickerActivity, and 233 is the code the screen uses for the photo
        // picker.
        assertEquals(233, shadowOf(screen).getNextStartedActivityForResult().requestCode);
        shadowOf(screen).receiveResult(new Intent(screen, droidninja.filepicker.FilePickerActivity.class), Activity.RESULT_OK,
                picked("SELECTED_PHOTOS", photo()));
        confirm(dialogWith("تم رفع الملف بنجاح"));
        return screen;
    }

    @Test
    public void photoIsUploadedSubmittedAndShownSolved() throws Exception {
        SolveActivitiesActivity_ screen = photoUploaded();
        assertEquals("صورة", ((TextView) screen.findViewById(R.id.tvSolveAttachTyp)).getText().toString());
        submitted(screen);
        assertEquals("تم حل النشاط", listStatus(0));

        // Reopening with a saved filePath shows the stored answer: the attach controls are
        // invisible, and clicking the attachment opens the image slider.
        SolveActivitiesActivity_ again = solve(activity("{\"id_Enc\":\"act-1\",\"solvingType\":1,\"filePath\":\"" + server.baseUrl()
                + "files/photo.png\",\"fileExtension\":2}"));
        assertEquals(View.INVISIBLE, again.findViewById(R.id.attachMainLayout).getVisibility());
        again.findViewById(R.id.llSolveAttachLayout).performClick();
        assertEquals(com.norvaro.rawdhatii.modules.UrlWebView.GalleryImageSliderActivity_.class.getName(),
                shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void recordingIsConvertedToMp3AndUploaded() throws Exception {
        loginAsParent();
        grant(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);
        SolveActivitiesActivity_ screen = solve(activity("{\"id_Enc\":\"act-3\",\"name\":\"استمع وأجب\",\"solvingType\":1}"));
        screen.findViewById(R.id.ivAttachAudio).performClick();
        // The recorder request uses code 1213, not the picker's 233.
        org.robolectric.shadows.ShadowActivity.IntentForResult record = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(1213, record.requestCode);
        // Creating the recorder stub with the very intent the screen started makes it write the
        // WAV at the screen's own path; its result code is then relayed with no data.
        AudioRecorderActivity recorder = Robolectric.buildActivity(AudioRecorderActivity.class, record.intent).create().get();
        shadowOf(screen).receiveResult(record.intent, shadowOf(recorder).getResultCode(), null);
        confirm(dialogWith("تم رفع الملف بنجاح"));
        assertEquals("ملف صوتي", ((TextView) screen.findViewById(R.id.tvSolveAttachTyp)).getText().toString());
        submitted(screen);
        assertEquals("تم حل النشاط", listStatus(2));
    }

    @Test
    public void removedAttachmentMustBeUploadedAgain() throws Exception {
        SolveActivitiesActivity_ screen = photoUploaded();
        // Deleting asks for confirmation, and only after it is confirmed is the attachment row
        // hidden.
        screen.findViewById(R.id.ivSolveAttachDelete).performClick();
        confirm(dialogWith("هل أنت متأكد من حذف المرفقات"));
        assertEquals(View.GONE, screen.findViewById(R.id.llSolveAttachLayout).getVisibility());
        screen.findViewById(R.id.btnSend).performClick();
        // After deletion the send is refused with the same upload-required dialog as an answer
        // that never had an upload.
        dialogWith("الرجاء رفع صورة او ملف صوتي");
    }

    @Test
    public void assignmentFileOpensByItsType() throws Exception {
        loginAsParent();
        String base = server.baseUrl() + "files/";
        // Each pair is an assignment file name and the screen its click must open: png opens the
        // slider, pdf and html the web view, mp3 the audio player.
        String[][] cases = {{"photo.png", GalleryImageSliderActivity_.class.getName()}, {"lesson.pdf", UrlOrWebViewActivity_.class.getName()},
                {"sound.mp3", ActivityAudioActivity_.class.getName()}, {"lesson-page.html", UrlOrWebViewActivity_.class.getName()}};
        for (String[] c : cases) {
            SolveActivitiesActivity_ screen = solve(activity("{\"id_Enc\":\"act-1\",\"solvingType\":1,\"assPath\":\"" + base + c[0] + "\"}"));
            screen.findViewById(R.id.rootViewFull).performClick();
            assertEquals(c[1], shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        }
        // A zip matches none of those, so the check is only that the started intent's data is the
        // file's URL.
        SolveActivitiesActivity_ zip = solve(activity("{\"id_Enc\":\"act-1\",\"solvingType\":1,\"assPath\":\"" + base + "material.zip\"}"));
        zip.findViewById(R.id.rootViewFull).performClick();
        assertEquals(base + "material.zip", shadowOf(zip).getNextStartedActivity().getDataString());
    }

    @Test
    public void answersThatCannotBeSent() throws Exception {
        loginAsParent();
        SolveActivitiesActivity_ empty = solve(activity("{\"id_Enc\":\"act-2\",\"solvingType\":2}"));
        empty.findViewById(R.id.btnSend).performClick();
        dialogWith("الرجاء اضافة نص الحل").dismiss();

        SolveActivitiesActivity_ noUpload = solve(activity("{\"id_Enc\":\"act-1\",\"solvingType\":1}"));
        noUpload.findViewById(R.id.btnSend).performClick();
        dialogWith("الرجاء رفع صورة او ملف صوتي").dismiss();

        // An id the test server does not know; the send fails with a dialog and the result stays
        // RESULT_CANCELED.
        SolveActivitiesActivity_ unknown = solve(activity("{\"id_Enc\":\"act-404\",\"solvingType\":2}"));
        ((EditText) unknown.findViewById(R.id.edAttachText)).setText("x");
        unknown.findViewById(R.id.btnSend).performClick();
        dialogWith("النشاط غير موجود");
        assertEquals(Activity.RESULT_CANCELED, shadowOf(unknown).getResultCode());
    }

    @Test
    public void deniedPermissionAndMissingPickedFile() throws Exception {
        loginAsParent();
        SolveActivitiesActivity_ screen = solve(activity("{\"id_Enc\":\"act-1\",\"solvingType\":1}"));
        screen.findViewById(R.id.ivAttachPhoto).performClick();
        // No permissions are granted yet, so the click asks for them; the denial is simulated by
        // calling the callback directly with request code 300.
        screen.onRequestPermissionsResult(300, new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_DENIED});
        dialogWith("لم يتم اعطاء الصلاحيات المطلوبة").dismiss();

        grant(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        screen.findViewById(R.id.ivAttachPhoto).performClick();
        // gone.png is never written, so the picker returns a path to a missing file and the screen
        // must show its photo-selection error.
        shadowOf(screen).receiveResult(new Intent(screen, droidninja.filepicker.FilePickerActivity.class), Activity.RESULT_OK,
                picked("SELECTED_PHOTOS", new File(screen.getCacheDir(), "gone.png")));
        dialogWith("حدث خطأ خلال اختيار الصورة");
    }

    @Test
    public void solvedActivityOpensLockedByItsExtensionCode() throws Exception {
        loginAsParent();
        String base = server.baseUrl() + "files/";
        // Each row holds an extension code, a file name and the type label expected; with code 4
        // the label depends on the name, so lesson.pdf reads as a file and page reads as a link.
        String[][] cases = {{"3", "sound.mp3", "ملف صوتي"}, {"0", "a.jpg", "صورة"}, {"4", "lesson.pdf", "ملف"}, {"4", "page", "رابط"}};
        for (String[] c : cases) {
            SolveActivitiesActivity_ screen = solve(activity("{\"id_Enc\":\"x\",\"solvingType\":1,\"filePath\":\"" + base + c[1] + "\",\"fileExtension\":" + c[0] + "}"));
            assertEquals(c[2], ((TextView) screen.findViewById(R.id.tvSolveAttachTyp)).getText().toString());
            // A solved activity is locked, so the send button is gone in every case.
            assertEquals(View.GONE, screen.findViewById(R.id.btnSend).getVisibility());
        }
        SolveActivitiesActivity_ written = solve(activity("{\"id_Enc\":\"y\",\"solvingType\":2,\"answerText\":\"جوابي\"}"));
        assertEquals("جوابي", ((EditText) written.findViewById(R.id.edAttachText)).getText().toString());
        assertEquals(View.VISIBLE, written.findViewById(R.id.llAttachText).getVisibility());
    }

    @Test
    public void uploaderConvertsBesideTheFileAndRefusesMissingAndUnreadableFiles() throws Exception {
        // One-element arrays let the anonymous listener store results that the test reads
        // afterwards.
        Exception[] error = new Exception[1];
        File[] converted = new File[1];
        UploadListener listener = new UploadListener() {
            @Override
            public void onSuccess(File file) {
                converted[0] = file;
            }

            @Override
            public void onError(Exception e) {
                error[0] = e;
            }
        };
        File folder = new File(RuntimeEnvironment.getApplication().getCacheDir(), "wav");
        folder.mkdirs();
        File wav = new File(folder, "answer.wav");
        // Creating the recorder stub writes one second of silent WAV at that path before the
        // upload starts.
        Robolectric.buildActivity(AudioRecorderActivity.class, new Intent().putExtra("filePath", wav.getPath())).create();
        FileUploader.create(RuntimeEnvironment.getApplication()).setListener(listener).setFile(wav).upload();
        // The conversion finishes on another thread and reports through the main looper, so the
        // test waits until the listener has received either outcome.
        waitUntil(() -> converted[0] != null || error[0] != null);
        // The MP3 is written beside the WAV, in the same folder, with an upper-case extension.
        assertEquals(new File(folder, "answer.MP3"), converted[0]);

        FileUploader.create(RuntimeEnvironment.getApplication()).setListener(listener).setFile(new File("/nowhere.wav")).upload();
        // The missing-file error is checked right after upload() with no wait, so it must be
        // reported before upload() returns.
        assertEquals("File not exists", error[0].getMessage());
        File locked = photo();
        locked.setReadable(false);
        // setReadable(false) can fail to take effect, for example when running as root, so the
        // unreadable-file check runs only when the file really cannot be read.
        if (!locked.canRead()) {
            FileUploader.create(RuntimeEnvironment.getApplication()).setListener(listener).setFile(locked).upload();
            assertEquals("Can't read the file. Missing permission?", error[0].getMessage());
        }
    }
}
