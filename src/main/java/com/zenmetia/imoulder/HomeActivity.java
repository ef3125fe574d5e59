/*
 * Shows a bundled home page in a web view and, on each resume, sets up the header shared through
 * the enclosing MainActivity: visible, titled with the app name, and with both header buttons
 * hidden.
 */
package com.zenmetia.imoulder;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class HomeActivity extends Activity {
	protected WebView _webView = null;

	@Override
	public void onCreate(Bundle savedInstanceBundle) {
		super.onCreate(savedInstanceBundle);
		this.setContentView(R.layout.home);
		_webView = (WebView) findViewById(R.id.home_webView);
		_webView.loadUrl("file:///android_asset/home/home.html");
	}

	@Override
	protected void onResume() {
		super.onResume();
		MainActivity parentActivity = (MainActivity) this.getParent();
		RelativeLayout layout = (RelativeLayout) parentActivity.findViewById(R.id.header);
		layout.setVisibility(View.VISIBLE);
		TextView textView = (TextView) parentActivity.findViewById(R.id.textView1);
		textView.setText("i-moulder");
		Button button1 = (Button) parentActivity.findViewById(R.id.button1);
		// INVISIBLE rather than GONE, so the buttons still take up their space in the header
		// layout; other screens set them back to VISIBLE.
		button1.setVisibility(View.INVISIBLE);
		Button button2 = (Button) parentActivity.findViewById(R.id.button2);
		button2.setVisibility(View.INVISIBLE);
	}
}
