/*
 * Drives the audio player screen through the shared AudioPlayerManager singleton. initPlayer runs
 * once the subclass has bound the views and read audioPath and audioTitle. It sets the title,
 * makes seek-bar drags seek the player, and registers a listener with audioPath whose callbacks
 * switch the spinner, the play and pause icon, and the time labels. The buttons call
 * onPlayClicked, seekBackward and seekForward. Leaving the screen pauses playback, and destroying
 * it removes the listener and releases the player.
 */
package com.norvaro.rawdhatii.modules.AudioPlayer;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSeekBar;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.norvaro.rawdhatii.R;
import com.norvaro.rawdhatii.helper.DialogBuilder;

import app.ui.base.BaseActivity;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class AudioPlayerBase extends BaseActivity {

    /**
     * Set from intent extras by the subclass; audioPath is also passed with the listener
     * registration and is what the play button toggles.
     */
    public String audioPath;
    public String audioTitle;
    public TextView titleView;

    public AppCompatSeekBar seekBar;
    public TextView recordingTime;
    public TextView playTime;
    public ImageView previousButton;
    public ImageView playButton;
    public ImageView nextButton;
    public ProgressBar progressBar;
    /**
     * Kept so that onDestroy can remove the same listener that initPlayer added.
     */
    AudioPlayerManager.PlayerListener playerListener;


    public void initPlayer() {

        titleView.setText(audioTitle);

        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progressValue, boolean fromUser) {
                // Only drags by the user seek. The setProgress call in onProgressUpdate also lands
                // here with fromUser false, so skipping it avoids seeking back to the position
                // just reported.
                if (fromUser) {
                    // Progress is taken as a percent of the duration: 25 on a 200000 ms track
                    // seeks to 50000 ms.
                    double progress = progressValue;
                    double duration = AudioPlayerManager.getInstance().mediaPlayer.getDuration();
                    AudioPlayerManager.getInstance().seekTo((int) (progress / 100.0 * duration));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        playerListener = new AudioPlayerManager.PlayerListener() {
            @Override
            public void onTrackPrepared(AudioPlayerManager sender, String path) {
                // Once the track is prepared, hides the spinner shown by onPlayClicked and brings
                // the play button back.
                progressBar.setVisibility(View.INVISIBLE);
                playButton.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPlayStarted(AudioPlayerManager sender, String path) {
                playButton.setImageResource(R.drawable.ic_audio_player_pause);
            }

            @Override
            public void onTrackCompleted(AudioPlayerManager sender, String path) {
                playButton.setImageResource(R.drawable.ic_audio_player_play);
            }

            @Override
            public void onPlayPaused(AudioPlayerManager sender, String path) {
                playButton.setImageResource(R.drawable.ic_audio_player_play);
            }

            @Override
            public void onPlayError(AudioPlayerManager sender, String path) {
                // Confirming the error dialog leaves the screen through onBackPressed; the
                // controls below are reset right after the dialog is shown.
                DialogBuilder dialog = DialogBuilder.create();
                dialog.setContentText("حدث خطأ لا يمكن تشغيل المقطع الصوتي");
                dialog.setConfirmListener(new Runnable() {
                    @Override
                    public void run() {
                        onBackPressed();
                    }
                });
                dialog.setDialogType(SweetAlertDialog.ERROR_TYPE);
                dialog.show();

                progressBar.setVisibility(View.INVISIBLE);
                playButton.setVisibility(View.VISIBLE);
                playButton.setImageResource(R.drawable.ic_audio_player_play);
            }

            @Override
            public void onProgressUpdate(AudioPlayerManager sender, String path, int position, int duration) {
                // A fixed English locale keeps the digits ASCII. For 125000 ms, minutes = 2 and
                // seconds = 125 - 120 = 5, so the text is "2:05".
                String durationText = String.format(new Locale("en"), "%d:%02d", TimeUnit.MILLISECONDS.toMinutes(duration),
                        TimeUnit.MILLISECONDS.toSeconds(duration)
                                - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(duration))

                );
                recordingTime.setText(durationText);

                String positionText = String.format(new Locale("en"), "%d:%02d", TimeUnit.MILLISECONDS.toMinutes(position),
                        TimeUnit.MILLISECONDS.toSeconds(position)
                                - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(position))

                );
                playTime.setText(positionText);

                // A position of 30000 in a duration of 120000 gives 25; a zero duration shows 0
                // instead of dividing by zero.
                double percent;
                if (duration != 0)
                    percent = ((double) position / (double) duration) * 100;
                else
                    percent = 0;
                seekBar.setProgress((int) percent);
            }

            @Override
            public String getPath() {
                return audioPath;
            }

        };

        // Registers the listener together with this screen's audioPath.
        AudioPlayerManager.getInstance().addListener(audioPath, playerListener);

    }

    protected void seekForward() {
        // Moves 5000 ms ahead of the current position; seekBackward moves the same amount back.
        AudioPlayerManager.getInstance().seekTo(AudioPlayerManager.getInstance().mediaPlayer.getCurrentPosition() + 5000);
    }

    protected void seekBackward() {
        AudioPlayerManager.getInstance().seekTo(AudioPlayerManager.getInstance().mediaPlayer.getCurrentPosition() - 5000);
    }

    protected void onPlayClicked() {
        // The spinner is shown only when starting from nothing, with no track loaded and nothing
        // playing; that is the case that waits for onTrackPrepared or onPlayError to hide the
        // spinner again.
        if (!AudioPlayerManager.getInstance().isPlaying() && AudioPlayerManager.getInstance().getCurrentPath() == null) {
            progressBar.setVisibility(View.VISIBLE);
            playButton.setVisibility(View.INVISIBLE);
        }
        AudioPlayerManager.getInstance().togglePlayback(audioPath);
    }

    /**
     * Releases the shared singleton player, not a per-screen one, and this screen's listener.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        AudioPlayerManager.getInstance().removeListener(playerListener);
        AudioPlayerManager.getInstance().release();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses whenever the screen leaves the foreground, including before onDestroy.
        AudioPlayerManager.getInstance().pause();
    }

}
