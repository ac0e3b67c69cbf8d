/*
 * Replaces the app-wide typefaces with the bundled fonts by writing into Typeface's static state
 * through reflection. apply builds a map from family names to typefaces loaded from assets/fonts
 * and passes it to overrideSystemFonts. On API 21 and later that method merges the map into the
 * private system font map; on older versions it sets the Typeface fields whose names match the
 * keys. Both paths then replace DEFAULT, DEFAULT_BOLD, SANS_SERIF, SERIF and MONOSPACE. Only
 * typefaces resolved after apply runs see the change; BaseApplication runs it during onCreate.
 */
package com.norvaro.rawdhatii.helper;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;

import com.norvaro.rawdhatii.app.Constants;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

public class FontHelper {

    private String regularFontFile = Constants.regularFontFile;
    private String boldFontFile = Constants.boldFontFile;
    /**
     * Names the same file as the regular font, so the light and thin families load the regular
     * face.
     */
    private String fallbackFontFile = Constants.regularFontFile;

    private Context context;

    public FontHelper(Context context) {
        this.context = context;
    }

    private Typeface createTypeface(String fileName, int style) {
        // Each call reads the asset again, so every map entry and field gets its own Typeface
        // instance. The style value goes to Typeface.create unchanged.
        return Typeface.create(Typeface.createFromAsset(context.getAssets(), "fonts/" + fileName), style);
    }

    /**
     * Overrides the system default fonts without extending the theme
     */
    private void overrideSystemFonts(Map<String, Typeface> defaultFonts) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Any reflection failure in this branch is dropped without a trace, and the field
            // writes after this branch still run.
            try {
                Field field = Typeface.class.getDeclaredField("sSystemFontMap");
                field.setAccessible(true);
                Map<String, Typeface> currentSystemFonts = (Map<String, Typeface>) field.get(null);
                // putAll keeps the system families that apply does not name and replaces those it
                // does, and the merged map is written back. If the field was null, the new map
                // alone is installed.
                if (currentSystemFonts != null) {
                    // merge into the existing map
                    currentSystemFonts.putAll(defaultFonts);
                    defaultFonts = currentSystemFonts;
                }
                field.set(null, defaultFonts);
                field.setAccessible(false);
            } catch (Exception e) {
            }
        } else {
            Map<String, Typeface> newMap = new HashMap<>();
            newMap.put("DEFAULT", createTypeface(regularFontFile, 8));
            newMap.put("MONOSPACE", createTypeface(regularFontFile, 8));
            newMap.put("SERIF", createTypeface(regularFontFile, 8));
            newMap.put("SANS_SERIF", createTypeface(regularFontFile, 8));

            newMap.put("DEFAULT_BOLD", createTypeface(boldFontFile, Typeface.BOLD));
            defaultFonts.putAll(newMap);
            // A key with no matching declared field on Typeface raises NoSuchFieldException; it is
            // printed and the loop continues with the next entry.
            for (Map.Entry<String, Typeface> entry : defaultFonts.entrySet()) {
                try {
                    Field staticField = Typeface.class.getDeclaredField(entry.getKey());
                    staticField.setAccessible(true);
                    staticField.set(null, entry.getValue());
                } catch (NoSuchFieldException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
        }
        // Runs on every API level after the branch above, so these five fields hold the bundled
        // fonts whenever reflection succeeds. A failure part way through skips the remaining
        // assignments.
        try {
            Field mDefaultField = Typeface.class.getDeclaredField("DEFAULT");
            mDefaultField.setAccessible(true);
            mDefaultField.set(null, createTypeface(regularFontFile, 8));

            Field mDefaultBoldField = Typeface.class.getDeclaredField("DEFAULT_BOLD");
            mDefaultBoldField.setAccessible(true);
            mDefaultBoldField.set(null, createTypeface(boldFontFile, Typeface.BOLD));

            Field mSansSerifField = Typeface.class.getDeclaredField("SANS_SERIF");
            mSansSerifField.setAccessible(true);
            mSansSerifField.set(null, createTypeface(regularFontFile, 8));

            Field mSerifField = Typeface.class.getDeclaredField("SERIF");
            mSerifField.setAccessible(true);
            mSerifField.set(null, createTypeface(regularFontFile, 8));

            Field monoField = Typeface.class.getDeclaredField("MONOSPACE");
            monoField.setAccessible(true);
            monoField.set(null, createTypeface(regularFontFile, 8));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void apply() {
        Map<String, Typeface> newMap = new HashMap<>();
        newMap.put("sans", createTypeface(regularFontFile, 8));
        newMap.put("serif", createTypeface(regularFontFile, 8));
        newMap.put("sans-serif", createTypeface(regularFontFile, 8));

        newMap.put("sans-serif-bold", createTypeface(boldFontFile, Typeface.BOLD));
        newMap.put("sans-serif-italic", createTypeface(regularFontFile, Typeface.BOLD_ITALIC));
        newMap.put("sans-serif-black", createTypeface(boldFontFile, 7));

        newMap.put("sans-serif-light", createTypeface(fallbackFontFile, 4));
        newMap.put("sans-serif-condensed", createTypeface(regularFontFile, 5));
        newMap.put("sans-serif-thin", createTypeface(fallbackFontFile, 6));
        newMap.put("sans-serif-medium", createTypeface(boldFontFile, 7));

        overrideSystemFonts(newMap);
    }
}
