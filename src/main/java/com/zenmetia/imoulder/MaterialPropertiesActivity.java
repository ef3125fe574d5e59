/*
 * Displays one material's properties in a bundled HTML page, using values passed as intent extras,
 * and fills its labels by running setLabel script calls once the page has loaded. A script bridge
 * named material lets the page ask for more detail, and the handler turns that into starting the
 * description screen inside the same tab group. The header's second button toggles temperatures
 * between Celsius and Fahrenheit, always converting from the original extras rather than from the
 * values on screen.
 */
package com.zenmetia.imoulder;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class MaterialPropertiesActivity extends Activity {
	/**
	 * Created while the activity is built on the UI thread, so handleMessage runs there; readMore
	 * posts here because WebView invokes bridge methods on its own background thread.
	 */
	protected final Handler _handler = new Handler() {
		@Override
		public void handleMessage(Message message) {
			// The description and definition come from fields set in onCreate before the page is
			// loaded, so they are in place before the page can call readMore.
			Intent intent = new Intent(MaterialPropertiesActivity.this.getParent(), MaterialDescriptionActivity.class);
			intent.putExtra("description", _description);
			intent.putExtra("definition", _definition);
			TabGroupActivity parent = (TabGroupActivity) MaterialPropertiesActivity.this.getParent();
			parent.startChildActivity("MaterialDescriptionActivity", intent);
		}
		
	};
	protected WebView _webView = null;
	protected Bundle _bundle = null;
	protected String _description = null;
	protected String _definition = null;
	/**
	 * Starts true because the extras are treated as Celsius; changeUnit flips it before choosing
	 * the unit, so the first press shows Fahrenheit.
	 */
	protected Boolean _celsius = true;

	@Override
	public void onCreate(Bundle savedInstanceBundle) {
		super.onCreate(savedInstanceBundle);
		this.setContentView(R.layout.material_properties);
		Intent intent = this.getIntent();
		// Assumes extras are present: every label value is read from this bundle, both after the
		// page loads and on each unit change.
		_bundle = intent.getExtras();
		_description = _bundle.getString("description");
		_definition = _bundle.getString("definition");
		_webView = (WebView) this.findViewById(R.id.webView1);
		// Script must be enabled for the javascript: URLs below to run and for the page to reach
		// the bridge.
		_webView.getSettings().setJavaScriptEnabled(true);
		// Exposed to the page as window.material, so page script calling material.readMore() ends
		// up in the handler.
		_webView.addJavascriptInterface(new Object() {
			public void readMore() {
				_handler.sendEmptyMessage(0);
			}
		}, "material");
		_webView.setWebViewClient(new WebViewClient() {
			// Runs after material.html has loaded, so the page's elements and script that the
			// setLabel calls rely on are in place.
			@Override
			public void onPageFinished(WebView view, String url) {
				String process = _bundle.getString("process");
				String mold = _bundle.getString("moldLow");
				String moldHigh = _bundle.getString("moldHigh");
				String melt = _bundle.getString("meltLow");
				String meltHigh = _bundle.getString("meltHigh");
				String maxTemp = _bundle.getString("maxTemp");
				String drying = _bundle.getString("dryingLow");
				String dryingHigh = _bundle.getString("dryingHigh");
				String injectionSpeed = _bundle.getString("injectionSpeed");
				String purge = _bundle.getString("purge");
				String structure = _bundle.getString("structure");
				String opacity = _bundle.getString("opacity");
				String physical = _bundle.getString("physical");
				String sg = _bundle.getString("sg");
				String shrinkage = _bundle.getString("shrinkage");
				String meltingPoint = _bundle.getString("meltingPoint");
				String hdt = _bundle.getString("hdtLow");
				String hdtHigh = _bundle.getString("hdtHigh");
				String serviceTemp = _bundle.getString("serviceTemp");
				// Each loadUrl with a javascript: URL runs the script in the current page rather
				// than navigating; quote keeps the value inside the single-quoted argument.
				String url1 = "javascript:setLabel('definition','" + quote(_definition) + "');";
				view.loadUrl(url1);
				url1 = "javascript:setLabel('process','" + quote(process) + "');";
				view.loadUrl(url1);
				// Ranges are joined here, so moldLow "40" and moldHigh "80" show as "40 - 80"; a
				// missing end appears as the text null.
				url1 = "javascript:setLabel('mold','" + quote(mold + " - " + moldHigh) + "');";
				view.loadUrl(url1);
				url1 = "javascript:setLabel('melt','" + quote(melt + " - " + meltHigh) + "');";
				view.loadUrl(url1);
				url1 = "javascript:setLabel('maxtemp','" + quote(maxTemp) + "');";
				view.loadUrl(url1);
				url1 = "javascript:setLabel('drying','" + quote(drying + " - " + dryingHigh) + "');";
				view.loadUrl(url1);
				url1 = "javascript:setLabel('injectionspeed','" + quote(injectionSpeed) + "');";
				view.loadUrl(url1);
				url1 = "javascript:setLabel('purge','" + quote(purge) + "');";
				view.loadUrl(url1);
				url1 = "javascript:setLabel('structure','" + quote(structure) + "');";
				view.loadUrl(url1);
				url1 = "javascript:setLabel('opacity','" + quote(opacity) + "');";
				view.loadUrl(url1);
				url1 = "javascript:setLabel('physical','" + quote(physical) + "');";
				view.loadUrl(url1);
				url1 = "javascript:setLabel('sg','" + quote(sg) + "');";
				view.loadUrl(url1);
				url1 = "javascript:setLabel('shrinkage','" + quote(shrinkage) + "');";
				view.loadUrl(url1);
				url1 = "javascript:setLabel('meltingpoint','" + quote(meltingPoint) + "');";
				view.loadUrl(url1);
				url1 = "javascript:setLabel('hdt','" + quote(hdt + " - " + hdtHigh) + "');";
				view.loadUrl(url1);
				url1 = "javascript:setLabel('servicetemp','" + quote(serviceTemp) + "');";
				view.loadUrl(url1);
			}
		});
		_webView.loadUrl("file:///android_asset/materials/material.html");
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Two parents up reaches MainActivity, which owns the header shared by all screens.
		MainActivity parentActivity = (MainActivity) this.getParent().getParent();
		LinearLayout layout = (LinearLayout) parentActivity.findViewById(R.id.header);
		layout.setVisibility(View.VISIBLE);
		TextView textView = (TextView) parentActivity.findViewById(R.id.textView1);
		textView.setText("");
		Button button1 = (Button) parentActivity.findViewById(R.id.button1);
		// The header buttons are shared with other screens, so each resume replaces their
		// listeners and texts; without this, a click would run whatever the last resumed screen
		// installed.
		button1.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				TabGroupActivity parent = (TabGroupActivity) MaterialPropertiesActivity.this.getParent();
				parent.onBackPressed();
			}
		});
		button1.setText("Materials Process Guide");
		button1.setVisibility(View.VISIBLE);
		Button button2 = (Button) parentActivity.findViewById(R.id.button2);
		button2.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				MaterialPropertiesActivity.this.changeUnit();
			}
		});
		button2.setText("Change Unit");
		button2.setVisibility(View.VISIBLE);
	}
	
	protected void changeUnit() {
		// Values are read fresh from the extras on every call, so toggling never converts an
		// already converted number.
		String moldTemp = _bundle.getString("moldLow");
		String moldTempHigh = _bundle.getString("moldHigh");
		String meltTemp = _bundle.getString("meltLow");
		String meltTempHigh = _bundle.getString("meltHigh");
		String maxTemp = _bundle.getString("maxTemp");
		String dryingTemp = _bundle.getString("dryingLow");
		String dryingTempHigh = _bundle.getString("dryingHigh");
		String meltingPoint = _bundle.getString("meltingPoint");
		String hdtTemp = _bundle.getString("hdtLow");
		String hdtTempHigh = _bundle.getString("hdtHigh");
		String serviceTemp = _bundle.getString("serviceTemp");

		// Flipped first: after the flip, false means show Fahrenheit, while true skips conversion
		// and restores the Celsius originals.
		_celsius = !_celsius;
		String label = "Deg C";
		if (!_celsius) {
			label = "Deg F";
			moldTemp = convertToFahrenheit(moldTemp);
			moldTempHigh = convertToFahrenheit(moldTempHigh);
			meltTemp = convertToFahrenheit(meltTemp);
			meltTempHigh = convertToFahrenheit(meltTempHigh);
			maxTemp = convertToFahrenheit(maxTemp);
			dryingTemp = convertToFahrenheit(dryingTemp);
			dryingTempHigh = convertToFahrenheit(dryingTempHigh);
			meltingPoint = convertToFahrenheit(meltingPoint);
			hdtTemp = convertToFahrenheit(hdtTemp);
			hdtTempHigh = convertToFahrenheit(hdtTempHigh);
			// A range such as "20-80" is split at its first dash after a leading minus and each end
			// converted, giving "68 - 176"; "-40-20" gives "-40 - 68".
			int dash = serviceTemp.indexOf("-", 1);
			if (dash > 0) {
				serviceTemp = convertToFahrenheit(serviceTemp.substring(0, dash)) + " - "
						+ convertToFahrenheit(serviceTemp.substring(dash + 1));
			}
			else {
				serviceTemp = convertToFahrenheit(serviceTemp);
			}
		}
		// Only the unit label, the definition and the temperature labels are resent; the other
		// labels keep what onPageFinished set.
		String url = "javascript:setLabel('temperature','" + label + "');";
		_webView.loadUrl(url);
		url = "javascript:setLabel('definition','" + quote(_definition) + "');";
		_webView.loadUrl(url);
		url = "javascript:setLabel('mold','" + quote(moldTemp + " - " + moldTempHigh) + "');";
		_webView.loadUrl(url);
		url = "javascript:setLabel('melt','" + quote(meltTemp + " - " + meltTempHigh) + "');";
		_webView.loadUrl(url);
		url = "javascript:setLabel('maxtemp','" + quote(maxTemp) + "');";
		_webView.loadUrl(url);
		url = "javascript:setLabel('drying','" + quote(dryingTemp + " - " + dryingTempHigh) + "');";
		_webView.loadUrl(url);
		url = "javascript:setLabel('meltingpoint','" + quote(meltingPoint) + "');";
		_webView.loadUrl(url);
		url = "javascript:setLabel('hdt','" + quote(hdtTemp + " - " + hdtTempHigh) + "');";
		_webView.loadUrl(url);
		url = "javascript:setLabel('servicetemp','" + quote(serviceTemp) + "');";
		_webView.loadUrl(url);
	}

	/**
	 * Converts with F = 9C/5 + 32, so "-40" gives -40.0; text that fails to parse, such as "n/a",
	 * skips both assignments and is returned as given.
	 */
	protected String convertToFahrenheit(String temp) {
		double result;
		try {
			result = Double.valueOf(temp);
			result = 9.0 * result / 5.0 + 32.0;
			temp = Double.valueOf(result).toString();
		} catch (Throwable t) {
			
		}
		// Drops the ".0" that Double.toString appends to whole numbers, so "200" becomes 392.0 and
		// then "392". Other text, such as 69.8 from 21, is kept whole.
		return temp.endsWith(".0") ? temp.substring(0, temp.length() - 2) : temp;
	}

	/** Escapes text for a single-quoted script string, so apostrophes and line breaks stay text. */
	protected static String quote(String text) {
		// Backslashes are doubled first. If this came later it would double the backslashes just
		// added before quotes, so it's would become it\\'s, whose quote ends the script string
		// early. String.valueOf turns null into the text null.
		return String.valueOf(text).replace("\\", "\\\\").replace("'", "\\'").replace("\n", "\\n").replace("\r", "\\r");
	}
}
