/*
 * Binds toolbar clicks for the splash screen and then runs onInitialize. onCreate makes
 * viewInjector the current notifier, registers this activity with it, and calls
 * SplashActivityBase.onCreate, which in turn calls setContentView. The override here notifies
 * viewInjector, so onViewChanged runs inside super.onCreate, after the splash layout is set and
 * before ensureLoggedIn starts. The previous notifier is restored only after the base onCreate
 * returns. Unlike a screen that sets its layout in its own onCreate, this class relies on the base
 * class to call setContentView; without that call, onViewChanged would never run.
 */
package com.norvaro.rawdhatii.modules.Splash;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.norvaro.rawdhatii.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import java.util.HashMap;
import java.util.Map;

public final class SplashActivity_
  extends SplashActivityBase
  implements HasViews, OnViewChangedListener
{
  private final OnViewChangedNotifier viewInjector = new OnViewChangedNotifier();
  private Map<Class<?>, Object> injectableMap = new HashMap<>();
  
  private void initBeforeCreate(Bundle savedInstanceState)
  {
    // This must run while viewInjector is the current notifier, which onCreate arranges just
    // before calling it.
    OnViewChangedNotifier.registerOnViewChangedListener(this);
  }
  
  @Override
  public <T extends View> T internalFindViewById(int id)
  {
    // Returns null for any id that is not in the current layout; onViewChanged checks for null
    // before using the result.
    return findViewById(id);
  }
  
  @Override
  public void onViewChanged(HasViews finder)
  {
    // The splash layout may not contain these toolbar ids, and each missing one is skipped by its
    // null check below.
    View view_toolbarBack = finder.internalFindViewById(R.id.toolbar_back);
    View view_toolbarDaySchedule = finder.internalFindViewById(R.id.toolbar_daySchedule);
    View view_toolbarActivities = finder.internalFindViewById(R.id.toolbar_activities);
    View view_toolbarLogout = finder.internalFindViewById(R.id.toolbarLogout);
    if (view_toolbarBack != null)
    {
      view_toolbarBack.setOnClickListener(new View.OnClickListener() {
        public void onClick(View view)
        {
          SplashActivity_.this.goBack();
        }
      });
    }
    if (view_toolbarDaySchedule != null)
    {
      view_toolbarDaySchedule.setOnClickListener(new View.OnClickListener() {
        public void onClick(View view)
        {
          SplashActivity_.this.openDaySchedule();
        }
      });
    }
    if (view_toolbarActivities != null)
    {
      view_toolbarActivities.setOnClickListener(new View.OnClickListener() {
        public void onClick(View view)
        {
          SplashActivity_.this.openActivitiesList();
        }
      });
    }
    if (view_toolbarLogout != null)
    {
      view_toolbarLogout.setOnClickListener(new View.OnClickListener() {
        public void onClick(View view)
        {
          SplashActivity_.this.showLogoutDialog();
        }
      });
    }
    // Runs after the listeners are attached and before SplashActivityBase.onCreate goes on to
    // ensureLoggedIn and the delayed post.
    onInitialize();
  }
  
  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    OnViewChangedNotifier previousInjector_ = OnViewChangedNotifier.replaceNotifier(viewInjector);

    initBeforeCreate(savedInstanceState);
    // The base onCreate calls setContentView, which fires viewInjector, so view binding happens
    // inside this call.
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousInjector_);
  }
  
  @Override
  public void setContentView(int layoutResID)
  {
    super.setContentView(layoutResID);
    // Each setContentView overload fires the notifier, so the views are bound again whenever the
    // content changes.
    viewInjector.notifyViewChanged(this);
  }
  
  @Override
  public void setContentView(View view, ViewGroup.LayoutParams params)
  {
    super.setContentView(view, params);
    viewInjector.notifyViewChanged(this);
  }
  
  @Override
  public void setContentView(View view)
  {
    super.setContentView(view);
    viewInjector.notifyViewChanged(this);
  }
}
