/*
 * Abstract activity base that puts an action behind a SafetyNet reCAPTCHA challenge.
 * verifyRecaptcha starts the challenge with the site key, runs the given Runnable on success, and
 * shows a localized error message on failure. Both listeners are bound to the activity, so the
 * Tasks API drops them when the activity stops.
 */
package app.startup;

import android.os.Bundle;

import com.google.android.gms.safetynet.SafetyNet;
import com.google.android.gms.safetynet.SafetyNetApi;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;

import app.ui.base.BaseActivity;

import com.norvaro.rawdhatii.R;
import com.norvaro.rawdhatii.Utils.AppUtils;

abstract public class RecaptchaActivity extends BaseActivity
{
    static final String SITE_KEY = "YOUR_RECAPTCHA_SITE_KEY";

    @Override
    protected void onCreate( Bundle savedInstanceState )
    {
        super.onCreate( savedInstanceState );
    }

    public void verifyRecaptcha( final Runnable runnable )
    {
        // Each call starts a new challenge and registers its own pair of listeners.
        Task<SafetyNetApi.RecaptchaTokenResponse> task = SafetyNet.getClient( this ).verifyWithRecaptcha( SITE_KEY );

        task.addOnSuccessListener( this,
                new OnSuccessListener<SafetyNetApi.RecaptchaTokenResponse>()
                {
                    @Override
                    public void onSuccess( SafetyNetApi.RecaptchaTokenResponse response )
                    {
                        // The Runnable gets no token from the response and runs on the main
                        // thread.
                        runnable.run();
                    }
                } );

        task.addOnFailureListener( this, new OnFailureListener()
        {
            @Override
            public void onFailure( Exception e )
            {
                AppUtils.showMessage( getString( R.string.error_occured ) );
            }
        } );
    }
}
