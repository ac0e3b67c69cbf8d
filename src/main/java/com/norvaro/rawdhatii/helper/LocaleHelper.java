/*
 * Keeps the chosen UI language as a code in the default SharedPreferences and applies it to
 * contexts. Reads fall back to the device's default language when nothing is saved. updateLocale
 * saves the code, sets the JVM default Locale and returns a context whose configuration carries
 * that locale and its layout direction. BaseApplication calls wrapContext from attachBaseContext.
 */
package com.norvaro.rawdhatii.helper;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;

import androidx.preference.PreferenceManager;

import com.norvaro.rawdhatii.app.BaseApplication;

import java.util.Locale;

public class LocaleHelper {

    /**
     * Reads through the static BaseApplication.context, so it needs the application's onCreate to
     * have run. The match ignores case, so "AR" also counts.
     */
    public static boolean isArabic() {

        if (getSavedLanguage(BaseApplication.context).equalsIgnoreCase("ar")) {
            return true;
        } else
            return false;

    }

    private static final String Locale_KeyValue = "Locale.Helper.Selected.Language";

    public static String getLanguage(Context context) {
        return getSavedLanguage(context);
    }

    private static String getSavedLanguage(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(Locale_KeyValue, Locale.getDefault().getLanguage());
    }

    /**
     * Because updateLocale saves before applying, the first call stores the fallback. For example,
     * with nothing saved and a device default of "en", "en" is stored, and later device language
     * changes are no longer picked up.
     */
    public static Context wrapContext(Context context) {
        return updateLocale(context, getSavedLanguage(context));
    }

    private static void saveLanguage(Context context, String language) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putString(Locale_KeyValue, language);
        editor.apply();
    }


    public static Context updateLocale(Context context, String language) {
        saveLanguage(context, language);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
            return updateLocaleApi24(context, language);
        else
            return updateLocaleLegacy(context, language);
    }

    @TargetApi(Build.VERSION_CODES.N)
    private static Context updateLocaleApi24(Context context, String language) {
        Locale locale = new Locale(language);
        Locale.setDefault(locale);
        Configuration configuration = context.getResources().getConfiguration();
        configuration.setLocale(locale);
        configuration.setLayoutDirection(locale);
        // Builds a new context from the updated configuration; callers must use the returned
        // context for the locale to apply there.
        return context.createConfigurationContext(configuration);
    }

    private static Context updateLocaleLegacy(Context context, String language) {
        Locale locale = new Locale(language);
        Locale.setDefault(locale);
        Resources resources = context.getResources();
        Configuration configuration = resources.getConfiguration();
        configuration.locale = locale;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            configuration.setLayoutDirection(locale);
        }
        // Before API 24 the context's own resources are updated in place and the same context is
        // returned.
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        return context;
    }
}
