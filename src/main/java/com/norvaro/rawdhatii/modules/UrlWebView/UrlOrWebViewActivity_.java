/*
 * Shows a title plus either a web page, inline HTML or a PDF, building on WebContentActivity and
 * wiring its views through the AndroidAnnotations view-change callbacks. onCreate installs this
 * activity's notifier while init_ registers the listener and reads the "Title", "URL" and "HTML"
 * extras. It then restores the old notifier and sets the layout. Setting the layout fires
 * onViewChanged, which binds the title, content layout, WebView, content frame and progress bar
 * and attaches toolbar click handlers where those views exist. It then calls onInitialize and
 * loadContent. UrlOrWebViewBuilder fills the intent with the keys injectExtras_ reads.
 */
package com.norvaro.rawdhatii.modules.UrlWebView;

import android.annotation.SuppressLint;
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

@SuppressLint("SetJavaScriptEnabled")
public final class UrlOrWebViewActivity_ extends com.norvaro.rawdhatii.modules.UrlWebView.WebContentActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * This notifier belongs to this activity, and every setContentView overload fires it, so
     * onViewChanged, and with it loadContent, runs after each content change.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    /**
     * Registration happens while onViewChangedNotifier_ is the current notifier, so this activity
     * listens to its own notifier.
     */
    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectExtras_();
    }

    public static UrlOrWebViewBuilder intentBuilder(Context context) {
        return new UrlOrWebViewBuilder(context);
    }

    /**
     * Keys absent from the intent leave the fields at the defaults set in WebContentActivity:
     * title is "", and url and html are null. loadContent then picks its branch from which of url
     * and html is set.
     */
    private void injectExtras_() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey("Title")) {
                title = extras_.getString("Title");
            }
            if (extras_.containsKey("URL")) {
                url = extras_.getString("URL");
            }
            if (extras_.containsKey("HTML")) {
                html = extras_.getString("HTML");
            }
            if (extras_.containsKey("isPDFURL")) {
                extras_.getBoolean("isPDFURL");
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The previous notifier is restored right after super.onCreate, so the swap does not carry
        // over to other components.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Must follow init_, because this call triggers onViewChanged and its loadContent reads
        // the injected url and html.
        setContentView(R.layout.activity_url_or_webview);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setIntent(Intent newIntent) {
        // Re-reads the extras from the new intent, but the content is only reloaded if
        // onViewChanged runs again.
        super.setIntent(newIntent);
        injectExtras_();
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Any of these may be null if the layout lacks the id, and loadContent uses titleView,
        // contentLayout and progressFrame without null checks.
        titleView = hasViews.internalFindViewById(R.id.tvTitle);
        contentLayout = hasViews.internalFindViewById(R.id.ll_main);
        webView = hasViews.internalFindViewById(R.id.webView1);
        // content_frame is bound as progressFrame, and it is also the container that
        // WebContentActivity puts the PDF fragment into.
        progressFrame = hasViews.internalFindViewById(R.id.content_frame);
        progressBar = hasViews.internalFindViewById(R.id.progressBar1);
        View view_toolbar_back = hasViews.internalFindViewById(R.id.toolbar_back);
        View view_toolbar_daySchedule = hasViews.internalFindViewById(R.id.toolbar_daySchedule);
        View view_toolbar_activities = hasViews.internalFindViewById(R.id.toolbar_activities);
        View view_toolbar_logout = hasViews.internalFindViewById(R.id.toolbarLogout);
        // This button routes to goBackToPreviousScreen, unlike toolbar_back, which routes to goBack.
        View view_toolbar_image_back = hasViews.internalFindViewById(R.id.toolbar_image_back);
        if (view_toolbar_back!= null) {
            view_toolbar_back.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(android.view.View view) {
                    UrlOrWebViewActivity_.this.goBack();
                }

            }
            );
        }
        if (view_toolbar_daySchedule!= null) {
            view_toolbar_daySchedule.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(android.view.View view) {
                    UrlOrWebViewActivity_.this.openDaySchedule();
                }

            }
            );
        }
        if (view_toolbar_activities!= null) {
            view_toolbar_activities.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(android.view.View view) {
                    UrlOrWebViewActivity_.this.openActivitiesList();
                }

            }
            );
        }
        if (view_toolbar_logout!= null) {
            view_toolbar_logout.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(android.view.View view) {
                    UrlOrWebViewActivity_.this.showLogoutDialog();
                }

            }
            );
        }
        if (view_toolbar_image_back!= null) {
            view_toolbar_image_back.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(android.view.View view) {
                    UrlOrWebViewActivity_.this.goBackToPreviousScreen();
                }

            }
            );
        }
        // Initialization runs before loadContent so the base screen is set up when content starts
        // loading, and both repeat on every notification.
        onInitialize();
        loadContent();
    }

    public static class UrlOrWebViewBuilder
        extends ActivityIntentBuilder<UrlOrWebViewBuilder>
    {

        private Fragment fragment;
        private androidx.fragment.app.Fragment supportFragment;

        public UrlOrWebViewBuilder(Context context) {
            super(context, UrlOrWebViewActivity_ .class);
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Launcher order is support fragment, then platform fragment, then an Activity
            // context, then a plain startActivity, where the request code is dropped and no result
            // is returned.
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
         * Each setter writes a key that injectExtras_ reads; for example, url(...) stores under
         * "URL", which fills the url field on the receiving side.
         */
        public UrlOrWebViewBuilder title(String title) {
            return super.extra("Title", title);
        }

        public UrlOrWebViewBuilder url(String url) {
            return super.extra("URL", url);
        }

        public UrlOrWebViewBuilder isPdfUrl(boolean isPdfUrl) {
            return super.extra("isPDFURL", isPdfUrl);
        }

    }

}
