/*
 * Shared base for the app's activities that keeps the login session current and handles logout.
 * onCreate derives an AES key and IV from a bundled asset, prepares a progress dialog and stores
 * Firebase push identifiers. loginIfNeeded requests a new token with credentials encrypted under
 * that key. It skips the request when offline, when stored credentials are missing, or when the
 * token was refreshed recently. Any token failure clears the stored session and restarts at the
 * splash screen. The class also wraps the context with LocaleHelper, records itself as
 * BaseApplication's current activity on resume, and offers navigation helpers.
 */
package app.ui.base;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.installations.FirebaseInstallations;
import com.google.firebase.messaging.FirebaseMessaging;
import com.microsoft.identity.client.ISingleAccountPublicClientApplication;
import com.microsoft.identity.client.exception.MsalException;
import com.norvaro.rawdhatii.R;
import com.norvaro.rawdhatii.Utils.AppUtils;
import com.norvaro.rawdhatii.app.BaseApplication;
import com.norvaro.rawdhatii.app.Constants;
import com.norvaro.rawdhatii.helper.ApiClient;
import com.norvaro.rawdhatii.helper.DialogBuilder;
import com.norvaro.rawdhatii.helper.LocaleHelper;
import com.norvaro.rawdhatii.model.LoginModel;
import com.norvaro.rawdhatii.modules.Activities.ActivitiesListActivity_;
import com.norvaro.rawdhatii.modules.Activities.ActivitiesListBase;
import com.norvaro.rawdhatii.modules.DaySchedule.DayScheduleActivity;
import com.norvaro.rawdhatii.modules.DaySchedule.DayScheduleActivity_;
import com.norvaro.rawdhatii.modules.Splash.SplashActivity_;

import java.io.BufferedInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import app.network.ApiCallback;
import app.network.api.ApiService;

import retrofit2.Call;
import retrofit2.Response;

public abstract class BaseActivity extends AppCompatActivity {
    /**
     * Created in onCreate by initProgressDialog; showProgressDialog checks for null, but
     * hideProgressDialog does not.
     */
    private SweetAlertDialog progressDialog;
    /**
     * Hex strings, empty until loadKeys fills them; encrypt reads them on every call.
     */
    public String key, iv;
    /**
     * Read only by showLogoutDialog; while null, logout clears the session locally without a
     * remote sign-out.
     */
    public ISingleAccountPublicClientApplication accountClient;

    public BaseActivity() {
        key = "";
        iv = "";
    }

    // Derives the AES key and IV from byte ranges of an asset, selected by digits of the asset's hash
    private void loadKeys() {
        // The same asset path is both hashed and read, so the byte ranges depend on the asset's
        // exact contents.
        final String path = getString(R.string.str_filen);
        String assetHashCode = computeAssetHash(path);

        InputStream is = null;


        try {
            is = getAssets().open(path);

            // available() sizes the buffer, and the asset is read into it with a single read call.
            int size = is.available();
            byte[] buffer = new byte[size];

            try {
                BufferedInputStream bin = new BufferedInputStream(is);
                bin.read(buffer, 0, buffer.length);
                bin.close();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }

            // Each bound is parsed as a decimal number from a fixed slice of the hex digest, so
            // those slices must contain only digits, or parseInt throws NumberFormatException. For
            // example, if characters 26–27 are "41" and 3–4 are "90", chunk1 is bytes 41 to 89.
            int start1 = Integer.parseInt(assetHashCode.substring(26, 28));
            int end1 = Integer.parseInt(assetHashCode.substring(3, 5));

            int start2 = Integer.parseInt(assetHashCode.substring(27, 29));
            int end2 = Integer.parseInt(assetHashCode.substring(1, 3));

            int start3 = Integer.parseInt(assetHashCode.substring(10, 13));
            int end3 = Integer.parseInt(assetHashCode.substring(27, 30));

            // copyOfRange pads with zeros when the end lies past the buffer. It throws when the
            // start exceeds the end or the buffer length.
            byte[] chunk1 = Arrays.copyOfRange(buffer, start1, end1);
            byte[] chunk2 = Arrays.copyOfRange(buffer, start2, end2);
            byte[] chunk3 = Arrays.copyOfRange(buffer, start3, end3);

            // The three chunks are joined in order; their combined length must be at least 32 or
            // the next arraycopy throws.
            byte[] chunksMix = new byte[chunk1.length + chunk2.length + chunk3.length];
            System.arraycopy(chunk1, 0, chunksMix, 0, chunk1.length);
            System.arraycopy(chunk2, 0, chunksMix, chunk1.length, chunk2.length);
            System.arraycopy(chunk3, 0, chunksMix, chunk1.length + chunk2.length, chunk3.length);

            byte[] keyChunk = new byte[32];
            // The first 32 joined bytes become the key, giving 64 hex characters.
            System.arraycopy(chunksMix, 0, keyChunk, 0, 32);
            key = AppUtils.toHex(keyChunk);

            // start1 and end1 are reused here for a fourth range that feeds the IV.
            start1 = Integer.parseInt(assetHashCode.substring(4, 7));
            end1 = Integer.parseInt(assetHashCode.substring(26, 29));

            byte[] ivMix = Arrays.copyOfRange(buffer, start1, end1);
            byte[] ivChunk = new byte[16];
            // The first 16 bytes of that range become the IV, giving 32 hex characters; the range
            // must hold at least 16 bytes.
            System.arraycopy(ivMix, 0, ivChunk, 0, 16);
            iv = AppUtils.toHex(ivChunk);


        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Gives the intended result only after onCreate has run loadKeys.
     */
    public String encrypt(String val) {
        return AppUtils.encryptAes(val, key, iv);
    }

    /**
     * Non-forced refresh: the Runnable may run without any network call if the token is fresh.
     */
    public void ensureLoggedIn(final Runnable runnable) {
        loginIfNeeded(runnable, false);
    }

    /**
     * The two Firebase tasks run independently; a failed task returns early and leaves the stored
     * value unchanged.
     */
    private void registerPushTokens() {
        FirebaseMessaging.getInstance().getToken()
                .addOnCompleteListener(new OnCompleteListener<String>() {
                    @Override
                    public void onComplete(Task<String> task) {
                        if (!task.isSuccessful()) {
                            return;
                        }

                        String token = task.getResult();

                        BaseApplication.preferences.getUserFcmToken().put(token);
                    }
                });

        FirebaseInstallations.getInstance().getId()
                .addOnCompleteListener(new OnCompleteListener<String>() {
                    @Override
                    public void onComplete(Task<String> task) {
                        if (!task.isSuccessful()) {
                            return;
                        }

                        String deviceId = task.getResult();

                        BaseApplication.preferences.getUserFcmId().put(deviceId);
                    }
                });
    }

    /**
     * The Runnable runs on every path except a failed or unsuccessful token request; those paths
     * clear the session instead.
     */
    public void loginIfNeeded(final Runnable runnable, boolean forceLogin) {

        // This early exit triggers when offline or when the stored token, login number or password
        // is empty.
        if (!AppUtils.isNetworkAvailable(BaseActivity.this) || TextUtils.isEmpty(BaseApplication.preferences.getUserAccessToken().get()) || TextUtils.isEmpty(BaseApplication.preferences.getLoginNumber().get()) || TextUtils.isEmpty(BaseApplication.preferences.getLoginPass().get())) {
            // Under forceLogin, a stored token without a number or password means the session has
            // expired. A dialog opens whose confirm clears the session, while the Runnable below
            // still runs at once.
            if (forceLogin && !TextUtils.isEmpty(BaseApplication.preferences.getUserAccessToken().get()) && (TextUtils.isEmpty(BaseApplication.preferences.getLoginNumber().get()) || TextUtils.isEmpty(BaseApplication.preferences.getLoginPass().get()))) {
                final DialogBuilder dialog = DialogBuilder.create();
                dialog.setContentText("لقد انتهت مدة الجلسة سوف يتم تسجيل خروجك.");
                dialog.setConfirmListener(new Runnable() {
                    @Override
                    public void run() {
                        clearSessionAndRestart();
                    }
                });
                dialog.setDialogType(SweetAlertDialog.ERROR_TYPE);
                dialog.show();
            }

            runnable.run();
            return;
        }

        // A normal call reuses the token if it was refreshed less than
        // Constants.tokenRefreshMinutes ago; any exception falls through to a new request.
        if (!forceLogin)
            try {
                Date currentTime = new Date();
                long lastRefresh = BaseApplication.preferences.getLoginLastTime().get();

                // A value of -1 means no refresh has been recorded. After logout the value is 0,
                // so the elapsed minutes become huge and a new request is made.
                if (lastRefresh != -1) {
                    Date lastTime = new Date();
                    lastTime.setTime(lastRefresh);
                    // Integer division rounds down; for example, 125000 ms since the last refresh
                    // gives 2 minutes.
                    long passedMinutes = (currentTime.getTime() - lastTime.getTime()) / 60000;

                    if (passedMinutes < Constants.tokenRefreshMinutes) {
                        runnable.run();
                        return;
                    }
                }
            } catch (Exception ignored) {
            }

        // grant_type is always "password"; the login type decides which fields carry the encrypted
        // stored values.
        Map<String, String> params = new HashMap<>();
        params.put("grant_type", "password");

        // The noor-type login sends the stored id and password as UserName and Password. The other
        // login sends them as tenantId and objectId, plus the email.
        if (BaseApplication.preferences.isNoorTypeLogin().get()) {
            params.put("UserName", encrypt(BaseApplication.preferences.getLastLoginId().get()));
            params.put("Password", encrypt(BaseApplication.preferences.getLastLoginPassword().get()));
            params.put("isParent", "true");
            params.put("tenantId", "");
            params.put("objectId", "");
            params.put("email", "");
        } else {
            params.put("UserName", "");
            params.put("Password", "");
            params.put("tenantId", encrypt(BaseApplication.preferences.getLastLoginId().get()));
            params.put("objectId", encrypt(BaseApplication.preferences.getLastLoginPassword().get()));
            params.put("email",encrypt( BaseApplication.preferences.getLastLoginMail().get()));
            params.put("isParent", "false");
        }

        // A new service instance is built from ApiClient for each token request.
        ApiService service = ApiClient.createService().create(ApiService.class);
        Call<LoginModel> call = service.requestToken(params);

        call.enqueue(new ApiCallback<LoginModel>() {
            @Override
            public void onFailure(Call<LoginModel> call, Throwable t) {
                // super shows the failure toast before the session is wiped.
                super.onFailure(call, t);

                clearSessionAndRestart();
            }

            @Override
            public void onResponse(Call<LoginModel> call, Response<LoginModel> response) {
                super.onResponse(call, response);

                if (response.isSuccessful() && response.body() != null) {
                    String accessToken = response.body().getAccess_token();
                    String tokenType = response.body().getToken_type();
                    String expires = response.body().getExpires_in();

                    // Token fields are saved only when both the token and its type are non-empty,
                    // but the Runnable runs either way.
                    if (!TextUtils.isEmpty(accessToken) && !TextUtils.isEmpty(tokenType)) {
                        BaseApplication.preferences.getUserAccessToken().put(accessToken);
                        BaseApplication.preferences.getLoginLastTime().put(new Date().getTime());
                        BaseApplication.preferences.getTokenType().put(tokenType);
                        BaseApplication.preferences.getExpiresIn().put(expires);
                    }

                    runnable.run();
                } else {
                    clearSessionAndRestart();
                }
            }
        });
    }

    /**
     * Streams the asset in 1024-byte blocks into a digest whose algorithm name comes from a string
     * resource and returns it as hex. Any failure returns null; an asset that fails to open leaves
     * is null, and that null is caught the same way.
     */
    public String computeAssetHash(String path) {

        InputStream is = null;
        MessageDigest messageDigest = null;

        try {

            try {
                is = getAssets().open(path);
            } catch (IOException e) {
                e.printStackTrace();
            }

            try {
                byte[] buffer = new byte[1024];
                messageDigest = MessageDigest.getInstance(getString(R.string.str_type));
                int numRead = 0;

                while (numRead != -1) {
                    numRead = is.read(buffer);
                    if (numRead > 0) {
                        messageDigest.update(buffer, 0, numRead);
                    }
                }

                return (AppUtils.toHex(messageDigest.digest()));
            } catch (Exception e) {
                return null;
            } finally {
                if (is != null) {
                    try {
                        is.close();
                    } catch (Exception ignored) {
                    }
                }
            }
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * BadTokenException can arise when the window is already gone; it is ignored, so the dialog
     * simply does not appear.
     */
    public void showProgressDialog() {
        try {
            if (progressDialog != null && !isFinishing())
                progressDialog.show();
        } catch (WindowManager.BadTokenException ignored) {
        }
    }

    /**
     * Only 410 is handled; it forces a token request with an empty follow-up action.
     */
    public void handleResponseCode(int status) {
        if (status == 410) {
            loginIfNeeded(new Runnable() {
                @Override
                public void run() {
                }
            }, true);
        }
    }

    /**
     * Must run after onCreate, because progressDialog is dereferenced without a null check.
     */
    public void hideProgressDialog() {
        try {
            if (progressDialog.isShowing() && !isFinishing())
                progressDialog.dismiss();
        } catch (WindowManager.BadTokenException ignored) {
        }
    }

    /**
     * Non-cancelable, so only hideProgressDialog closes it.
     */
    private void initProgressDialog() {
        progressDialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE);
        progressDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
        progressDialog.setTitleText("انتظر ..");
        progressDialog.setCancelable(false);
    }

    /**
     * The isFinishing guard makes repeated calls harmless once finishAffinity has run.
     */
    public void clearSessionAndRestart() {
        if (isFinishing()) {
            return;
        }
        try {
            // The hook runs before the wipe, so subclasses can still read session data.
            onBeforeLogout();

            BaseApplication.preferences.getUserAccessToken().put("");
            BaseApplication.preferences.getTokenType().put("");
            BaseApplication.preferences.getExpiresIn().put("");
            // Writing 0 rather than -1 makes the next loginIfNeeded treat the token as stale.
            BaseApplication.preferences.getLoginLastTime().put(0L);
            BaseApplication.preferences.getUserFcmToken().put("");
            BaseApplication.preferences.getUserFcmId().put("");
            BaseApplication.preferences.getUserId().put(0L);
            BaseApplication.preferences.getUserIdEncrypted().put("");
            BaseApplication.preferences.getNationalId().put("");
            BaseApplication.preferences.getRoleName().put("");
            BaseApplication.preferences.getRoleType().put("");
            BaseApplication.preferences.getFullName().put("");
            BaseApplication.preferences.getSchoolId().put("");
            BaseApplication.preferences.getSchoolIdEncrypted().put("");
            BaseApplication.preferences.getSchoolName().put("");
            BaseApplication.preferences.getClassRoomName().put("");
            BaseApplication.preferences.getSchoolStages().put("");


            // The splash screen opens with CLEAR_TOP, then finishAffinity closes this task's
            // activities; any exception is swallowed.
            Intent intent = new Intent(BaseActivity.this, SplashActivity_.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);

            finishAffinity();

        } catch (Exception ignored) {
        }
    }

    public void showLoading() {
        showProgressDialog();
    }

    /**
     * The confirm action clears the session locally for noor-type logins or when no account client
     * exists. Otherwise it first signs out of the MSAL single account. Cancel does nothing.
     */
    protected void showLogoutDialog() {
        final DialogBuilder dialog = DialogBuilder.create();
        dialog.setTitleText("تسجيل الخروج");
        dialog.setContentText("هل أنت متأكد من تسجيل الخروج ؟");
        dialog.setConfirmListener(new Runnable() {
            @Override
            public void run() {
                //logout
                if (BaseApplication.preferences.isNoorTypeLogin().get() ||
                        accountClient == null) {
                    clearSessionAndRestart();
                } else {
                    accountClient.signOut(new ISingleAccountPublicClientApplication.SignOutCallback() {

                        @Override
                        public void onSignOut() {
                            clearSessionAndRestart();
                        }

                        // On a sign-out error the session is kept and no message is shown.
                        @Override
                        public void onError(MsalException exception) {
                        }
                    });
                }
            }
        });

        dialog.setCancelListener(new Runnable() {
            @Override
            public void run() {
            }
        });
        dialog.setDialogType(SweetAlertDialog.WARNING_TYPE);
        dialog.show();
    }

    /**
     * This returns early when already on that screen. The flags reuse an existing instance and
     * clear the activities above it.
     */
    protected void openActivitiesList(){
        if(this instanceof ActivitiesListBase)return;
        ActivitiesListActivity_.createIntentBuilder(this)
                .flags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP)
                .start();
    }

    protected void openDaySchedule(){
        if(this instanceof DayScheduleActivity)return;
        DayScheduleActivity_.newIntentBuilder(this)
                .flags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP)
                .start();
    }

    protected void goBack(){
        onBackPressed();
    }

    /**
     * The base context's configuration overwrites the override, keeping only its uiMode, so
     * settings from attachBaseContext win over everything but night mode.
     */
    @Override
    public void applyOverrideConfiguration(Configuration overrideConfiguration) {
        if (overrideConfiguration != null) {
            int uiMode = overrideConfiguration.uiMode;
            overrideConfiguration.setTo(getBaseContext().getResources().getConfiguration());
            overrideConfiguration.uiMode = uiMode;
        }
        super.applyOverrideConfiguration(overrideConfiguration);
    }

    /**
     * Every activity gets its context through LocaleHelper before resources load.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleHelper.wrapContext(newBase));
    }

    @Override
    public Context createConfigurationContext(Configuration overrideConfiguration) {
        return super.createConfigurationContext(overrideConfiguration);
    }

    @Override
    public AppCompatDelegate getDelegate() {
        return super.getDelegate();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    protected void onInitialize() {
    }

    protected void onBeforeLogout() {
    }

    /**
     * loadKeys must run before anything calls encrypt, and initProgressDialog before the dialog is
     * shown or hidden.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadKeys();
        initProgressDialog();
        registerPushTokens();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // This runs on each resume, so BaseApplication always holds the most recently resumed
        // activity.
        BaseApplication.setCurrentActivity(this);
    }
}
