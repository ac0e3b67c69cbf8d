package com.norvaro.rawdhatii.app;

public final class MainApplication_ extends BaseApplication {

  private static BaseApplication instance;

  public static BaseApplication getInstance() {
    return instance;
  }

  private void initAppPreferences() {
    preferences = new AppPreferences(this);
  }

  @Override
  public void onCreate() {
    instance = this;
    initAppPreferences();
    super.onCreate();
  }
}
