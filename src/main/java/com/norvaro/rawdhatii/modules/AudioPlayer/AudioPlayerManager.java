/*
 * Keeps one process-wide MediaPlayer behind a lazily created singleton and passes its events on to
 * registered PlayerListener objects. play resets the player, sets a new data source and prepares
 * it asynchronously. onPrepared then starts playback, while a java.util.Timer fires every 100 ms
 * and posts progress to the main thread. Most callbacks reach only listeners whose getPath matches
 * currentPath, ignoring case, so currentPath is the shared state that ties a track to its screen.
 * togglePlayback chooses between pause, resume and a fresh start, and release tears down the
 * player and timer until the next play recreates them.
 */
package com.norvaro.rawdhatii.modules.AudioPlayer;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;

import com.norvaro.rawdhatii.app.BaseApplication;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

/**
 * this class is used to handle multiple audio player
 */
public class AudioPlayerManager implements MediaPlayer.OnCompletionListener, MediaPlayer.OnPreparedListener, MediaPlayer.OnErrorListener {
    private static AudioPlayerManager instance;
    /**
     * Bound to the main looper so progress callbacks, which begin on the timer's thread, reach
     * listeners on the UI thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    private TimerTask progressTask;
    private Timer timer = new Timer();
    public MediaPlayer mediaPlayer = new MediaPlayer();
    private ArrayList<PlayerListener> listeners = new ArrayList<>();
    /**
     * Set by play when given a path, overwritten by togglePlayback on resume and cleared by
     * release; compared ignoring case against each listener's getPath.
     */
    String currentPath;

    public static AudioPlayerManager getInstance() {
        if (instance == null) {
            instance = new AudioPlayerManager();
        }
        return instance;
    }

    private AudioPlayerManager() {
    }

    /**
     * A listener already in the list, by equals, is not added twice, so it receives each event
     * only once.
     */
    public void addListener(String tag, PlayerListener listener) {
        if (listeners.contains(listener)) {
            return;
        }
        listeners.add(listener);
    }

    public void removeListener(PlayerListener listener) {
        listeners.remove(listener);
    }

    public String getCurrentPath() {
        return currentPath;
    }

    /**
     * Reports false once release has nulled the player.
     */
    public boolean isPlaying() {
        if (mediaPlayer == null) return false;
        return mediaPlayer.isPlaying();
    }

    /**
     * Does nothing after release; otherwise every listener hears about the pause, whatever path it
     * tracks.
     */
    public void pause() {
        if (mediaPlayer == null) return;
        mediaPlayer.pause();
        for (PlayerListener listener : listeners) {
            listener.onPlayPaused(this, currentPath);
        }
    }


    /**
     * A null path resumes the current player from where it paused; a non-null path switches the
     * source and waits for preparation. A null context makes the whole call a no-op.
     */
    public void play(Context context, String path) {
        if (context == null) return;
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
        }
        if (path == null) {
            mediaPlayer.start();
        } else {
            this.currentPath = path;
            // reset returns the player to its idle state, which setDataSource requires before a
            // new source can be set.
            mediaPlayer.reset();
            try {
                mediaPlayer.setOnPreparedListener(AudioPlayerManager.this);
                mediaPlayer.setOnErrorListener(AudioPlayerManager.this);
                mediaPlayer.setDataSource(path);
                mediaPlayer.prepareAsync();
            } catch (IOException ex) {
                ex.printStackTrace();
                // A failed setDataSource is reported through onError as an unknown error, and the
                // return skips the start notifications and the progress timer.
                onError(mediaPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
                return;
            }
            // onPrepared starts the track once it is prepared
        }
        // Unlike most other events, onPlayStarted goes to every listener without comparing paths.
        for (PlayerListener listener : listeners) {
            listener.onPlayStarted(this, currentPath);
        }
        // stop the previous progress timer so only one keeps running
        if (timer != null) {
            timer.cancel();
        }
        // A cancelled Timer rejects further schedule calls, so a new one is built each time; the
        // task fires at once and then every 100 ms.
        timer = new Timer();
        timer.schedule(createProgressTask(), 0, 100);
    }


    public void seekTo(int pos) {
        mediaPlayer.seekTo(pos);
    }


    /**
     * Stops and frees the player; afterwards isPlaying is false and pause is a no-op until play or
     * togglePlayback builds a new MediaPlayer.
     */
    public void release() {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
            currentPath = null;
        }
        if (progressTask != null) {
            progressTask.cancel();
        }
        if (timer != null) {
            timer.cancel();
        }
    }

    /**
     * The match is by substring, not equality. Example: while "/a/x.mp3" plays,
     * togglePlayback("x.mp3") only pauses, because currentPath contains the argument.
     * togglePlayback("y.mp3") pauses, releases and then starts the new path.
     */
    public void togglePlayback(String path) {
        if (mediaPlayer == null)
            mediaPlayer = new MediaPlayer();

        if (this.isPlaying()) {
            this.pause();
            if (this.getCurrentPath() != null && !this.getCurrentPath().contains(path)) {
                if (mediaPlayer != null) {
                    this.release();
                }
                this.play(BaseApplication.context, path);
            }

        } else if (this.getCurrentPath() != null && this.getCurrentPath().contains(path)) {
            // A paused track whose path contains the argument: currentPath takes the argument's
            // value and the player resumes without preparing again.
            this.currentPath = path;
            this.play(BaseApplication.context, null);
        } else {
            // Nothing is loaded, or a different track is paused, so the given path starts from the
            // beginning.
            this.play(BaseApplication.context, path);
        }


    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        // A null currentPath, as after release, notifies no one.
        for (PlayerListener listener : listeners) {
            if (currentPath != null && currentPath.equalsIgnoreCase(listener.getPath())) {
                listener.onTrackCompleted(instance, currentPath);
            }
        }
    }

    /**
     * Only MEDIA_ERROR_UNKNOWN reaches listeners, and a matching listener also stops the progress
     * timer. Returning true marks the error as handled, so MediaPlayer does not go on to call
     * onCompletion.
     */
    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        if (what == MediaPlayer.MEDIA_ERROR_UNKNOWN) {
            for (PlayerListener listener : listeners) {
                if (currentPath.equalsIgnoreCase(listener.getPath())) {
                    listener.onPlayError(instance, currentPath);
                    timer.cancel();
                }
            }
        }
        return true;
    }


    /**
     * Playback starts only if a listener's path matches currentPath, ignoring case; with no match
     * the prepared track stays idle. The completion listener is attached here, once a source is
     * ready.
     */
    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        for (PlayerListener listener : listeners) {
            if (currentPath.equalsIgnoreCase(listener.getPath())) {
                mediaPlayer.start();
                mediaPlayer.setOnCompletionListener(this);
                listener.onTrackPrepared(instance, currentPath);
            }
        }
    }

    /**
     * The timer thread does no player work; each tick only posts a Runnable to the main-thread
     * handler.
     */
    private TimerTask createProgressTask() {
        progressTask = new TimerTask() {
            @Override
            public void run() {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        for (PlayerListener listener : listeners) {
                            if (currentPath != null && currentPath.equalsIgnoreCase(listener.getPath()) ) {
                                // The return leaves the whole loop, so no listener gets an update
                                // while the player is paused or released.
                                if (mediaPlayer == null||!mediaPlayer.isPlaying()) return;
                                // Because the line above already returns when the player is not
                                // playing, only the end case reaches the first branch. Example: at
                                // position 30000 of a 30000 ms track, -5 is sent in place of the
                                // position.
                                if (mediaPlayer.getCurrentPosition() == mediaPlayer.getDuration() || !mediaPlayer.isPlaying()) {
                                    listener.onProgressUpdate(instance, instance.currentPath, -5, mediaPlayer.getDuration());

                                } else {
                                    listener.onProgressUpdate(instance, instance.currentPath, mediaPlayer.getCurrentPosition(), mediaPlayer.getDuration());
                                }
                            }
                        }
                    }
                });
            }
        };
        return progressTask;
    }

    /**
     * getPath lets the manager route path-specific events only to the screen that shows that
     * track.
     */
    public interface PlayerListener {

        void onTrackPrepared(AudioPlayerManager manager, String path);

        void onPlayStarted(AudioPlayerManager manager, String path);

        void onTrackCompleted(AudioPlayerManager manager, String path);

        void onPlayPaused(AudioPlayerManager manager, String path);

        void onPlayError(AudioPlayerManager manager, String path);

        void onProgressUpdate(AudioPlayerManager manager, String path, int pos, int totalDuration);

        String getPath();
    }
}
