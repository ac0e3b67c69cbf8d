/*
 * OkHttp interceptor that rebuilds each outgoing request with a cache policy, the stored
 * authorization token, fixed accept and content types, and client identification headers. The
 * values come from BaseApplication preferences, LocaleHelper and Constants, and the rebuilt
 * request goes on down the chain.
 */
package app.network;

import com.norvaro.rawdhatii.Utils.AppUtils;
import com.norvaro.rawdhatii.app.BaseApplication;
import com.norvaro.rawdhatii.app.Constants;
import com.norvaro.rawdhatii.helper.LocaleHelper;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class AuthInterceptor implements Interceptor {

    public String getAuthorizationHeader() {
        // The value is the token type, a space, then the access token, for example "Bearer
        // abc123". Both are written by BaseActivity.loginIfNeeded.
        return BaseApplication.preferences.getTokenType().get() + " " + BaseApplication.preferences.getUserAccessToken().get();
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request.Builder builder = chain.request().newBuilder();

        // Online requests use max-age=0, so cached responses need revalidating. Offline requests
        // may only use the cache, accepting entries up to 5184000 seconds (60 days) stale.
        builder.header("Cache-Control", AppUtils.isNetworkAvailable(BaseApplication.context) ? "public, max-age=" + 0 : "public, only-if-cached, max-stale=" + 5184000);

        // Builder.header replaces any header of the same name already on the request rather than
        // adding a second one.
        builder.header("Authorization", getAuthorizationHeader());
        builder.header("Accept", "application/json");
        builder.header("Content-Type", "application/x-www-form-urlencoded");
        builder.header("X-Client-Language", LocaleHelper.getLanguage(BaseApplication.context));
        builder.header("X-Client-Platform-Name", "ANDROID");
        // The device id and push token are stored by BaseActivity.registerPushTokens once its
        // Firebase tasks succeed, and are cleared on logout.
        builder.header("X-Client-Device-UDID", BaseApplication.preferences.getUserFcmId().get());
        builder.header("X-Client-PNS-Type", "1");
        builder.header("X-Client-PNS-Token", BaseApplication.preferences.getUserFcmToken().get());
        builder.header("Version", Constants.versionName);
        builder.header("AndroidVersion", Constants.platformVersion);
        builder.header("X-App-Id", "YOUR_APP_ID");
        builder.header("X-Key-No", "YOUR_KEY_NO");
        return chain.proceed(builder.build());
    }
}
