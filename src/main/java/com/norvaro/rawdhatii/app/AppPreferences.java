/*
 * Wraps one private SharedPreferences file and hands out typed preference fields for the signed-in
 * user's session, profile, school and last-login details. The file name is the context's class
 * name, shortened by the package prefix, followed by "_MyPrefs", so the same context class reaches
 * the same file each time. Each getter builds a field bound to a fixed key and default value.
 * Reads and writes go through the returned field, and nothing is cached here.
 */
package com.norvaro.rawdhatii.app;

import android.content.Context;

import org.androidannotations.api.sharedpreferences.BooleanPrefField;
import org.androidannotations.api.sharedpreferences.IntPrefField;
import org.androidannotations.api.sharedpreferences.LongPrefField;
import org.androidannotations.api.sharedpreferences.SharedPreferencesHelper;
import org.androidannotations.api.sharedpreferences.StringPrefField;

public final class AppPreferences extends SharedPreferencesHelper {

    public AppPreferences(Context context) {
        // The file name comes from the given context's class, so constructing this with a
        // different Context subclass opens a different file; MainApplication_ passes itself.
        super(context.getSharedPreferences(getPreferenceName(context) + "_MyPrefs", Context.MODE_PRIVATE));
    }

    /**
     * Strips the package name and the dot after it from the class name. For example, with package
     * com.norvaro.rawdhatii and class com.norvaro.rawdhatii.app.MainApplication_, the check passes
     * and the result is app.MainApplication_, giving the file app.MainApplication__MyPrefs.
     */
    private static String getPreferenceName(Context context) {
        String packageName = context.getPackageName();
        String className = context.getClass().getName();
        int packageLen = packageName.length();
        // The full class name is kept in three cases: the class lies outside the package, it
        // equals the package, or it shares only a prefix with no dot boundary (e.g. package com.a
        // with class com.ab.X).
        if (!className.startsWith(packageName) || className.length() <= packageLen
                || className.charAt(packageLen) != '.') {
            return className;
        }
        return className.substring(packageLen + 1);
    }

    public StringPrefField getUserAccessToken() {
        return stringField("UserAccessToken", "");
    }

    /**
     * Stored keys do not always match the method names (UserFCMId, UserFCMToken, UserIdEnc,
     * SchoolIdEnc, GenderID). Changing a key string leaves values saved under the old key
     * unreadable through these getters.
     */
    public StringPrefField getUserFcmId() {
        return stringField("UserFCMId", "");
    }

    public StringPrefField getUserFcmToken() {
        return stringField("UserFCMToken", "");
    }

    /**
     * Zero is the default when nothing was saved, so a stored 0 cannot be told apart from an unset
     * id.
     */
    public LongPrefField getUserId() {
        return longField("UserId", 0L);
    }

    public StringPrefField getUserIdEncrypted() {
        return stringField("UserIdEnc", "");
    }

    public BooleanPrefField isFingerPrint() {
        return booleanField("isFingerPrint", false);
    }

    public BooleanPrefField isNoorTypeLogin() {
        return booleanField("isNoorTypeLogin", false);
    }

    public StringPrefField getClassRoomName() {
        return stringField("ClassRoomName", "");
    }

    public StringPrefField getExpiresIn() {
        return stringField("ExpiresIn", "");
    }

    public StringPrefField getFullName() {
        return stringField("FullName", "");
    }

    public IntPrefField getGenderId() {
        return intField("GenderID", 0);
    }

    public StringPrefField getLastLoginId() {
        return stringField("LastLoginId", "");
    }

    public StringPrefField getLastLoginMail() {
        return stringField("LastLoginMail", "");
    }

    public StringPrefField getLastLoginName() {
        return stringField("LastLoginName", "");
    }

    public StringPrefField getLastLoginPassword() {
        return stringField("LastLoginPassword", "");
    }

    public LongPrefField getLoginLastTime() {
        return longField("LoginLastTime", 0L);
    }

    public StringPrefField getLoginNumber() {
        return stringField("LoginNumber", "");
    }

    public StringPrefField getLoginPass() {
        return stringField("LoginPass", "");
    }

    public StringPrefField getMangerId() {
        return stringField("MangerId", "");
    }

    public StringPrefField getMangerName() {
        return stringField("MangerName", "");
    }

    public StringPrefField getNationalId() {
        return stringField("NationalId", "");
    }

    public StringPrefField getRoleId() {
        return stringField("RoleId", "");
    }

    public StringPrefField getRoleName() {
        return stringField("RoleName", "");
    }

    public StringPrefField getRoleType() {
        return stringField("RoleType", "");
    }

    public StringPrefField getSchoolId() {
        return stringField("SchoolId", "");
    }

    public StringPrefField getSchoolIdEncrypted() {
        return stringField("SchoolIdEnc", "");
    }

    public StringPrefField getSchoolName() {
        return stringField("SchoolName", "");
    }

    public StringPrefField getSchoolStages() {
        return stringField("SchoolStages", "");
    }

    public StringPrefField getTokenType() {
        return stringField("TokenType", "");
    }
}
