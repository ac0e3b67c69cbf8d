/*
 * Runs the token-based sign-in flow as a chain of asynchronous Retrofit calls. requestLogin posts
 * credentials and stores the returned token in BaseApplication.preferences, then may offer
 * biometric enrolment before fetchUserInfo loads the profile. After that, sendTokenRequest
 * registers the device's FCM token, and completeLogin saves the user and role data and opens
 * HomeActivity_ for role codes R0004 or R0005. loginId, password, parentLogin, email and
 * accountName are set when the flow starts and read only at its end. clearSession wipes the stored
 * token when the profile call fails or returns no roles.
 */
package com.norvaro.rawdhatii.modules.Login;

import androidx.core.content.ContextCompat;
import android.os.Bundle;
import android.widget.Toast;

import androidx.biometric.BiometricManager;
import androidx.biometric.BiometricPrompt;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.norvaro.rawdhatii.R;
import com.norvaro.rawdhatii.Utils.AppUtils;
import com.norvaro.rawdhatii.app.BaseApplication;
import com.norvaro.rawdhatii.helper.ApiClient;
import com.norvaro.rawdhatii.helper.DialogBuilder;
import com.norvaro.rawdhatii.model.LoginModel;
import com.norvaro.rawdhatii.model.TRoles;
import com.norvaro.rawdhatii.model.UserInfoModel;
import com.norvaro.rawdhatii.modules.Home.HomeActivity_;

import app.network.ApiCallback;
import app.network.api.ApiService;
import app.startup.RecaptchaActivity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executor;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoginHandler extends RecaptchaActivity {


    /**
     * Set at the start of a login and read asynchronously by completeLogin; email and accountName
     * are set only by loginWithCredentials, so a direct requestLogin call leaves their earlier
     * values (null on first use).
     */
    private boolean parentLogin;
    private String loginId, password,email,accountName;

    Executor executor;
    BiometricPrompt biometricPrompt;
    BiometricPrompt.PromptInfo promptInfo;

    /**
     * Entry point for the non-parent path: username and password here are placed in the tenantId
     * and objectId fields of the token request, and mail becomes the email field.
     */
    public void loginWithCredentials(String username, String password, String mail, String account, boolean isParent) {
        email = mail;
        accountName = account;
        requestLogin(username, password, isParent);
    }

    /**
     * Sends one of two payload shapes chosen by isParent; whichever set of fields is unused is
     * sent as empty strings.
     */
    public void requestLogin(String username, String password, boolean isParent) {
        loginId = username;
        this.password = password;
        parentLogin = isParent;
        showLoading();
        HashMap<String, String> values = new HashMap<>();
        values.put("grant_type", "password");
        // Parent login sends the encrypted username and password; the other branch sends the same
        // two arguments encrypted as tenantId and objectId, plus the encrypted email.
        if (isParent) {
            values.put("UserName", encrypt(username));
            values.put("Password", encrypt(password));
            values.put("isParent", "true");
            values.put("tenantId", "");
            values.put("objectId", "");
            values.put("email", "");
        } else {
            values.put("UserName", "");
            values.put("Password", "");
            values.put("tenantId", encrypt(username));
            values.put("objectId", encrypt(password));
            values.put("email", encrypt(email));
            values.put("isParent", "false");
        }

        // Asynchronous call; Retrofit on Android delivers the callbacks on the main thread, so
        // they can show dialogs and toasts directly.
        ApiClient.createService().create(ApiService.class)
                .requestToken(values)
                .enqueue(new Callback<LoginModel>() {
                    @Override
                    public void onFailure(Call<LoginModel> call, Throwable t) {
                        hideProgressDialog();
                        AppUtils.showMessage("حدث خطأ في عملية تسجيل الدخول");
                    }

                    @Override
                    public void onResponse(Call<LoginModel> call, Response<LoginModel> response) {
                        hideProgressDialog();

                        // A response counts as success only if it is 2xx and has a body; a 2xx
                        // with an empty body falls to the error branch.
                        if (response.isSuccessful() && response.body() != null) {
                            String accessToken = response.body().getAccess_token();
                            String type = response.body().getToken_type();
                            String expiresIn = response.body().getExpires_in();
                            // Token type, expiry and login time are stored before fetchUserInfo
                            // runs, so later requests in this flow happen after the session is
                            // saved.
                            BaseApplication.preferences.getUserAccessToken().put(accessToken);
                            BaseApplication.preferences.getLoginLastTime().put(new Date().getTime());
                            BaseApplication.preferences.getTokenType().put(type);
                            BaseApplication.preferences.getExpiresIn().put(expiresIn);

                            // Offer fingerprint login only when a biometric is usable and not already enabled for this account
                            BiometricManager biometricManager = BiometricManager.from(LoginHandler.this);
                            // Example: with the fingerprint flag on and stored login number "ABC",
                            // a user typing "abc" skips the offer because the match ignores case;
                            // a device with no usable weak biometric always skips it.
                            if (biometricManager.canAuthenticate(BiometricManager.Authenticators.BIOMETRIC_WEAK) != BiometricManager.BIOMETRIC_SUCCESS ||
                                    (BaseApplication.preferences.isFingerPrint().get() && username.equalsIgnoreCase(BaseApplication.preferences.getLoginNumber().get()))) {
                                fetchUserInfo();

                            } else {
                                DialogBuilder builder = DialogBuilder.create();
                                builder.setTitleText("دخول بالبصمة");
                                // Names the account by username for parent login and by
                                // accountName otherwise.
                                builder.setContentText("هل تريد تسجيل دخول حساب " + (isParent ? username : accountName)+ " بالبصمه؟");
                                builder.setConfirmListener(new Runnable() {
                                    @Override
                                    public void run() {
                                        setupBiometric();
                                    }
                                });
                                builder.setCancelListener(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Declining turns the fingerprint flag off, and login
                                        // continues without enrolment.
                                        BaseApplication.preferences.isFingerPrint().put(false);
                                        fetchUserInfo();
                                    }
                                });
                                builder.setDialogType(SweetAlertDialog.WARNING_TYPE);
                                builder.show();

                            }
                        } else {
                            try {
                                if (response.errorBody() != null) {
                                    String errorBody = response.errorBody().string();
                                    ObjectMapper mapper = new ObjectMapper();
                                    // Parses the error body as a raw JSON map; a non-JSON body
                                    // makes readValue throw a Jackson exception, which is an
                                    // IOException and lands in the catch below.
                                    Map<String, String> errorResponse = mapper.readValue(errorBody, HashMap.class);
                                    if (errorResponse.containsKey("error_description")) {
                                        AppUtils.showMessage(errorResponse.get("error_description"));
                                    } else {
                                        AppUtils.showMessage("حدث خطأ في عملية تسجيل الدخول");
                                    }
                                } else {
                                    AppUtils.showMessage("حدث خطأ في عملية تسجيل الدخول");
                                }
                            } catch (IOException e) {
                                e.printStackTrace();
                                AppUtils.showMessage("حدث خطأ في عملية تسجيل الدخول");
                            }
                        }
                    }
                });
    }

    private void setupBiometric() {
        // The main executor makes the authentication callbacks run on the UI thread, where they
        // show dialogs and start network calls.
        executor = ContextCompat.getMainExecutor(this.getApplicationContext());
        biometricPrompt = new BiometricPrompt(LoginHandler.this, executor, new BiometricPrompt.AuthenticationCallback() {
            @Override
            public void onAuthenticationError(int errorCode, CharSequence errString) {
                BaseApplication.preferences.isFingerPrint().put(false);
                // The negative button counts as skipping enrolment and proceeds at once; any other
                // error first shows a dialog whose confirm proceeds. In both cases the flag is
                // cleared.
                if (errorCode == BiometricPrompt.ERROR_NEGATIVE_BUTTON)
                    fetchUserInfo();
                else {
                    DialogBuilder builder = DialogBuilder.create();
                    builder.setContentText("حدث خطأ .. سيتم الدخول و عدم تفعيل البصمة");
                    builder.setConfirmListener(LoginHandler.this::fetchUserInfo);
                    builder.setDialogType(SweetAlertDialog.ERROR_TYPE);
                    builder.show();
                }
            }

            @Override
            public void onAuthenticationSucceeded(BiometricPrompt.AuthenticationResult result) {
                BaseApplication.preferences.isFingerPrint().put(true);
                fetchUserInfo();
            }

            @Override
            public void onAuthenticationFailed() {
                // Fires for a single unrecognised attempt while the prompt stays open; the flag is
                // only turned on by onAuthenticationSucceeded.
                BaseApplication.preferences.isFingerPrint().put(false);
                Toast.makeText(LoginHandler.this, "الرجاء المحاولة مرة آخرى", Toast.LENGTH_LONG).show();
            }
        });

        final BiometricPrompt.PromptInfo.Builder builder = new BiometricPrompt.PromptInfo.Builder();
        builder.setTitle("تسجيل الدخول عن طريق البصمه");
        builder.setSubtitle("حفظ البيانات");
        // Negative button text is required here: with no device-credential authenticator allowed,
        // PromptInfo.Builder.build rejects a prompt without it.
        builder.setNegativeButtonText("تسجيل الدخول");

        promptInfo = builder.build();
        biometricPrompt.authenticate(promptInfo);
    }

    private void fetchUserInfo() {
        showLoading();
        ApiClient.createService()
                .create(ApiService.class)
                .getMyInfo()
                .enqueue(new ApiCallback<UserInfoModel>() {
                    @Override
                    public void onFailure(Call<UserInfoModel> call, Throwable t) {
                        super.onFailure(call, t);
                        hideProgressDialog();
                        clearSession();
                        AppUtils.showMessage("حدث خطأ ما , يرجى المحاولة مرة اخرى ");

                    }

                    @Override
                    public void onResponse(Call<UserInfoModel> call, Response<UserInfoModel> response) {
                        super.onResponse(call, response);
                        hideProgressDialog();
                        if (response.body() != null) {
                            List<TRoles> rolesList = response.body().getRoles();
                            // Copying into a HashSet drops duplicates according to TRoles
                            // equality, and a null role list is treated as empty.
                            Set<TRoles> roles = new HashSet<>();
                            if (rolesList != null) {
                                roles.addAll(rolesList);
                            }
                            List<TRoles> roleArrayList = new ArrayList<>();
                            roleArrayList.addAll(roles);
                            // With no roles, the token saved by requestLogin is cleared so no
                            // half-finished session remains.
                            if (roleArrayList.size() == 0) {
                                AppUtils.showMessage("لا تمتلك صلاحيات الدخول للتطبيق");
                                clearSession();
                                return;
                            }
                            sendTokenRequest(response.body());
                        } else {
                            clearSession();
                            AppUtils.showMessage("حدث خطأ ما , يرجى المحاولة مرة اخرى ");

                        }
                    }
                });
    }

    private void sendTokenRequest(UserInfoModel user) {
        // The profile call may finish after the activity was destroyed; stopping here avoids a
        // loading dialog and navigation on a dead activity.
        if (isDestroyed()) return;
        showLoading();
        JSONObject jsonBody = new JSONObject();
        try {
            // A JSONException is only printed, and the body is still sent with whichever fields
            // were already set.
            jsonBody.put("Token", encrypt(BaseApplication.preferences.getUserFcmToken().get()));
            jsonBody.put("Type", 0);
            jsonBody.put("UserId", user.getId_Enc());
            jsonBody.put("UUID", encrypt(BaseApplication.preferences.getUserFcmId().get()));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json"),
                jsonBody.toString());
        ApiClient.createService()
                .create(ApiService.class)
                .setUserDevices(body)
                .enqueue(new ApiCallback<Object>() {
                    @Override
                    public void onFailure(Call<Object> call, Throwable t) {
                        super.onFailure(call, t);
                        hideProgressDialog();
                        // Failure and success do the same thing, so device registration never
                        // blocks login; roles are filtered to supported codes before
                        // completeLogin.
                        List<TRoles> supportedRoles = new ArrayList<>();
                        for (TRoles role : user.getRoles()) {
                            if (isSupportedRole(role.getCodeType()))
                                supportedRoles.add(role);
                        }
                        user.setRoles(supportedRoles);
                        completeLogin(user);
                    }

                    @Override
                    public void onResponse(Call<Object> call, Response<Object> response) {
                        super.onResponse(call, response);
                        hideProgressDialog();
                        List<TRoles> supportedRoles = new ArrayList<>();
                        for (TRoles role : user.getRoles()) {
                            if (isSupportedRole(role.getCodeType()))
                                supportedRoles.add(role);
                        }
                        user.setRoles(supportedRoles);
                        completeLogin(user);
                    }
                });
    }

    /**
     * Reached from sendTokenRequest with roles already filtered by isSupportedRole; an empty list
     * shows a message and returns without clearing the token.
     */
    protected void completeLogin(UserInfoModel profileInfo) {

        String fullName = profileInfo.getFullName();
        List<TRoles> rolesList = profileInfo.getRoles();


        Set<TRoles> roles = new HashSet<>();
        roles.addAll(rolesList);
        List<TRoles> roleArrayList = new ArrayList<>();
        // Because roles pass through a HashSet, get(0) is the first role in the set's iteration
        // order, not necessarily the first one the server sent.
        roleArrayList.addAll(roles);
        if (roleArrayList.size() == 0) {
            AppUtils.showMessage("لا تمتلك صلاحيات الدخول للتطبيق");
            return;
        }
        // Saves the credentials captured by requestLogin together with the login type, mail and
        // account name for later sessions.
        BaseApplication.preferences.getLastLoginId().put(loginId);
        BaseApplication.preferences.getLastLoginPassword().put(password);
        BaseApplication.preferences.getLoginNumber().put(loginId);
        BaseApplication.preferences.getLoginPass().put(password);
        BaseApplication.preferences.isNoorTypeLogin().put(parentLogin);
        BaseApplication.preferences.getLastLoginMail().put(email);
        BaseApplication.preferences.getLastLoginName().put(accountName);
        // Only this single chosen role's id, names, codes and school data are stored.
        String roleId = roleArrayList.get(0).getRoleId();
        String roleName = roleArrayList.get(0).getRoleName();
        String codeType = roleArrayList.get(0).getCodeType();
        String schoolId = roleArrayList.get(0).getSchoolId();
        String schoolId_Enc = roleArrayList.get(0).getSchoolId_Enc();
        String schoolName = roleArrayList.get(0).getSchoolName();
        String classRoomName = roleArrayList.get(0).getClassroomName();
        BaseApplication.preferences.getUserId().put(profileInfo.getId());
        BaseApplication.preferences.getUserIdEncrypted().put(profileInfo.getId_Enc());
        BaseApplication.preferences.getNationalId().put(loginId);
        BaseApplication.preferences.getRoleName().put(roleName);
        BaseApplication.preferences.getRoleType().put(codeType);
        BaseApplication.preferences.getFullName().put(fullName);
        BaseApplication.preferences.getGenderId().put(profileInfo.getGenderID());
        BaseApplication.preferences.getSchoolId().put(schoolId);
        BaseApplication.preferences.getSchoolIdEncrypted().put(schoolId_Enc);
        BaseApplication.preferences.getSchoolName().put(schoolName);
        BaseApplication.preferences.getClassRoomName().put(classRoomName);
        // Manager data is stored only when the role has at least one manager; the first manager is
        // used.
        if (roleArrayList.get(0).getManager() != null) {
            if (roleArrayList.get(0).getManager().size() > 0) {
                BaseApplication.preferences.getMangerId().put(roleArrayList.get(0).getManager().get(0).getId());
                BaseApplication.preferences.getMangerName().put(roleArrayList.get(0).getManager().get(0).getFullName());
            }
        }

        if (roleArrayList.size() >= 1) {
            int mainRole = -1;
            // Maps R0004 to 0 and R0005 to 1; any other code leaves -1 and shows an error message
            // instead of navigating.
            switch (codeType) {
                case "R0004":
                    mainRole = 0;
                    break;

                case "R0005":
                    mainRole = 1;
                    break;
            }

            if (mainRole == 0 || mainRole == 1) {
                BaseApplication.preferences.getRoleId().put(roleId);
                // finishAffinity removes this activity and the others below it in the task, so
                // going back does not return to login.
                startActivity(HomeActivity_.builder(this)
                        .get());
                finishAffinity();
            } else {
                AppUtils.showMessage(getResources().getString(R.string.error_occured));
            }
        }
    }

    /**
     * Resets only the token fields; saved credentials and profile data are left as they are.
     */
    private void clearSession() {
        BaseApplication.preferences.getUserAccessToken().put("");
        BaseApplication.preferences.getLoginLastTime().put(0L);
        BaseApplication.preferences.getTokenType().put("");
        BaseApplication.preferences.getExpiresIn().put("");
    }

    /**
     * Only R0004 and R0005 are supported; a null code is rejected rather than passed to the
     * switch.
     */
    boolean isSupportedRole(String roleCode) {
        if (roleCode == null) return false;
        switch (roleCode) {
            case "R0004":
            case "R0005":
                return true;
            default:
                return false;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
