/*
 * Shows one trader's name, materials, manufacturer and website host from the launching Intent's
 * extras. On resume it sets up the header of the outer MainActivity, whose first button pops the
 * enclosing tab's child stack and whose second is hidden. getHost reduces the url extra to the
 * host text shown.
 */
package com.zenmetia.imoulder;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class SearchTraderActivity extends Activity {

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.search_trader);
		Intent intent = getIntent();
		// Extras must be present; each missing key gives null, and a null url yields an empty
		// host.
		Bundle extras = intent.getExtras();
		String name = extras.getString("name");
		String materials = extras.getString("materials");
		String manufacturer = extras.getString("manufacturer");
		String url = extras.getString("url");
		String host = getHost(url);
		TextView view = (TextView) findViewById(R.id.textView1);
		view.setText(name);
		view = (TextView) findViewById(R.id.textView2);
		view.setText(materials);
		view = (TextView) findViewById(R.id.textView3);
		view.setText(manufacturer);
		view = (TextView) findViewById(R.id.textView4);
		view.setText(host);
	}

	protected void onResume() {
		super.onResume();

		// This screen runs as a child of a TabGroupActivity inside MainActivity, so the header
		// views are found two parents up.
		MainActivity main = (MainActivity) getParent().getParent();
		LinearLayout header = (LinearLayout) main.findViewById(R.id.header);
		header.setVisibility(View.VISIBLE);
		TextView view = (TextView) main.findViewById(R.id.textView1);
		view.setText("Materials Detail");
		Button button1 = (Button) main.findViewById(R.id.button1);
		button1.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				TabGroupActivity a = (TabGroupActivity) getParent();
				a.onBackPressed();
			}
		});
		button1.setText("Material Search");
		button1.setVisibility(View.VISIBLE);
		Button button2 = (Button) main.findViewById(R.id.button2);
		button2.setVisibility(View.INVISIBLE);
	}

	/*
	 * Returns the host part of a URL, without scheme, path or port.
	 */
	public String getHost(String url) {
		if (url == null || url.length() == 0) {
			return "";
		}

		int doubleslash = url.indexOf("//");
		if (doubleslash == -1) {
			doubleslash = 0;
		} else {
			doubleslash += 2;
		}

		int end = url.indexOf('/', doubleslash);
		end = end > 0 ? end : url.length();

		int port = url.indexOf(':', doubleslash);
		end = (port > 0 && port < end) ? port : end;

		return url.substring(doubleslash, end);
	}
}
