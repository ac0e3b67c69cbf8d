/*
 * Application base that exposes the app context, the preferences and the current activity through
 * static fields, and sets up shared services at startup. attachBaseContext wraps the base context
 * in the saved locale before onCreate runs. onCreate then records the context and initializes
 * fonts, Fresco, the API client, the database DAOs and the Vimeo client. The preferences field is
 * assigned by the subclass MainApplication_ before this onCreate runs.
 */
package com.norvaro.rawdhatii.app;

import android.annotation.SuppressLint;
import android.content.Context;
import android.widget.Toast;

import com.norvaro.rawdhatii.R;
import com.norvaro.rawdhatii.helper.ApiClient;
import com.norvaro.rawdhatii.helper.FontHelper;
import com.norvaro.rawdhatii.helper.ImagePipelineHelper;
import com.norvaro.rawdhatii.helper.LocaleHelper;
import com.norvaro.rawdhatii.helper.database.DatabaseHelper;
import app.startup.App;
import app.ui.base.BaseActivity;
import com.vimeo.networking.Configuration;
import com.vimeo.networking.VimeoClient;

public class BaseApplication extends App {

    @SuppressLint("StaticFieldLeak")
    public static Context context;
    public static AppPreferences preferences;
    public static BaseActivity currentActivity;

    /**
     * Uses the static context, so it only works after onCreate has assigned it.
     */
    public static void showToast(String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static BaseActivity getCurrentActivity() {
        return currentActivity;
    }

    public static void setCurrentActivity(BaseActivity activity) {
        currentActivity = activity;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(LocaleHelper.wrapContext(base));
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned first so that the startup calls below and static helpers such as
        // LocaleHelper.isArabic find a non-null context.
        context = this;
        new FontHelper(this).apply();
        ImagePipelineHelper.initialize(this);
        ApiClient.createService();
        DatabaseHelper.getInstance().refreshDaos();

        String vimeoToken = getString(R.string.vimoe_access_token);
        Configuration configuration = new Configuration.Builder(vimeoToken).setBaseUrl(Constants.vimeoApiUrl).build();
        VimeoClient.initialize(configuration);
    }

}
