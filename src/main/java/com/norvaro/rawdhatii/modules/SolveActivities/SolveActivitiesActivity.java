/*
 * Shows one assignment and lets the user answer it with text or with an uploaded image, PDF or
 * recorded audio file, then submits that answer to the server. populateActivity fills the views
 * from the activity field and picks the controls by solving type. Picking or recording goes
 * through a permission check, and the chosen file is then sent as a multipart upload whose
 * response supplies relativePath and fullPath. Those fields, with fileType and answerText, are the
 * state read by updateAttachmentView, playAudio, openAttachmentPreview and submitAnswer, which
 * posts a JSON body and finishes with RESULT_OK on success. Audio playback goes through the
 * AudioPlayerManager singleton, which is paused in onPause and released in onDestroy.
 */
package com.norvaro.rawdhatii.modules.SolveActivities;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cafe.adriel.androidaudiorecorder.AndroidAudioRecorder;
import cafe.adriel.androidaudiorecorder.model.AudioChannel;
import cafe.adriel.androidaudiorecorder.model.AudioSource;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.facebook.drawee.view.SimpleDraweeView;
import com.norvaro.rawdhatii.R;
import com.norvaro.rawdhatii.Utils.AppUtils;
import com.norvaro.rawdhatii.helper.ApiClient;
import com.norvaro.rawdhatii.helper.DialogBuilder;
import com.norvaro.rawdhatii.helper.PermissionHelper;
import com.norvaro.rawdhatii.helper.audio.FileUploader;
import com.norvaro.rawdhatii.helper.audio.UploadListener;
import com.norvaro.rawdhatii.model.TActivity;
import com.norvaro.rawdhatii.model.UploadFileBaseModel;
import com.norvaro.rawdhatii.modules.AudioPlayer.ActivityAudioActivity_;
import com.norvaro.rawdhatii.modules.AudioPlayer.AudioPlayerManager;
import com.norvaro.rawdhatii.modules.UrlWebView.GalleryImageSliderActivity_;
import com.norvaro.rawdhatii.modules.UrlWebView.UrlOrWebViewActivity_;

import app.network.api.ApiService;
import app.ui.base.BaseActivity;

import droidninja.filepicker.FilePickerBuilder;
import droidninja.filepicker.models.sort.SortingTypes;
import droidninja.filepicker.utils.ContentUriUtils;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URISyntaxException;
import java.net.URLEncoder;
import java.util.ArrayList;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Screen for solving one assignment; populateActivity and the result handlers use the view fields
 * without null checks, so those fields and activity must be set before they run.
 */
public class SolveActivitiesActivity extends BaseActivity {

  public static int requestCode = 323;
  SimpleDraweeView thumbnailView;
  ImageView thumbnailPlaceholder;
  ImageView statusIcon;
  TextView titleText;
  LinearLayout attachmentLayout;
  ImageView attachmentTypeIcon;
  TextView attachmentLabel;
  ImageView attachmentActionIcon;
  ProgressBar progressBar;
  LinearLayout answerLayout;
  EditText answerEditText;
  LinearLayout uploadLayout;
  Button sendButton;
  ImageView writeModeIcon;
  ImageView recordAudioIcon;
  ImageView pickPhotoIcon;
  ImageView answerDeleteIcon;
  TActivity activity;
  /**
   * Used only to pick the status icon: 1 and 2 select their own icons, and any other value,
   * including the default 0, selects the first icon.
   */
  int state = 0;
  /**
   * Set before a pick or recording starts so that the upload callback's updateAttachmentView draws
   * the matching icon; updateAttachmentView treats null as TEXT.
   */
  FileType fileType;
  String answerText;
  /**
   * Server-relative path of the uploaded file; submitAnswer sends it as AnswerFilePath, and while
   * it is empty a non-writing answer cannot be submitted.
   */
  String relativePath;
  /**
   * Passed through AppUtils.toSchoolUrl by playAudio and openAttachmentPreview before use, and
   * reported by the audio listener's getPath.
   */
  String fullPath;
  AudioPlayerManager.PlayerListener audioListener;
  /**
   * Makes playAudio add the listener to the player manager only once per screen.
   */
  boolean audioListenerAttached = false;

  /**
   * Uploads the WAV left by the recorder: FileUploader runs first, and its onSuccess hands the
   * file it returns to uploadFile, which posts it to the activity-file endpoint and stores the
   * returned paths.
   */
  private void uploadRecordedAudio() {
    final File file = new File(Environment.getExternalStorageDirectory(), "/recorded_audio.wav");
    if (!file.exists()) {
      AppUtils.showMessage("الملف غير موجود");
      return;
    }
    // Both listener branches call hideProgressDialog first, and uploadFile opens the loading
    // dialog again for its own request.
    showLoading();
    FileUploader uploader = FileUploader.create(this);
    uploader.setFile(file);
    uploader.setListener(new UploadListener() {
      @Override
      public void onError(Exception e) {
        hideProgressDialog();
        AppUtils.showMessage(e.toString());
      }

      @Override
      public void onSuccess(File file) {
        hideProgressDialog();
        uploadFile(file);
      }
    });
    uploader.upload();
  }

  /**
   * Redraws the attachment row from fileType. AUDIO, IMAGE, FILE and URL show the row with a
   * matching icon and label, and only AUDIO shows the action icon. TEXT hides the row and shows
   * the stored answer as read-only text instead. The action icon is reset to the pause image on
   * each call, so a call during playback shows that image until the player's next callback.
   */
  private void updateAttachmentView() {
    attachmentLayout.setVisibility(View.VISIBLE);
    progressBar.setVisibility(View.GONE);
    attachmentActionIcon.setImageResource(R.drawable.ic_pause_attach);
    // A cleared attachment leaves fileType null, so the next redraw takes the TEXT branch and
    // shows answerText.
    if (fileType == null) {
      fileType = FileType.TEXT;
    }
    attachmentTypeIcon.setVisibility(View.VISIBLE);
    switch (fileType) {
      case AUDIO:
        attachmentTypeIcon.setImageResource(R.drawable.ic_attach_type_audio);
        attachmentLabel.setText("ملف صوتي");
        attachmentActionIcon.setVisibility(View.VISIBLE);
        break;
      case IMAGE:
        attachmentTypeIcon.setImageResource(R.drawable.ic_attach_type_photo);
        attachmentLabel.setText("صورة");
        attachmentActionIcon.setVisibility(View.GONE);
        break;
      case FILE:
        attachmentTypeIcon.setImageResource(R.drawable.ic_attach_type_pdf);
        attachmentLabel.setText("ملف");
        attachmentActionIcon.setVisibility(View.GONE);
        break;
      case URL:
        attachmentTypeIcon.setImageResource(R.drawable.ic_attach_type_link);
        attachmentLabel.setText("رابط");
        attachmentActionIcon.setVisibility(View.GONE);
        break;
      case TEXT:
        attachmentLayout.setVisibility(View.GONE);
        answerLayout.setVisibility(View.VISIBLE);
        // Up to 200 lines of the saved answer are shown, and removing click and focus keeps the
        // keyboard from opening, so the text cannot be edited.
        answerEditText.setMaxLines(200);
        answerEditText.setText(answerText);
        answerEditText.setClickable(false);
        answerEditText.setFocusable(false);
        answerEditText.setFocusableInTouchMode(false);
        break;
    }
  }

  /**
   * Error dialog for a failed document pick; the confirm listener does nothing further, so the
   * user can simply pick again.
   */
  private void showFilePickError() {
    DialogBuilder builder = DialogBuilder.create();
    builder.setTitleText("اختيار ملف");
    builder.setContentText("حدث خطأ خلال اختيار الملف");
    builder.setConfirmListener(new Runnable() {
      @Override
      public void run() {

      }
    });
    builder.setDialogType(SweetAlertDialog.ERROR_TYPE);
    builder.show();
  }

  /**
   * Same dialog as showFilePickError, worded for a failed photo pick.
   */
  private void showImagePickError() {
    DialogBuilder builder = DialogBuilder.create();
    builder.setTitleText("اختيار صورة");
    builder.setContentText("حدث خطأ خلال اختيار الصورة");
    builder.setConfirmListener(new Runnable() {
      @Override
      public void run() {

      }
    });
    builder.setDialogType(SweetAlertDialog.ERROR_TYPE);
    builder.show();
  }

  /**
   * Chooses the thumbnail from the assignment's own attachment URL with substring checks in order,
   * so the first match wins: "/files/png_notes.pdf" contains "png" and is loaded as an image
   * rather than getting the PDF icon. An empty URL, an mp3 or anything unmatched gets the link
   * icon.
   */
  private void loadThumbnail() {
    if (activity == null) {
      return;
    }
    // The placeholder is hidden whichever branch follows.
    thumbnailPlaceholder.setVisibility(View.GONE);
    String url = AppUtils.toSchoolUrl(activity.getAssPath());
    if (TextUtils.isEmpty(url)) {
      thumbnailView.setActualImageResource(R.drawable.ic_activity_type_link);
    } else if (url.toLowerCase().contains("png") || url.toLowerCase().contains("jpeg") || url.toLowerCase().contains("jpg")) {
      thumbnailView.setImageURI(url);
    } else if (url.toLowerCase().contains("pdf")) {
      thumbnailView.setActualImageResource(R.drawable.ic_activity_type_pdf);
    } else if (url.toLowerCase().contains("mp3")) {
      thumbnailView.setActualImageResource(R.drawable.ic_activity_type_link);
    } else {
      thumbnailView.setActualImageResource(R.drawable.ic_activity_type_link);
    }
  }

  /**
   * Fills the screen from activity and sets up the controls for its solving type: writing shows
   * only the write icon, and file shows the record and photo icons. When an answer is already
   * saved, the upload controls, send button and delete icon are hidden and the answer is drawn
   * through updateAttachmentView. It also builds audioListener, which playAudio registers later,
   * so this must run before any playback.
   */
  public void populateActivity() {
    thumbnailView.setActualImageResource(R.drawable.ic_test_image);
    attachmentLayout.setVisibility(View.GONE);
    if (activity != null) {
      titleText.setText(activity.getName());
      if (state == 1) {
        statusIcon.setImageResource(R.drawable.ic_activities_st2_imge);
      } else if (state == 2) {
        statusIcon.setImageResource(R.drawable.ic_activities_st3_imge);
      } else {
        statusIcon.setImageResource(R.drawable.ic_activities_st1_imge);
      }
      if (!TextUtils.isEmpty(activity.getThumbnail())) {
        thumbnailView.setImageURI(activity.getThumbnail());
      } else {
        thumbnailView.setActualImageResource(R.drawable.ic_test_image);
      }

      // A written answer that is already saved is treated as a TEXT attachment, which shows it
      // read-only.
      if (activity.getSolvingType() == TActivity.ActivitySolvingType.ByWriting.getIntValue()) {
        writeModeIcon.setVisibility(View.VISIBLE);
        recordAudioIcon.setVisibility(View.GONE);
        pickPhotoIcon.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(activity.getAnswerText())) {
          uploadLayout.setVisibility(View.INVISIBLE);
          sendButton.setVisibility(View.GONE);
          answerDeleteIcon.setVisibility(View.GONE);
          answerText = activity.getAnswerText();
          fileType = FileType.TEXT;
          updateAttachmentView();
        }
      } else if (activity.getSolvingType() == TActivity.ActivitySolvingType.ByFile.getIntValue()) {
        writeModeIcon.setVisibility(View.GONE);
        recordAudioIcon.setVisibility(View.VISIBLE);
        pickPhotoIcon.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(activity.getFilePath())) {
          uploadLayout.setVisibility(View.INVISIBLE);
          sendButton.setVisibility(View.GONE);
          answerDeleteIcon.setVisibility(View.GONE);
          // Both paths get the stored file path because no separate full path is known here;
          // playback and preview convert it with toSchoolUrl.
          relativePath = activity.getFilePath();
          fullPath = activity.getFilePath();
          // extensions 0, 1 and 2 are shown as an image, 3 as audio
          if (activity.getFileExtension() == 0 || activity.getFileExtension() == 1 || activity.getFileExtension() == 2) {
            fileType = FileType.IMAGE;
          } else if (activity.getFileExtension() == 3) {
            fileType = FileType.AUDIO;
          } else {
            // Other extensions fall back to the path: "answers/sheet.PDF" lowercases to contain
            // ".pdf" and becomes FILE, while anything else is opened as a URL.
            if (activity.getFilePath().toLowerCase().contains(".pdf")) {
              fileType = FileType.FILE;
            } else {
              fileType = FileType.URL;
            }
          }
          updateAttachmentView();

        }
      }
    }
    // Runs after the thumbnail branch above, so for a non-null activity the image chosen in
    // loadThumbnail replaces the one set from getThumbnail.
    loadThumbnail();

    // Returning true for IME_ACTION_DONE consumes it so the editor's default done handling does
    // not run; other actions return false and fall through.
    answerEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
          return true;
        }
        return false;
      }
    });

    // Listener for the shared player: it hides the spinner once a track is prepared and swaps the
    // action icon between the play and pause images as playback starts, pauses or completes.
    // getPath returns fullPath as it is at call time, so a later upload changes the path it
    // reports.
    audioListener = new AudioPlayerManager.PlayerListener() {
      @Override
      public void onTrackPrepared(AudioPlayerManager audioPlayerManager, String path) {
        progressBar.setVisibility(View.INVISIBLE);
        attachmentActionIcon.setVisibility(View.VISIBLE);
      }

      @Override
      public void onPlayStarted(AudioPlayerManager audioPlayerManager, String path) {
        attachmentActionIcon.setImageResource(R.drawable.ic_play_attach);
      }

      @Override
      public void onProgressUpdate(AudioPlayerManager audioPlayerManager, String path, int position, int total) {

      }

      @Override
      public void onTrackCompleted(AudioPlayerManager audioPlayerManager, String path) {
        attachmentActionIcon.setImageResource(R.drawable.ic_pause_attach);
      }

      @Override
      public void onPlayPaused(AudioPlayerManager audioPlayerManager, String path) {
        attachmentActionIcon.setImageResource(R.drawable.ic_pause_attach);
      }

      @Override
      public void onPlayError(AudioPlayerManager audioPlayerManager, String path) {
        DialogBuilder builder = DialogBuilder.create();
        builder.setContentText("حدث خطأ لا يمكن تشغيل المقطع الصوتي");
        builder.setConfirmListener(new Runnable() {
          @Override
          public void run() {
            onBackPressed();
          }
        });
        builder.setDialogType(SweetAlertDialog.ERROR_TYPE);
        builder.show();
        progressBar.setVisibility(View.INVISIBLE);
        attachmentActionIcon.setVisibility(View.VISIBLE);
        attachmentActionIcon.setImageResource(R.drawable.ic_pause_attach);
      }

      @Override
      public String getPath() {
        return fullPath;
      }


    };
  }


  /**
   * Opens the assignment's own attachment using the same substring order as loadThumbnail: images
   * go to the gallery slider, PDFs and unmatched URLs to the web view, mp3 to the audio screen,
   * and zip or rar to an external ACTION_VIEW intent. An empty URL does nothing.
   */
  protected void openAttachment() {
    if (activity == null) {
      return;
    }

    try {
      String url = AppUtils.toSchoolUrl(activity.getAssPath());
      if (TextUtils.isEmpty(url)) {

      } else if (url.toLowerCase().contains("png") || url.toLowerCase().contains("jpeg") || url.toLowerCase().contains("jpg")) {
        GalleryImageSliderActivity_.intentBuilder(this).imageUrl(url).start();
      } else if (url.toLowerCase().contains("pdf")) {
        AppUtils.openWebViewActivity(this, url, activity.getName());
      } else if (url.toLowerCase().contains("mp3")) {
        ActivityAudioActivity_.createIntentBuilder(this).setAudioTitle(activity.getName()).setAudioPath(url).start();
      } else if (url.toLowerCase().contains("zip") || url.toLowerCase().contains("rar")) {
        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        startActivity(i);
      } else {
        AppUtils.openWebViewActivity(this, url, activity.getName());
      }

    } catch (Exception e) {
      // Any exception while starting a screen, such as no app being able to handle the zip or rar
      // view intent, ends in a generic message.
      AppUtils.showMessage("حدث خطأ");
    }
  }

  /**
   * Validates and posts the answer. Writing tasks need non-empty text, and every other solving
   * type needs relativePath from a finished upload. The JSON body carries either the encoded text
   * or the file path, plus the published flag, ActivityId_Enc and the solving type.
   */
  protected void submitAnswer() {
    if (activity == null) {
      return;
    }

    if (activity.getSolvingType() == TActivity.ActivitySolvingType.ByWriting.getIntValue() && TextUtils.isEmpty(answerEditText.getText().toString())) {
      AppUtils.showMessage("الرجاء اضافة نص الحل ");
      return;
    }

    if (activity.getSolvingType() != TActivity.ActivitySolvingType.ByWriting.getIntValue() && TextUtils.isEmpty(relativePath)) {
      AppUtils.showMessage("الرجاء رفع صورة او ملف صوتي  ");
      return;
    }

    JSONObject obj = new JSONObject();
    try {
      if (activity.getSolvingType() == TActivity.ActivitySolvingType.ByWriting.getIntValue()) {
        String answer = answerEditText.getText().toString();
        try {
          // Base64.DEFAULT wraps long output and ends with a newline, so "hi" (bytes 0x68 0x69) is
          // sent as "aGk=\n"; encoding the UTF-8 bytes keeps Arabic text intact.
          answer = Base64.encodeToString(answer.getBytes("UTF-8"), Base64.DEFAULT);
        } catch (UnsupportedEncodingException e) {
          e.printStackTrace();
        }
        obj.put("AnswerWrite", answer);
      } else {
        obj.put("AnswerFilePath", relativePath);
      }

      // published becomes a boolean: empty or null maps to false, "True" lowercases to true, and
      // any other text such as "yes" gives false.
      obj.put("published", ((TextUtils.isEmpty(activity.getPublished()) ? "false" : activity.getPublished().toLowerCase())).equalsIgnoreCase("true"));
      obj.put("ActivityId_Enc", activity.getId_Enc());
      obj.put("SolvingType", activity.getSolvingType());
    } catch (JSONException e) {
      e.printStackTrace();
    }

    RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), obj.toString());
    showLoading();
    ApiClient
            .createService().create(ApiService.class)
            .submitActivityWritingFile(body).enqueue(new Callback<UploadFileBaseModel>() {
      @Override
      public void onResponse(Call<UploadFileBaseModel> call, Response<UploadFileBaseModel> response) {
        hideProgressDialog();
        // A missing body or status, as on a non-2xx response where Retrofit leaves the body null,
        // gets the generic retry message; a status that is not success shows the server's own
        // message.
        if (response.body() != null && response.body().getStatus() != null) {
          if (response.body().getStatus().isSuccess()) {
            final DialogBuilder builder = DialogBuilder.create();
            builder.setContentText(response.body().getStatus().getMessage());
            builder.setConfirmListener(new Runnable() {
              @Override
              public void run() {
                // RESULT_OK with an empty intent tells the caller the answer was accepted, and it
                // is set only after the user confirms the success dialog.
                Intent returnIntent = new Intent();
                setResult(Activity.RESULT_OK, returnIntent);
                finish();
              }
            });
            builder.setDialogType(SweetAlertDialog.SUCCESS_TYPE);
            builder.show();
          } else {
            AppUtils.showMessage(response.body().getStatus().getMessage());
          }
        } else {
          AppUtils.showMessage("حدث خطأ , حاول في وقت لاحق");
        }

      }

      @Override
      public void onFailure(Call<UploadFileBaseModel> call, Throwable t) {
        hideProgressDialog();
        AppUtils.showMessage("حدث خطأ , حاول في وقت لاحق");
      }
    });


  }

  /**
   * Switches to audio mode and hides the text editor, then asks for storage and audio permissions
   * under code 302. When request returns true, recording starts at once; 302 is also the code
   * onRequestPermissionsResult checks to start it after the prompt.
   */
  protected void requestAudioRecord() {
    fileType = FileType.AUDIO;
    answerLayout.setVisibility(View.GONE);
    PermissionHelper helper = new PermissionHelper();
    helper.setStorage(true);
    helper.setAudio(true);
    helper.setCamera(false);
    helper.setLocation(false);
    helper.setPhone(false);
    helper.setRequestCode(302);

    if (helper.request()) {
      startAudioRecording();
    }

  }

  /**
   * Same pattern for photos, with storage and camera under code 300; fileType is set to IMAGE
   * inside pickImage rather than here.
   */
  protected void requestImagePick() {

    answerLayout.setVisibility(View.GONE);
    PermissionHelper helper = new PermissionHelper();

    helper.setStorage(true);
    helper.setAudio(false);
    helper.setCamera(true);
    helper.setLocation(false);
    helper.setPhone(false);
    helper.setRequestCode(300);
    if (helper.request()) {
      pickImage();
    }
  }

  /**
   * Shows or hides the text answer editor; INVISIBLE counts as not visible and becomes VISIBLE.
   */
  protected void toggleAnswerLayout() {
    answerLayout.setVisibility(answerLayout.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);

  }

  /**
   * Asks before clearing the attachment. On confirm, both paths and fileType are cleared, so
   * submitAnswer rejects a non-writing answer until a new upload finishes; cancel does nothing.
   */
  protected void confirmRemoveAttachments() {
    DialogBuilder builder = DialogBuilder.create();
    builder.setContentText("هل أنت متأكد من حذف المرفقات");
    builder.setConfirmText("حذف");
    builder.setConfirmListener(new Runnable() {
      @Override
      public void run() {
        relativePath = null;
        fullPath = null;
        fileType = null;
        attachmentLayout.setVisibility(View.GONE);
      }
    });
    builder.setCancelListener(new Runnable() {
      @Override
      public void run() {
      }
    });
    builder.setDialogType(SweetAlertDialog.WARNING_TYPE);
    builder.show();
  }

  /**
   * Plays or pauses the uploaded audio, doing nothing without a path or when the attachment is not
   * AUDIO. The spinner appears only when the player is idle with no current path, which is before
   * the first track loads, and onTrackPrepared later hides it.
   */
  protected void playAudio() {
    if (TextUtils.isEmpty(fullPath)) {
      return;
    }

    if (fileType != FileType.AUDIO) {
      return;
    }
    if (!audioListenerAttached) {
      audioListenerAttached = true;
      // The listener is registered under fullPath as it is at this moment; a later upload does not
      // register it again because the flag stays true.
      AudioPlayerManager.getInstance().addListener(fullPath, audioListener);
    }
    if (!AudioPlayerManager.getInstance().isPlaying() && AudioPlayerManager.getInstance().getCurrentPath() == null) {
      progressBar.setVisibility(View.VISIBLE);
      attachmentActionIcon.setVisibility(View.INVISIBLE);
    }
    // The player receives the converted URL, while the listener was keyed on the raw fullPath.
    AudioPlayerManager.getInstance().togglePlayback(AppUtils.toSchoolUrl(fullPath));
  }

  /**
   * Previews images in the gallery slider and URLs in the web view with an empty title; FILE,
   * AUDIO and TEXT attachments do nothing here.
   */
  protected void openAttachmentPreview() {
    if (TextUtils.isEmpty(fullPath)) {
      return;
    }

    if (fileType == FileType.IMAGE) {
      GalleryImageSliderActivity_.intentBuilder(this).imageUrl(AppUtils.toSchoolUrl(fullPath)).start();
    } else if (fileType == FileType.URL) {
      UrlOrWebViewActivity_.intentBuilder(this).title("").url(AppUtils.toSchoolUrl(fullPath)).start();
    }
  }

  /**
   * TEXT stands for a written answer shown in the editor rather than in the file row.
   */
  enum FileType {
    AUDIO,
    IMAGE,
    FILE,
    TEXT,
    URL
  }

  /**
   * Handles the document picker's result using only the first selected URI, which matches the
   * picker's maximum count of one. Each failing step, from an empty list or bad URI to a missing
   * file, shows the pick error and stops before any upload.
   */
  void handleFilePickResult(int resultCode, Intent data) {
    if (resultCode == RESULT_OK && data.getParcelableArrayListExtra("SELECTED_DOCS") != null) {
      ArrayList<Uri> docPaths = data.getParcelableArrayListExtra("SELECTED_DOCS");
      if (docPaths == null || docPaths.isEmpty()) {
        showFilePickError();
        return;
      }
      String filePath;
      try {
        filePath = ContentUriUtils.INSTANCE.getFilePath(this, docPaths.get(0));
      } catch (URISyntaxException e) {
        showFilePickError();
        return;
      }
      if (TextUtils.isEmpty(filePath)) {
        showFilePickError();
        return;
      }
      File file = new File(filePath);
      if (!file.exists()) {
        showFilePickError();
        return;
      }
      // A null result from compressFileToSize falls back to uploading the original file.
      File compressed = AppUtils.compressFileToSize(this, file, 1.0);
      uploadFile(compressed != null ? compressed : file);

    }
  }

  /**
   * Mirrors handleFilePickResult for the photo picker, reading SELECTED_PHOTOS and showing the
   * image pick error.
   */
  void handlePhotoPickResult(int resultCode, Intent data) {
    if (resultCode == RESULT_OK && data.getParcelableArrayListExtra("SELECTED_PHOTOS") != null) {
      ArrayList<Uri> photoPaths = data.getParcelableArrayListExtra("SELECTED_PHOTOS");
      if (photoPaths == null || photoPaths.isEmpty()) {
        showImagePickError();
        return;
      }
      String filePath;
      try {
        filePath = ContentUriUtils.INSTANCE.getFilePath(this, photoPaths.get(0));
      } catch (URISyntaxException e) {
        showImagePickError();
        return;
      }
      if (TextUtils.isEmpty(filePath)) {
        showImagePickError();
        return;
      }
      File file = new File(filePath);
      if (!file.exists()) {
        showImagePickError();
        return;
      }
      File compressed = AppUtils.compressFileToSize(this, file, 1.0);
      uploadFile(compressed != null ? compressed : file);
    }
  }

  /**
   * A cancelled or failed recording is ignored; only RESULT_OK uploads the WAV.
   */
  void handleRecordResult(int resultCode, Intent data) {
    if (resultCode == RESULT_OK) {
      uploadRecordedAudio();
    }
  }

  /**
   * Sets FILE mode and opens the document picker limited to one PDF, so the upload callback later
   * shows the file icon.
   */
  public void pickFile() {
    fileType = FileType.FILE;

    String[] extensions = {"pdf"};
    FilePickerBuilder
            .getInstance()
            .setMaxCount(1)
            .setActivityTheme(R.style.AppTheme)
            .setActivityTitle("يرجى اختيار ملف")
            .addFileSupport("PDF", extensions)
            .enableDocSupport(false)
            .enableSelectAll(false)
            .sortDocumentsBy(SortingTypes.name)
            .withOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
            .pickFile(this);
  }

  /**
   * Sets IMAGE mode and opens the photo picker limited to one item, with the camera allowed and
   * video off.
   */
  private void pickImage() {
    fileType = FileType.IMAGE;

    FilePickerBuilder
            .getInstance()
            .setMaxCount(1)
            .setActivityTheme(R.style.AppTheme)
            .setActivityTitle("يرجى اختيار  صورة")
            .enableCameraSupport(true)
            .enableImagePicker(true)
            .enableVideoPicker(false)
            .enableSelectAll(false)
            .sortDocumentsBy(SortingTypes.name)
            .withOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
            .pickPhoto(this);
  }

  /**
   * This path must match the one uploadRecordedAudio reads.
   */
  private void startAudioRecording() {
    // Records to the root of external storage in stereo from the microphone at a rate chosen by
    // AppUtils, starting at once and keeping the screen on.
    String filePath = Environment.getExternalStorageDirectory() + "/recorded_audio.wav";
    int color = getResources().getColor(R.color.green);

    AndroidAudioRecorder.with(this)
            //FilePath to save recording
            .setFilePath(filePath)
            .setColor(color)
            .setRequestCode(1213)
            .setSource(AudioSource.MIC)
            .setChannel(AudioChannel.STEREO)
            .setSampleRate(AppUtils.getSupportedSampleRate())
            .setAutoStart(true)
            .setKeepDisplayOn(true)
            .record();

  }

  /**
   * Pausing on every onPause stops audio whenever another screen comes to the front, including the
   * picker and the recorder.
   */
  @Override
  protected void onPause() {
    super.onPause();
    AudioPlayerManager.getInstance().pause();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();

    // Releases the shared player, which stops any playback started here, and this screen's listener.
    AudioPlayerManager.getInstance().removeListener(audioListener);
    AudioPlayerManager.getInstance().release();

  }

  /**
   * Posts one file as a multipart part named "file". On success it stores the returned relative
   * and full paths and redraws the attachment row with the current fileType before showing the
   * success dialog.
   */
  private void uploadFile(final File file) {
    if (file == null) {
      return;
    }
    showLoading();
    RequestBody fileBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
    MultipartBody.Part bodyPart = null;
    try {
      // The part's file name is URL-encoded, so "my answer.jpg" is sent as "my+answer.jpg".
      bodyPart = MultipartBody.Part.createFormData("file", URLEncoder.encode(file.getName(), "utf-8"), fileBody);
    } catch (UnsupportedEncodingException e) {
      e.printStackTrace();
    }

    ApiClient
            .createService().create(ApiService.class)
            .uploadActivityFile(bodyPart).enqueue(new Callback<UploadFileBaseModel>() {
      @Override
      public void onResponse(Call<UploadFileBaseModel> call, Response<UploadFileBaseModel> response) {
        hideProgressDialog();
        if (response.body() != null && response.body().getStatus() != null) {
          if (response.body().getStatus().isSuccess()) {
            relativePath = response.body().getStatus().getData().getRelativePath();
            fullPath = response.body().getStatus().getData().getFullPath();
            updateAttachmentView();
            final DialogBuilder builder = DialogBuilder.create();
            builder.setContentText("تم رفع الملف بنجاح");
            builder.setConfirmListener(new Runnable() {
              @Override
              public void run() {
              }
            });
            builder.setDialogType(SweetAlertDialog.SUCCESS_TYPE);
            builder.show();
          } else {
            AppUtils.showMessage(response.body().getStatus().getMessage());
          }
        } else {
          AppUtils.showMessage("حدث خطأ , حاول في وقت لاحق");
        }

      }

      @Override
      public void onFailure(Call<UploadFileBaseModel> call, Throwable t) {
        hideProgressDialog();
        AppUtils.showMessage("حدث خطأ , حاول في وقت لاحق");
      }
    });
  }


  /**
   * Routes permission results by the codes used above: 300 opens the photo picker, 302 starts
   * recording and 301 opens the document picker. When allGranted is false, a message is shown
   * instead.
   */
  @Override
  public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    // Android passes an empty array when the permission prompt is interrupted, so nothing is done.
    if (grantResults.length == 0) {
      return;
    }
    switch (requestCode) {
      case 300:
        if (PermissionHelper.allGranted(grantResults)) {
          pickImage();
        } else {
          AppUtils.showMessage("لم يتم اعطاء الصلاحيات المطلوبة");
        }
        break;
      case 302:
        if (PermissionHelper.allGranted(grantResults)) {
          startAudioRecording();
        } else {
          AppUtils.showMessage("لم يتم اعطاء الصلاحيات المطلوبة");
        }
        break;
      case 301:
        if (PermissionHelper.allGranted(grantResults)) {
          pickFile();
        } else {
          AppUtils.showMessage("لم يتم اعطاء الصلاحيات المطلوبة");
        }
        break;
      default:
        break;
    }
  }
}
