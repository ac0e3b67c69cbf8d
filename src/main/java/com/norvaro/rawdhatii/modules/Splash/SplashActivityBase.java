/*
 * Shows a full-screen splash and then opens the home screen when a non-empty access token is
 * stored, or the login screen when it is not. The ensureLoggedIn callback and a 2500 ms delay each
 * set their own flag and then check the other flag, so whichever finishes last calls
 * openNextScreen.
 */
package com.norvaro.rawdhatii.modules.Splash;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Window;
import android.view.WindowManager;

import com.norvaro.rawdhatii.R;
import com.norvaro.rawdhatii.app.BaseApplication;
import com.norvaro.rawdhatii.modules.Home.HomeActivity_;
import com.norvaro.rawdhatii.modules.Login.LoginActivity_;

import app.ui.base.BaseActivity;

public class SplashActivityBase extends BaseActivity {
	boolean loginCheckDone = false;
	boolean delayDone = false;
	Handler delayHandler = new Handler();

	private void openNextScreen() {

		// TextUtils.isEmpty is true for both null and "", so either value sends the user to login.
		if (!TextUtils.isEmpty(BaseApplication.preferences.getUserAccessToken().get())) {
			HomeActivity_
					.builder(this)
					.flags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
					.start();
			// Finishing keeps the splash off the back stack in both branches.
			finish();
		} else {
			LoginActivity_.intent(this).start();
			finish();
		}
	}

	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	protected void onCreate(Bundle savedInstanceState) {
		// requestFeature must run before any content is added, so both window calls come before
		// super.onCreate and setContentView.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splash);

		// The next screen opens only once both the callback and the delay have finished.
		ensureLoggedIn(new Runnable() {
			@Override
			public void run() {
				loginCheckDone = true;
				if (delayDone) {
					openNextScreen();
				}
			}
		});
		// Keeps the splash visible for at least 2500 ms even if the login check finishes sooner.
		delayHandler.postDelayed(new Runnable() {

			@Override
			public void run() {
				delayDone = true;
				if (loginCheckDone) {
					openNextScreen();
				}
			}
		}, 2500);

	}

	// A splash left before the delay ends opens no next screen.
	@Override
	protected void onDestroy() {
		delayHandler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}
}
