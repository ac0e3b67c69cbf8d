/*
 * Shows one image, given by the "imageUrl" extra, in a ZoomableImageActivity screen with a
 * toolbar, and wires its views through the AndroidAnnotations view-change callbacks. onCreate
 * first installs this screen's notifier, so init_ registers the listener and reads the extras. It
 * then restores the previous notifier and sets the layout. Setting the layout fires onViewChanged,
 * which binds imageView, attaches the toolbar click handlers, and then calls onInitialize and
 * showImage. Because extras are read before the layout is set, imageUrl is already filled when
 * showImage runs. ImageSliderBuilder builds the launching intent and puts the URL under the same
 * "imageUrl" key that injectExtras_ reads.
 */
package com.norvaro.rawdhatii.modules.UrlWebView;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;

import com.norvaro.rawdhatii.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class GalleryImageSliderActivity_ extends com.norvaro.rawdhatii.modules.UrlWebView.ZoomableImageActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * This notifier belongs to this activity, and each setContentView overload fires it, so
     * onViewChanged runs after every content change.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    /**
     * Runs inside onCreate while this activity's notifier is installed, so the listener is
     * registered on onViewChangedNotifier_ and not on whatever notifier was current before.
     */
    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectExtras_();
    }

    public static ImageSliderBuilder intentBuilder(Context context) {
        return new ImageSliderBuilder(context);
    }

    /**
     * A missing extras bundle or a missing "imageUrl" key leaves imageUrl unchanged, which is null
     * on a fresh launch, and showImage then passes it on as is.
     */
    private void injectExtras_() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey("imageUrl")) {
                imageUrl = extras_.getString("imageUrl");
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swaps in this activity's notifier for the span of init_ and super.onCreate, then puts
        // the old one back so other components keep theirs.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Must come after init_, because this call triggers onViewChanged and showImage there
        // needs imageUrl already injected.
        setContentView(R.layout.activity_gallery_image_slider);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setIntent(Intent newIntent) {
        // Re-reads "imageUrl" from the new intent, but the image on screen is only redrawn if
        // onViewChanged runs again.
        super.setIntent(newIntent);
        injectExtras_();
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each lookup can return null when the layout lacks that id, and the toolbar handlers
        // below are attached only for views that exist.
        imageView = hasViews.internalFindViewById(R.id.image);
        View view_toolbar_back = hasViews.internalFindViewById(R.id.toolbar_back);
        View view_toolbar_daySchedule = hasViews.internalFindViewById(R.id.toolbar_daySchedule);
        View view_toolbar_activities = hasViews.internalFindViewById(R.id.toolbar_activities);
        View view_toolbar_logout = hasViews.internalFindViewById(R.id.toolbarLogout);
        if (view_toolbar_back!= null) {
            view_toolbar_back.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(android.view.View view) {
                    GalleryImageSliderActivity_.this.goBack();
                }

            }
            );
        }
        if (view_toolbar_daySchedule!= null) {
            view_toolbar_daySchedule.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(android.view.View view) {
                    GalleryImageSliderActivity_.this.openDaySchedule();
                }

            }
            );
        }
        if (view_toolbar_activities!= null) {
            view_toolbar_activities.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(android.view.View view) {
                    GalleryImageSliderActivity_.this.openActivitiesList();
                }

            }
            );
        }
        if (view_toolbar_logout!= null) {
            view_toolbar_logout.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(android.view.View view) {
                    GalleryImageSliderActivity_.this.showLogoutDialog();
                }

            }
            );
        }
        // Runs on every notification, so calling setContentView again repeats initialization and
        // reloads the image.
        onInitialize();
        showImage();
    }

    public static class ImageSliderBuilder
        extends ActivityIntentBuilder<ImageSliderBuilder>
    {

        private Fragment fragment;
        private androidx.fragment.app.Fragment supportFragment;

        public ImageSliderBuilder(Context context) {
            super(context, GalleryImageSliderActivity_ .class);
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Picks the launcher in this order: support fragment, then platform fragment, then an
            // Activity context, and last a plain startActivity, which drops the request code so no
            // result comes back.
            if (supportFragment!= null) {
                supportFragment.startActivityForResult(intent, requestCode);
            } else {
                if (fragment!= null) {
                    fragment.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        androidx.core.app.ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

        /**
         * Stores the URL under "imageUrl", the key injectExtras_ reads on the receiving side.
         */
        public ImageSliderBuilder imageUrl(String imageUrl) {
            return super.extra("imageUrl", imageUrl);
        }

    }

}
