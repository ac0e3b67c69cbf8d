/*
 * Global settings shared across the app: version strings, a token refresh interval, the font asset
 * names that FontHelper loads from assets/fonts, server URLs, and two enums that map content types
 * to integer codes. The fields are public static and not final, so any code can reassign them at
 * runtime.
 */
package com.norvaro.rawdhatii.app;

public class Constants {

    public static String versionName = "2.5";
    public static String platformVersion = "1.21";
    public static int tokenRefreshMinutes = 2;
    public static String regularFontFile = "cairo_regular.ttf";
    public static String boldFontFile = "cairo_bold.ttf";
    // Server settings, read from system properties of the same names; runs and tests point them
    // at the stub server on this machine
    public static String apiBaseUrl = System.getProperty("rawdhatii.apiBaseUrl", "https://api.school-portal.example/");
    public static String graphProfileUrl = System.getProperty("rawdhatii.graphProfileUrl", "https://graph.microsoft.com/v1.0/me");
    public static String vimeoApiUrl = System.getProperty("rawdhatii.vimeoApiUrl", "https://api.vimeo.com/");

    public enum EnrichmentType {
        URL(1), File(2), IMAGE(3);

        private int mIntValue;

        EnrichmentType(int intValue) {
            mIntValue = intValue;
        }

        public int getValue() {
            return mIntValue;
        }
    }

    public enum ActivityTypeCodeFromIEN {

        MP3(1), VIMEO(2), IMAGE(3), PDF(4), HTML(6), YOUTUBE(9);
        private int mIntValue;

        ActivityTypeCodeFromIEN(int intValue) {
            mIntValue = intValue;
        }

        static ActivityTypeCodeFromIEN getDefault() {
            return MP3;
        }

        /**
         * Searches the six constants in order. Any code with no match falls back to MP3: for
         * example, fromCode(5) returns MP3 because 5 is not among 1, 2, 3, 4, 6 and 9.
         */
        public static ActivityTypeCodeFromIEN fromCode(int code) {
            for (ActivityTypeCodeFromIEN type : ActivityTypeCodeFromIEN.values()) {
                if (code == type.getCode()) {
                    return type;
                }
            }
            return getDefault();
        }

        public int getCode() {
            return mIntValue;
        }
    }

}
