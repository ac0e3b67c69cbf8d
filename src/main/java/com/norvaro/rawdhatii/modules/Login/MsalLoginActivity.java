/*
 * Drives two sign-in paths on top of LoginHandler: a biometric prompt that replays stored
 * credentials, and an interactive Microsoft identity sign-in whose token is exchanged for a Graph
 * profile. initialize() must run first. It records the current default locale, builds the
 * lifecycle helper, prepares the biometric prompt when weak biometrics are available, and starts
 * asynchronous creation of the single-account client kept in accountClient. Interactive sign-in
 * switches to English, collects the tid and oid claims, fetches the profile through GraphApi,
 * restores the saved locale and passes tenant id, object id, mail and display name to
 * loginWithCredentials. The biometric path checks the network, runs verifyRecaptcha once per
 * activity instance via setupDone, then replays the stored number and password.
 */
package com.norvaro.rawdhatii.modules.Login;

import androidx.core.content.ContextCompat;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.biometric.BiometricManager;
import androidx.biometric.BiometricPrompt;

import app.ui.core.helpers.LifecycleHelper;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.microsoft.identity.client.AuthenticationCallback;
import com.microsoft.identity.client.IAccount;
import com.microsoft.identity.client.IAuthenticationResult;
import com.microsoft.identity.client.IPublicClientApplication;
import com.microsoft.identity.client.ISingleAccountPublicClientApplication;
import com.microsoft.identity.client.PublicClientApplication;
import com.microsoft.identity.client.exception.MsalException;
import com.norvaro.rawdhatii.R;
import com.norvaro.rawdhatii.Utils.AppUtils;
import com.norvaro.rawdhatii.app.BaseApplication;
import com.norvaro.rawdhatii.app.Constants;
import com.norvaro.rawdhatii.modules.Login.graph.GraphApi;

import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Executor;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MsalLoginActivity extends LoginHandler {

    FrameLayout container;
    Executor loginExecutor;
    BiometricPrompt loginPrompt;
    BiometricPrompt.PromptInfo loginPromptInfo;
    ImageView biometricIcon;
    LifecycleHelper lifecycleHelper;

    /**
     * Becomes true in the first verifyRecaptcha callback, so later biometric logins in the same
     * instance skip that step.
     */
    boolean setupDone = false;


    private IAccount account;
    /**
     * Default locale captured in initialize(); parseProfile restores it after signInInteractive
     * has forced English, and skips the restore while it is still null.
     */
    private Locale appLocale;

    /**
     * tenantId and objectId come from the account claims in onSuccess, and mail and displayName
     * from the Graph profile; parseProfile passes all four to loginWithCredentials together.
     */
    String tenantId, objectId, profileUrl, mail, displayName;


    private void setupBiometricLogin() {
        // The icon is shown only when fingerprint login is enabled and both a stored login number
        // and a stored password exist; the prompt itself is built either way.
        if (BaseApplication.preferences.isFingerPrint().get() && !TextUtils.isEmpty(BaseApplication.preferences.getLoginNumber().get())
                && !TextUtils.isEmpty(BaseApplication.preferences.getLoginPass().get())) {
            biometricIcon.setVisibility(View.VISIBLE);
        } else {
            biometricIcon.setVisibility(View.GONE);
        }
        // Main-thread executor, so the callbacks below can show toasts directly.
        loginExecutor = ContextCompat.getMainExecutor(getApplicationContext());

        loginPrompt =
                new BiometricPrompt(MsalLoginActivity.this, loginExecutor, new BiometricPrompt.AuthenticationCallback() {
                    @Override
                    public void onAuthenticationError(int errorCode, @NonNull CharSequence errString) {
                        Toast.makeText(MsalLoginActivity.this, errString, Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onAuthenticationFailed() {
                        Toast.makeText(MsalLoginActivity.this, "الرجاء المحاولة مرة آخرى", Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onAuthenticationSucceeded(@NonNull BiometricPrompt.AuthenticationResult result) {
                        // A recognised biometric only unlocks the stored credentials; the real
                        // login is still done by attemptLogin.
                        attemptLogin();

                    }
                });

        BiometricPrompt.PromptInfo.Builder promptInfoBuilder = new BiometricPrompt.PromptInfo.Builder()
                .setTitle("تسجيل الدخول عن طريق البصمه بحساب :" + (BaseApplication.preferences.isNoorTypeLogin().get() ?
                        BaseApplication.preferences.getLoginNumber().get() : BaseApplication.preferences.getLastLoginName().get()));
        // BiometricPrompt needs non-empty negative button text when device credentials are not
        // allowed, so build() would throw without it.
        promptInfoBuilder.setNegativeButtonText("تسجيل الدخول");

        loginPromptInfo = promptInfoBuilder.build();
    }


    private void setupMsal() {
        profileUrl = Constants.graphProfileUrl;


        // Creation is asynchronous; until onCreated runs, accountClient stays null and
        // signInInteractive returns without doing anything.
        PublicClientApplication.createSingleAccountPublicClientApplication(this,
                R.raw.auth_config_single_account_release, new IPublicClientApplication.ISingleAccountApplicationCreatedListener() {
            @Override
            public void onCreated(ISingleAccountPublicClientApplication application) {
                accountClient = application;


            }

            @Override
            public void onError(MsalException exception) {
                AppUtils.showMessage(exception.toString());
            }
        });

    }


    private void startLogin() {
        // Noor-type logins go through requestLogin with the stored number and password. Other
        // logins reuse the stored number, password, last mail and last name with
        // loginWithCredentials.
        if (BaseApplication.preferences.isNoorTypeLogin().get())
            requestLogin(BaseApplication.preferences.getLoginNumber().get(), BaseApplication.preferences.getLoginPass().get(), true);
        else
            loginWithCredentials(BaseApplication.preferences.getLoginNumber().get(), BaseApplication.preferences.getLoginPass().get(), BaseApplication.preferences.getLastLoginMail().get(),
                    BaseApplication.preferences.getLastLoginName().get(), false);

    }

    private void attemptLogin() {
        // Without a network nothing is attempted and only a toast is shown.
        if (AppUtils.isNetworkAvailable(getApplicationContext())) {
            if (setupDone)
                startLogin();
            else verifyRecaptcha(new Runnable() {
                @Override
                public void run() {
                    setupDone = true;
                    startLogin();
                }
            });

        } else
            Toast.makeText(getApplicationContext(), "تأكد من اتصالك بالأنترنت", Toast.LENGTH_LONG).show();
    }

    private void fetchGraphProfile(IAuthenticationResult authenticationResult) {
        showLoading();

        // If the access token is null or empty, GraphApi sends nothing and neither listener runs,
        // so hideProgressDialog is not called.
        GraphApi.fetchProfile(this, profileUrl, authenticationResult.getAccessToken(), new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                hideProgressDialog();
                try {
                    parseProfile(response);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                hideProgressDialog();
                AppUtils.showMessage(volleyError.toString());
            }
        });
    }

    private void parseProfile(JSONObject profile) throws JSONException {

        // Every top-level key is compared case-insensitively. For example, a response with keys
        // mail and displayName fills both fields, while a missing key leaves its field as it was.
        JSONArray names = profile.names();
        for (int i = 0; i < names.length(); i++) {
            String key = names.getString(i);
            String value = profile.getString(key);
            if (key.equalsIgnoreCase("mail"))
                mail = value;
            if (key.equalsIgnoreCase("displayName"))
                displayName = value;
        }
        // Undoes the English locale set by signInInteractive before the login continues.
        if (appLocale != null)
            applyLocale(appLocale);
        loginWithCredentials(tenantId, objectId, mail, displayName, false);

    }


    private AuthenticationCallback createAuthCallback() {
        return new AuthenticationCallback() {
            @Override
            public void onCancel() {
                hideProgressDialog();
            }

            @Override
            public void onSuccess(IAuthenticationResult authenticationResult) {
                // The tid and oid claim values are turned into strings by concatenation; a missing
                // claim leaves its field unchanged.
                account = authenticationResult.getAccount();
                for (Map.Entry<String, ?> claim : authenticationResult.getAccount().getClaims().entrySet()) {
                    if (claim.getKey().equalsIgnoreCase("tid"))
                        tenantId = claim.getValue() + "";
                    if (claim.getKey().equalsIgnoreCase("oid"))
                        objectId = claim.getValue() + "";
                }

                fetchGraphProfile(authenticationResult);
            }

            @Override
            public void onError(MsalException e) {
                hideProgressDialog();

                // Only the network error gets its own message. Every error then signs out and,
                // once signed out, starts interactive sign-in again.
                if ("device_network_not_available".equalsIgnoreCase(e.getErrorCode()))
                    AppUtils.showMessage("حدث خطأ , يرجى التاكد من اتصالك بالشبكة");

                accountClient.signOut(new ISingleAccountPublicClientApplication.SignOutCallback() {
                    @Override
                    public void onSignOut() {
                        signInInteractive();
                    }

                    @Override
                    public void onError(@NonNull MsalException exception) {
                        AppUtils.showMessage(exception.toString());
                    }
                });

            }
        };

    }

    private String[] getScopes() {
        // Splitting on spaces allows several scopes in one string; here the result is the single
        // scope user.read.
        return "user.read".toLowerCase().split(" ");
    }

    private void applyLocale(Locale targetLocale) {
        // Android N and later use the configuration-context path; earlier versions update the
        // Resources configuration directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
            updateContextLocale(this, targetLocale);
        else
            updateLegacyLocale(this, targetLocale);
    }


    /**
     * Sets the process default locale and the configuration's locale and layout direction;
     * applyLocale does not use the returned context.
     */
    @TargetApi(Build.VERSION_CODES.N)
    private static Context updateContextLocale(Context context, Locale targetLocale) {
        Locale.setDefault(targetLocale);
        Configuration config = context.getResources().getConfiguration();
        config.setLocale(targetLocale);
        config.setLayoutDirection(targetLocale);
        return context.createConfigurationContext(config);
    }


    /**
     * Writes the locale into the Resources configuration and applies it with updateConfiguration;
     * layout direction is set only from API 17 on.
     */
    private static Context updateLegacyLocale(Context context, Locale targetLocale) {
        Locale.setDefault(targetLocale);
        Resources resources = context.getResources();
        Configuration config = resources.getConfiguration();
        config.locale = targetLocale;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            config.setLayoutDirection(targetLocale);
        }

        resources.updateConfiguration(config, resources.getDisplayMetrics());
        return context;
    }

    public void initialize() {
        // Captured before any sign-in so that parseProfile can restore it after the switch to
        // English.
        appLocale = Locale.getDefault();


        lifecycleHelper = new LifecycleHelper(this, container);

        // The prompt is prepared only when weak biometrics can authenticate; otherwise loginPrompt
        // stays null and showBiometricPrompt does nothing.
        if (BiometricManager.from(this).canAuthenticate(BiometricManager.Authenticators.BIOMETRIC_WEAK) == BiometricManager.BIOMETRIC_SUCCESS) {
            setupBiometricLogin();
        }

        setupMsal();


    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // For request code 530, any result other than RESULT_OK stops the lifecycle helper.
        if (requestCode == 530) {
            if (resultCode != RESULT_OK) {
                if (lifecycleHelper != null)
                    lifecycleHelper.stop();
            }
        }


    }


    @Override
    protected void onDestroy() {

        // The helper is stopped here and in onActivityResult and resumed in onResume; each call
        // checks for null because initialize() may not have run.
        if (lifecycleHelper != null)
            lifecycleHelper.stop();

        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (lifecycleHelper != null)
            lifecycleHelper.resume();
    }

    public void showBiometricPrompt() {
        // setupBiometricLogin sets both fields together; this check covers devices without usable
        // biometrics.
        if (loginPrompt != null && loginPromptInfo != null)
            loginPrompt.authenticate(loginPromptInfo);
    }

    protected void signInInteractive() {
        // Returns silently while the client from setupMsal is still being created or could not be
        // created.
        if (accountClient == null)
            return;

        // The sign-in UI runs under English; parseProfile restores the saved locale once the
        // profile arrives.
        applyLocale(Locale.ENGLISH);
        showLoading();
        accountClient.signIn(this, null, getScopes(), createAuthCallback());
    }

    protected void onLoginCancelled() {
    }


}
