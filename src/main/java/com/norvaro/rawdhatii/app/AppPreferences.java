package com.norvaro.rawdhatii.app;

import android.content.Context;

import j.a.a.b.b_2;
import j.a.a.b.c_2;
import j.a.a.b.d_2;
import j.a.a.b.f_2;
import j.a.a.b.g_2;

public final class AppPreferences extends f_2 {

    public AppPreferences(Context context) {
        super(context.getSharedPreferences(getPreferenceName(context) + "_MyPrefs", Context.MODE_PRIVATE));
    }

    private static String getPreferenceName(Context context) {
        String packageName = context.getPackageName();
        String className = context.getClass().getName();
        int packageLen = packageName.length();
        if (!className.startsWith(packageName) || className.length() <= packageLen
                || className.charAt(packageLen) != '.') {
            return className;
        }
        return className.substring(packageLen + 1);
    }

    public g_2 getUserAccessToken() {
        return d("UserAccessToken", "");
    }

    public g_2 getUserFcmId() {
        return d("UserFCMId", "");
    }

    public g_2 getUserFcmToken() {
        return d("UserFCMToken", "");
    }

    public d_2 getUserId() {
        return c("UserId", 0L);
    }

    public g_2 getUserIdEncrypted() {
        return d("UserIdEnc", "");
    }

    public b_2 isFingerPrint() {
        return a("isFingerPrint", false);
    }

    public b_2 isNoorTypeLogin() {
        return a("isNoorTypeLogin", false);
    }

    public g_2 getClassRoomName() {
        return d("ClassRoomName", "");
    }

    public g_2 getExpiresIn() {
        return d("ExpiresIn", "");
    }

    public g_2 getFullName() {
        return d("FullName", "");
    }

    public c_2 getGenderId() {
        return b("GenderID", 0);
    }

    public g_2 getLastLoginId() {
        return d("LastLoginId", "");
    }

    public g_2 getLastLoginMail() {
        return d("LastLoginMail", "");
    }

    public g_2 getLastLoginName() {
        return d("LastLoginName", "");
    }

    public g_2 getLastLoginPassword() {
        return d("LastLoginPassword", "");
    }

    public d_2 getLoginLastTime() {
        return c("LoginLastTime", 0L);
    }

    public g_2 getLoginNumber() {
        return d("LoginNumber", "");
    }

    public g_2 getLoginPass() {
        return d("LoginPass", "");
    }

    public g_2 getMangerId() {
        return d("MangerId", "");
    }

    public g_2 getMangerName() {
        return d("MangerName", "");
    }

    public g_2 getNationalId() {
        return d("NationalId", "");
    }

    public g_2 getRoleId() {
        return d("RoleId", "");
    }

    public g_2 getRoleName() {
        return d("RoleName", "");
    }

    public g_2 getRoleType() {
        return d("RoleType", "");
    }

    public g_2 getSchoolId() {
        return d("SchoolId", "");
    }

    public g_2 getSchoolIdEncrypted() {
        return d("SchoolIdEnc", "");
    }

    public g_2 getSchoolName() {
        return d("SchoolName", "");
    }

    public g_2 getSchoolStages() {
        return d("SchoolStages", "");
    }

    public g_2 getTokenType() {
        return d("TokenType", "");
    }
}
