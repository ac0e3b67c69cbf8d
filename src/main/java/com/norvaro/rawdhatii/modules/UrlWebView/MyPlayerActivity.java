/*
 * Plays a video in an EasyVideoPlayer, with the address arriving as the "VideoUrl" intent extra
 * and this activity registered as the player callback. Every player callback is left empty. When
 * the extra is null or empty, an error dialog is shown instead, and confirming it leaves the
 * screen. onPause pauses playback before the base pause runs.
 */
package com.norvaro.rawdhatii.modules.UrlWebView;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import app.ui.base.BaseActivity;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.afollestad.easyvideoplayer.EasyVideoCallback;
import com.afollestad.easyvideoplayer.EasyVideoPlayer;
import com.norvaro.rawdhatii.R;
import com.norvaro.rawdhatii.helper.DialogBuilder;

public class MyPlayerActivity extends BaseActivity implements EasyVideoCallback {

  // UI Reference
  private EasyVideoPlayer player;
  /**
   * Read once in onCreate from the "VideoUrl" extra and not refreshed if the intent changes later.
   */
  String videoUrl;

  @Override public void onStarted(EasyVideoPlayer player) {

  }

  @Override public void onPaused(EasyVideoPlayer player) {

  }

  @Override public void onPreparing(EasyVideoPlayer player) {

  }

  @Override public void onPrepared(EasyVideoPlayer player) {

  }

  @Override public void onBuffering(int percent) {
  }

  @Override public void onError(EasyVideoPlayer player, Exception e) {

  }

  @Override public void onCompletion(EasyVideoPlayer player) {

  }

  @Override public void onClickVideoFrame(EasyVideoPlayer player) {

  }

  @Override public void onRetry(EasyVideoPlayer player, Uri source) {
    //Not used
  }

  @Override public void onSubmit(EasyVideoPlayer player, Uri source) {
    //Not used
  }

  @Override protected void onCreate(Bundle savedInstanceState) {

    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_easy_player);
    player = findViewById(R.id.player);
    // The callback is set before any source, so the player reports events to this activity from
    // the first load.
    player.setCallback(this);
    videoUrl = getIntent().getStringExtra("VideoUrl");
    // TextUtils.isEmpty covers both a missing extra (null) and an empty string, and in either case
    // no source is given to the player.
    if (TextUtils.isEmpty(videoUrl)) {
      DialogBuilder dialogBuilder = DialogBuilder.create();
      dialogBuilder.setContentText("لا يمكن تشغيل الرابط , الرابط غير موجود");
      dialogBuilder.setConfirmListener(new Runnable() {
        @Override public void run() {
          // Calls the base back handling directly, so confirming the error closes this screen.
          MyPlayerActivity.super.onBackPressed();
        }
      });
      dialogBuilder.setDialogType(SweetAlertDialog.ERROR_TYPE);
      dialogBuilder.show();
    }
    else {
      Uri url = Uri.parse(videoUrl);
      player.setSource(url);
    }
  }

  /**
   * Any exception from player.pause() is swallowed so that super.onPause still runs, which Android
   * requires.
   */
  @Override protected void onPause() {
    try {
      if (player != null) {
        player.pause();
      }
    }
    catch (Exception e) {
    }
    super.onPause();
  }
}
