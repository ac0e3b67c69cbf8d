/*
 * Builds the app's shared Retrofit instance on an OkHttp client with 60-second timeouts, a 10 MiB
 * disk cache and three interceptors. Every response passes through a wrapper around
 * AuthInterceptor that scans the body for an expired-token marker and passes status 410 to the
 * current activity. A network interceptor rewrites Cache-Control depending on connectivity, and a
 * logging interceptor records request and response lines. The Retrofit object is kept in a static
 * field, so every caller shares the instance built with the first call's client.
 */
package com.norvaro.rawdhatii.helper;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import androidx.core.content.ContextCompat;

import app.network.AuthInterceptor;
import app.ui.base.BaseActivity;
import com.norvaro.rawdhatii.Utils.AppUtils;
import com.norvaro.rawdhatii.app.BaseApplication;
import com.norvaro.rawdhatii.app.Constants;
import okhttp3.Cache;
import okhttp3.CacheControl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.jackson.JacksonConverterFactory;

/**
 * Reusable API manager
 * API object, interceptor, etc..
 *
 */

public class ApiClient {
    /**
     * Set by the first createService call and returned unchanged by every later call.
     */
    private static Retrofit retrofit;

    private static void handleTokenExpiry(Response response, boolean isApiService) {
        try {
            // peekBody copies at most 1024 * 1024 = 1,048,576 bytes without consuming the stream,
            // so the caller can still read the full body afterwards.
            String responseBody = response.peekBody(1024 * 1024).string();
            if (!responseBody.isEmpty()) {
                // A plain substring test: {"tokenStatus":410} matches, but {"tokenStatus": 410}
                // with a space after the colon does not.
                if (responseBody.contains("\"tokenStatus\":410")) {
                    if (BaseApplication.getCurrentActivity() instanceof BaseActivity) {
                        BaseApplication.getCurrentActivity().handleResponseCode(410);
                    }
                }
            }
        } catch (IOException e) {
            // A read failure is only printed, and the intercepting code still returns the response
            // as usual.
            e.printStackTrace();
        }
    }

    public static Retrofit createService() {
        OkHttpClient.Builder httpClient = new OkHttpClient().newBuilder();
        httpClient.connectTimeout(60, TimeUnit.SECONDS);
        httpClient.readTimeout(60, TimeUnit.SECONDS);
        httpClient.writeTimeout(60, TimeUnit.SECONDS);
        // 10 * 1024 * 1024 = 10,485,760 bytes, kept under the app's cache directory.
        final int cacheSize = 10 * 1024 * 1024;
        Cache cache = new Cache(BaseApplication.context.getCacheDir(), cacheSize);
        httpClient.cache(cache);

        // Added before the logging interceptor, so it is the outer application interceptor and
        // checks the response that AuthInterceptor finally returns.
        httpClient.interceptors().add(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Response response = new AuthInterceptor().intercept(chain);
                handleTokenExpiry(response, true);
                return response;
            }
        });

        // Online: fetch fresh responses; offline: serve cached responses up to 60 days old
        Interceptor cacheInterceptor = new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                CacheControl.Builder cacheBuilder = new CacheControl.Builder();
                cacheBuilder.maxAge(0, TimeUnit.SECONDS);
                cacheBuilder.maxStale(60, TimeUnit.DAYS);
                CacheControl cacheControl = cacheBuilder.build();

                Request originalRequest = chain.request();

                // Only online requests get the max-age=0 / max-stale directives; offline requests
                // go out unchanged.
                if (AppUtils.isNetworkAvailable(BaseApplication.context)) {
                    Request.Builder builder = originalRequest.newBuilder().cacheControl(cacheControl);
                    originalRequest = builder.build();
                }

                Response originalResponse = chain.proceed(originalRequest);
                if (AppUtils.isNetworkAvailable(BaseApplication.context)) {

                    // max-age=0 makes the stored copy stale at once, so later online requests
                    // revalidate with the server instead of reading it directly.
                    return originalResponse.newBuilder()
                            .header("Cache-Control", "public, max-age=" + 0)
                            .build();
                } else {
                    // 60 * 60 * 24 * 60 = 5,184,000 seconds, which is 60 days.
                    return originalResponse.newBuilder()
                            .header("Cache-Control", "public, only-if-cached, max-stale=" + 60 * 60 * 24 * 60)
                            .build();
                }
            }
        };

        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        // Request and response lines only: headers and bodies carry tokens and credentials
        logging.setLevel(HttpLoggingInterceptor.Level.BASIC);
        httpClient.addInterceptor(logging);
        // As a network interceptor it rewrites the response before the cache sees it, so the cache
        // stores the rewritten Cache-Control header.
        httpClient.addNetworkInterceptor(cacheInterceptor);
        OkHttpClient client = httpClient.build();
        // Retrofit is built once, with the client from the first call; later calls return that
        // same instance.
        if (retrofit == null) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(Constants.apiBaseUrl)
                    .client(client)
                    // Callbacks run on the main thread, as Retrofit does by default on a device
                    .callbackExecutor(ContextCompat.getMainExecutor(BaseApplication.context))
                    .addConverterFactory(JacksonConverterFactory.create())
                    .build();
        }
        return retrofit;
    }
}
