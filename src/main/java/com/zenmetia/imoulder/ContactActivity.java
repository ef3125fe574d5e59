/*
 * Shows a bundled local contact page in a web view, and hides the shared header strip of the
 * enclosing tab activity each time this screen comes to the front.
 */
package com.zenmetia.imoulder;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;

public class ContactActivity extends Activity {
	protected WebView _webView = null;

	@Override
	public void onCreate(Bundle savedInstanceBundle) {
		super.onCreate(savedInstanceBundle);
		this.setContentView(R.layout.contact);
		_webView = (WebView) findViewById(R.id.contact_webView);
		_webView.loadUrl("file:///android_asset/contact/contact.html");
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Assumes this activity runs directly as a tab of MainActivity, which owns the header.
		MainActivity parentActivity = (MainActivity) this.getParent();
		LinearLayout layout = (LinearLayout) parentActivity.findViewById(R.id.header);
		layout.setVisibility(View.GONE);
	}
}
