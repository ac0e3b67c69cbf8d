/*
 * Creates the static AppPreferences before delegating to BaseApplication.onCreate, so startup code
 * finds it set.
 */
package com.norvaro.rawdhatii.app;

public final class MainApplication_ extends BaseApplication {

  private void initAppPreferences() {
    preferences = new AppPreferences(this);
  }

  @Override
  public void onCreate() {
    initAppPreferences();
    super.onCreate();
  }
}
