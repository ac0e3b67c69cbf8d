/*
 * Stand-in for EasyVideoPlayer (library not served): an android.widget.VideoView that plays the
 * source it is given as soon as it is prepared, and reports to its callback.
 */
package com.afollestad.easyvideoplayer;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.VideoView;

/**
 * Unlike the library's player, it draws no playback controls or seek bar of its own, and it starts
 * on every prepare, where the library starts only when autoplay is set.
 */
public class EasyVideoPlayer extends FrameLayout {
    private final VideoView videoView;
    private EasyVideoCallback callback;

    public EasyVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        videoView = new VideoView(context);
        addView(videoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        videoView.setOnPreparedListener(mp -> {
            callback.onPrepared(this);
            start();
        });
        videoView.setOnCompletionListener(mp -> callback.onCompletion(this));
        videoView.setOnErrorListener((mp, what, extra) -> {
            callback.onError(this, new Exception("Playback error " + what + ", " + extra));
            return true;
        });
        setOnClickListener(v -> callback.onClickVideoFrame(this));
    }

    public void setCallback(EasyVideoCallback callback) {
        this.callback = callback;
    }

    public void setSource(Uri source) {
        callback.onPreparing(this);
        videoView.setVideoURI(source);
    }

    public void start() {
        videoView.start();
        callback.onStarted(this);
    }

    public void pause() {
        videoView.pause();
        callback.onPaused(this);
    }

    public boolean isPlaying() {
        return videoView.isPlaying();
    }
}
