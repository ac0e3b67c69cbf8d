/*
 * Formats and parses dates in the Riyadh time zone. format uses the pattern and locale stored on
 * one shared instance, which is created on first use. The setters return the instance so calls can
 * be chained, and they keep the old value when given an empty pattern or a null locale. Every
 * getInstance caller gets the same object, so settings made by one caller stay in place for the
 * next.
 */
package com.norvaro.rawdhatii.Utils;

import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class ArabicDateFormatter {

    private static ArabicDateFormatter instance;
    private String pattern = "yyyy-MM-dd hh:mm a";
    private Locale locale = new Locale("ar");

    private ArabicDateFormatter() {
    }

    /**
     * Parses with an English locale; empty input or any parse failure returns null.
     */
    public static Date parseDate(String date, String pattern) {
        if (TextUtils.isEmpty(date)) return null;
        try {
            SimpleDateFormat sdf = new SimpleDateFormat(pattern, new Locale("en"));
            sdf.setTimeZone(TimeZone.getTimeZone("Asia/Riyadh"));
            return sdf.parse(date);
        } catch (Exception e) {
        }
        return null;
    }

    public static ArabicDateFormatter getInstance() {
        if (instance == null) instance = new ArabicDateFormatter();
        return instance;
    }

    public String format(Date date) {
        // A null date gives a fixed Arabic "not specified" text instead of throwing.
        if (date == null) return "غير محدد";
        SimpleDateFormat sdf = new SimpleDateFormat(pattern, locale);
        sdf.setTimeZone(TimeZone.getTimeZone("Asia/Riyadh"));
        return sdf.format(date);
    }

    public ArabicDateFormatter setPattern(String pattern) {
        if (TextUtils.isEmpty(pattern)) return this;
        this.pattern = pattern;
        return this;
    }

    public ArabicDateFormatter setLocale(Locale locale) {
        if (locale == null) return this;
        this.locale = locale;
        return this;
    }

    public ArabicDateFormatter setDigitsOption(boolean arabicDigits) {
        // no-op
        return this;
    }
}
