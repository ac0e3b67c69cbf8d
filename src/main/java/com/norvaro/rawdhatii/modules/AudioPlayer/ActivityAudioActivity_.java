/*
 * Concrete audio player screen that reads the track path and title from its intent, binds the
 * player and toolbar views onto AudioPlayerBase, and then starts the player. onCreate makes this
 * instance's notifier current while it registers itself and loads extras, runs super.onCreate,
 * restores the previous notifier and sets the layout; each setContentView overload then fires
 * onViewChanged. onViewChanged assigns the view fields, attaches click handlers, and only then
 * calls onInitialize and initPlayer, since initPlayer uses those views and the audioPath and
 * audioTitle read earlier. The nested builder carries those two values as extras under the same
 * keys that loadIntentExtras reads.
 */
package com.norvaro.rawdhatii.modules.AudioPlayer;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.core.app.ActivityCompat;

import com.norvaro.rawdhatii.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;

public final class ActivityAudioActivity_ extends AudioPlayerBase
        implements HasViews, OnViewChangedListener {
    /**
     * Notifier registered with in injectDependencies and fired by every setContentView overload.
     */
    private final OnViewChangedNotifier viewInjector = new OnViewChangedNotifier();

    private void injectDependencies(Bundle savedInstanceState) {
        // Extras are loaded here, before super.onCreate and the layout, so audioPath and
        // audioTitle are set by the time initPlayer reads them.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        loadIntentExtras();
    }

    private void loadIntentExtras() {
        final Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // A missing key leaves the field as it was; a key present with no value sets the field
            // to null.
            if (extras.containsKey("audioPath")) {
                audioPath = extras.getString("audioPath");
            }
            if (extras.containsKey("audioTitle")) {
                audioTitle = extras.getString("audioTitle");
            }
        }
    }

    /**
     * Entry point for opening this screen; the path and title are set on the builder before it is
     * started.
     */
    public static AudioIntentBuilder createIntentBuilder(Context context) {
        return new AudioIntentBuilder(context);
    }

    /**
     * View lookup used by onViewChanged; it finds nothing until a content view is set.
     */
    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews finder) {
        // These fields back AudioPlayerBase; initPlayer dereferences titleView, seekBar, the two
        // time labels, the play button and the progress bar.
        titleView = finder.internalFindViewById(R.id.tvTitle);
        seekBar = finder.internalFindViewById(R.id.seekbar);
        recordingTime = finder.internalFindViewById(R.id.recording_time);
        playTime = finder.internalFindViewById(R.id.play_time);
        previousButton = finder.internalFindViewById(R.id.btn_pervious);
        playButton = finder.internalFindViewById(R.id.btn_player);
        nextButton = finder.internalFindViewById(R.id.btn_next);
        progressBar = finder.internalFindViewById(R.id.progress);
        View view_toolbar_back = finder.internalFindViewById(R.id.toolbar_back);
        View view_toolbar_daySchedule = finder.internalFindViewById(R.id.toolbar_daySchedule);
        View view_toolbar_activities = finder.internalFindViewById(R.id.toolbar_activities);
        View view_toolbarLogout = finder.internalFindViewById(R.id.toolbarLogout);
        // Views absent from the layout are skipped by these null checks and get no handler.
        if (view_toolbar_back != null) {
            view_toolbar_back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ActivityAudioActivity_.this.goBack();
                }
            });
        }
        if (view_toolbar_daySchedule != null) {
            view_toolbar_daySchedule.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ActivityAudioActivity_.this.openDaySchedule();
                }
            });
        }
        if (view_toolbar_activities != null) {
            view_toolbar_activities.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ActivityAudioActivity_.this.openActivitiesList();
                }
            });
        }
        if (view_toolbarLogout != null) {
            view_toolbarLogout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ActivityAudioActivity_.this.showLogoutDialog();
                }
            });
        }
        // Play toggles playback, while the previous and next buttons seek backward and forward
        // rather than change track.
        if (playButton != null) {
            playButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ActivityAudioActivity_.this.onPlayClicked();
                }
            });
        }
        if (previousButton != null) {
            previousButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ActivityAudioActivity_.this.seekBackward();
                }
            });
        }
        if (nextButton != null) {
            nextButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ActivityAudioActivity_.this.seekForward();
                }
            });
        }
        // Runs after all bindings; any later setContentView call repeats this method and so runs
        // initPlayer again.
        onInitialize();
        initPlayer();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier returns the displaced notifier, which is put back after super.onCreate.
        OnViewChangedNotifier previousViewInjector = OnViewChangedNotifier.replaceNotifier(viewInjector);
        injectDependencies(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousViewInjector);
        // The layout is set after the restore, and onViewChanged is still reached because
        // setContentView fires viewInjector directly.
        setContentView(R.layout.activity_audio_player);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        viewInjector.notifyViewChanged(this);
    }

    @Override
    public void setIntent(Intent intent) {
        // A new intent refreshes audioPath and audioTitle; the views and player listener that
        // initPlayer already set up are left as they are.
        super.setIntent(intent);
        loadIntentExtras();
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        viewInjector.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        viewInjector.notifyViewChanged(this);
    }

    public static class AudioIntentBuilder
            extends ActivityIntentBuilder<AudioIntentBuilder> {
        private Fragment fragment;
        private androidx.fragment.app.Fragment supportFragment;

        public AudioIntentBuilder(Context context) {
            super(context, ActivityAudioActivity_.class);
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (supportFragment != null) {
                supportFragment.startActivityForResult(intent, requestCode);
            } else if (fragment != null) {
                fragment.startActivityForResult(intent, requestCode, lastOptions);
            } else {
                if (context instanceof Activity) {
                    ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                } else {
                    context.startActivity(intent, lastOptions);
                }
            }
            return new PostActivityStarter(context);
        }


        public AudioIntentBuilder setAudioPath(String audioPath) {
            // Stored under the audioPath key, which loadIntentExtras looks for.
            super.extra("audioPath", audioPath);
            return this;
        }


        public AudioIntentBuilder setAudioTitle(String audioTitle) {
            // Stored under the audioTitle key, which becomes the text of titleView in initPlayer.
            super.extra("audioTitle", audioTitle);
            return this;
        }
    }
}
