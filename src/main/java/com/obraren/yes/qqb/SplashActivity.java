package com.obraren.yes.qqb;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;

import com.obraren.yes.qqb.global.Data;
import com.obraren.yes.qqb.global.G;
import com.obraren.yes.qqb.main.MainActivity;

public class SplashActivity extends AppCompatActivity {

	private static int SPLASH_TIME_OUT = 1000;

	String TAG = "SplashActivity";

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		// Set before anything else in onCreate.
		Data.askedUpdate = true;

		G.setActivityContext(this);

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splash);

		G.wait(Data.nothing);
		// A link skips MainActivity, so its G.init() (data lists, cache, socket listener) runs here.
		if (getIntent().getData() != null) G.init();

		// After 1000 ms, a link in the intent opens through G.navigate; any exception there is
		// logged and the splash closes, as for a link that opens nothing. Without a link, the main
		// screen opens.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				if (getIntent().getData() != null) {
					try {
						G.navigate(getIntent().getData());
						finish();
					} catch (Exception e) {
						Log.e(TAG, "onCreate ", e);
						finish();
					}
				} else {
					toMain();
				}
			}
		}, SPLASH_TIME_OUT);
	}

	/**
	 * CLEAR_TOP plus finish() keeps the splash out of the back stack.
	 */
	private void toMain() {
		startActivity(new Intent(SplashActivity.this, MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
		finish();
	}
}
