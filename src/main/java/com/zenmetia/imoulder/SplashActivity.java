/*
 * Shows a splash layout without a title bar for five seconds, then starts MainActivity and
 * finishes. Releasing Back during the wait sets a flag, so the timer then only finishes the splash
 * without opening the app.
 */
package com.zenmetia.imoulder;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.Window;

public class SplashActivity extends Activity implements Runnable {
	private boolean _stop = false;
	private final Handler _handler = new Handler();

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.splash);
		// The Handler calls run on the main thread after 5000 ms.
		_handler.postDelayed(this, 5000);
	}

	// A recreated splash posts its own wait, so the one pending here must not also start the app.
	protected void onDestroy() {
		_handler.removeCallbacks(this);
		super.onDestroy();
	}

	/**
	 * Back is consumed on key down as well, so the default Back handling never closes the splash;
	 * the flag is set on key up.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean processed = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			processed = true;
		} else {
			processed = super.onKeyDown(keyCode, event);
		}
		return processed;
	}

	public boolean onKeyUp(int keyCode, KeyEvent event) {
		boolean processed = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			processed = true;
			_stop = true;
		} else {
			processed = super.onKeyUp(keyCode, event);
		}
		return processed;
	}

	public void run() {
		if (!_stop) {
			startActivity(new Intent(this, MainActivity.class));
		}
		finish();
	}
}
