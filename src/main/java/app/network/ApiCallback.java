/*
 * Base Retrofit callback that turns a failed request into a toast. Errors outside the IOException
 * family, and timeouts, get a generic message, and other I/O failures ask the user to check the
 * connection. Subclasses such as BaseActivity's token request override both methods and call super
 * first.
 */
package app.network;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.concurrent.TimeoutException;

import com.norvaro.rawdhatii.app.BaseApplication;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ApiCallback<T> implements Callback<T> {
    @Override
    public void onFailure(Call<T> call, Throwable t) {
        // SocketTimeoutException and ConnectException are both IOException subtypes, so only
        // IOExceptions reach the else branch.
        if (t == null || !(t instanceof IOException || t instanceof SocketTimeoutException || t instanceof ConnectException)) {
            BaseApplication.showToast("Oops something went wrong");
        }else {
            if (t instanceof SocketTimeoutException || t instanceof TimeoutException) {
                BaseApplication.showToast("Oops something went wrong");
            } else {
                // Connection refusals and other plain I/O failures land here.
                BaseApplication.showToast("Please check your internet connection...");
            }
        }
    }

    @Override
    public void onResponse(Call<T> call, Response<T> response) {

        if (response.code() == 0) {
        }
    }
}
