/*
 * Application class whose onCreate adds nothing to MultiDexApplication.
 */
package app.startup;

import androidx.multidex.MultiDexApplication;

public class App extends MultiDexApplication {

    @Override
    public void onCreate() {
        super.onCreate();
    }

}
