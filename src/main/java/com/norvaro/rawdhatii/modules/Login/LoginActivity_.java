/*
 * Builds the login screen on top of MsalLoginActivity, binds its views and clicks once a layout is
 * set, and offers an intent builder for starting it. In onCreate, this instance's notifier is
 * swapped in around init_ and super.onCreate, so the listener registered in init_ is attached to
 * it. Then setContentView inflates activity_login, and each setContentView override fires
 * notifyViewChanged, which calls back into onViewChanged. onViewChanged assigns container and
 * biometricIcon, attaches click handlers to whichever views exist, and only then calls
 * onInitialize and initialize.
 */
package com.norvaro.rawdhatii.modules.Login;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.core.app.ActivityCompat;

import com.norvaro.rawdhatii.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class LoginActivity_ extends MsalLoginActivity
    implements HasViews, OnViewChangedListener {

  /**
   * Owned by this instance; every setContentView variant below notifies it, so view binding reruns
   * whenever the content view is replaced.
   */
  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // replaceNotifier installs this instance's notifier and returns the one it displaced;
    // restoring that one afterwards limits registration to this activity's own setup, including
    // anything super.onCreate registers.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    init_(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
    // Called after the previous notifier is restored; through the override below it triggers
    // onViewChanged, so views are bound only once the layout exists.
    setContentView(R.layout.activity_login);
  }

  private void init_(Bundle savedInstanceState) {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
  }

  @Override
  public void setContentView(int layoutResID) {
    super.setContentView(layoutResID);
    onViewChangedNotifier_.notifyViewChanged(this);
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

  public static LoginActivity_.IntentBuilder_ intent(Context context) {
    return new LoginActivity_.IntentBuilder_(context);
  }

  /**
   * Satisfies HasViews so onViewChanged can look up views through the same interface it receives.
   */
  @Override
  public <T extends View> T internalFindViewById(int id) {
    return findViewById(id);
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    // A lookup returns null when the layout lacks that id; each listener below is attached only if
    // its view was found.
    container = hasViews.internalFindViewById(R.id.main_content);
    biometricIcon = hasViews.internalFindViewById(R.id.ib_fingerPrint);
    View view_toolbar_back = hasViews.internalFindViewById(R.id.toolbar_back);
    View view_toolbar_daySchedule = hasViews.internalFindViewById(R.id.toolbar_daySchedule);
    View view_toolbar_activities = hasViews.internalFindViewById(R.id.toolbar_activities);
    View view_toolbar_logout = hasViews.internalFindViewById(R.id.toolbarLogout);
    View view_noor_login = hasViews.internalFindViewById(R.id.noor_login);
    View view_trams_login = hasViews.internalFindViewById(R.id.trams_login);
    if (view_toolbar_back != null) {
      view_toolbar_back.setOnClickListener(new View.OnClickListener() {

        @Override
        public void onClick(View view) {
          LoginActivity_.this.goBack();
        }
      });
    }
    if (view_toolbar_daySchedule != null) {
      view_toolbar_daySchedule.setOnClickListener(new View.OnClickListener() {

        @Override
        public void onClick(View view) {
          LoginActivity_.this.openDaySchedule();
        }
      });
    }
    if (view_toolbar_activities != null) {
      view_toolbar_activities.setOnClickListener(new View.OnClickListener() {

        @Override
        public void onClick(View view) {
          LoginActivity_.this.openActivitiesList();
        }
      });
    }
    if (view_toolbar_logout != null) {
      view_toolbar_logout.setOnClickListener(new View.OnClickListener() {

        @Override
        public void onClick(View view) {
          LoginActivity_.this.showLogoutDialog();
        }
      });
    }
    if (view_noor_login != null) {
      view_noor_login.setOnClickListener(new View.OnClickListener() {

        @Override
        public void onClick(View view) {
          LoginActivity_.this.onLoginCancelled();
        }
      });
    }
    if (view_trams_login != null) {
      view_trams_login.setOnClickListener(new View.OnClickListener() {

        @Override
        public void onClick(View view) {
          LoginActivity_.this.signInInteractive();
        }
      });
    }
    if (biometricIcon != null) {
      biometricIcon.setOnClickListener(new View.OnClickListener() {

        @Override
        public void onClick(View view) {
          LoginActivity_.this.showBiometricPrompt();
        }
      });
    }
    // Both hooks run after the fields above are assigned, so they can read container and
    // biometricIcon, which may still be null.
    onInitialize();
    initialize();
  }

  /**
   * Fluent builder whose intent targets LoginActivity_ and is started from the given context or
   * fragment.
   */
  public static class IntentBuilder_ extends ActivityIntentBuilder<LoginActivity_.IntentBuilder_> {

    private Fragment fragment_;

    private androidx.fragment.app.Fragment fragmentSupport_;

    public IntentBuilder_(Context context) {
      super(context, LoginActivity_.class);
    }

    /**
     * Chooses the launcher in a fixed order: support fragment, then framework fragment, then the
     * context; the support-fragment branch passes no lastOptions.
     */
    @Override
    public PostActivityStarter startForResult(int requestCode) {
      if (fragmentSupport_ != null) {
        fragmentSupport_.startActivityForResult(intent, requestCode);
      }  else if (fragment_ != null) {
        fragment_.startActivityForResult(intent, requestCode, lastOptions);
      }  else {
        if (context instanceof Activity) {
          ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
        } else {
          // A non-Activity context cannot receive a result, so the activity is started plainly and
          // requestCode is dropped.
          context.startActivity(intent, lastOptions);
        }
      }
      return new PostActivityStarter(context);
    }
  }
}
