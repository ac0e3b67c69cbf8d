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

/**
 * Splash activity subclass that binds the shared toolbar handlers on top of SplashActivityBase.
 */
public final class SplashActivity_
  extends SplashActivityBase
  implements HasViews, OnViewChangedListener
{
  private final OnViewChangedNotifier viewInjector = new OnViewChangedNotifier();
  private Map<Class<?>, Object> injectableMap = new HashMap<>();
  
  private void initBeforeCreate(Bundle savedInstanceState)
  {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
  }
  
  @Override
  public <T extends View> T internalFindViewById(int id)
  {
    return findViewById(id);
  }
  
  /**
   * The splash layout may not contain the toolbar views. Any that are absent stay without
   * listeners.
   */
  @Override
  public void onViewChanged(HasViews finder)
  {
    View view1 = finder.internalFindViewById(R.id.toolbar_back);
    View view2 = finder.internalFindViewById(R.id.toolbar_daySchedule);
    View view3 = finder.internalFindViewById(R.id.toolbar_activities);
    View view4 = finder.internalFindViewById(R.id.toolbarLogout);
    if (view1 != null)
    {
      view1.setOnClickListener(new View.OnClickListener() {
        public void onClick(View view)
        {
          SplashActivity_.this.goBack();
        }
      });
    }
    if (view2 != null)
    {
      view2.setOnClickListener(new View.OnClickListener() {
        public void onClick(View view)
        {
          SplashActivity_.this.openDaySchedule();
        }
      });
    }
    if (view3 != null)
    {
      view3.setOnClickListener(new View.OnClickListener() {
        public void onClick(View view)
        {
          SplashActivity_.this.openActivitiesList();
        }
      });
    }
    if (view4 != null)
    {
      view4.setOnClickListener(new View.OnClickListener() {
        public void onClick(View view)
        {
          SplashActivity_.this.showLogoutDialog();
        }
      });
    }
    // This runs inside the base class's setContentView call. That means onInitialize runs before
    // ensureLoggedIn and before the delay is posted.
    onInitialize();
  }
  
  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    // There is no setContentView here. The base onCreate sets the layout while viewInjector is
    // still current, and that triggers onViewChanged.
    OnViewChangedNotifier previousInjector_ = OnViewChangedNotifier.replaceNotifier(viewInjector);

    initBeforeCreate(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousInjector_);
  }
  
  @Override
  public void setContentView(int layoutResID)
  {
    super.setContentView(layoutResID);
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
