/*
 * Shows a material's definition and longer description, both read from the starting intent's
 * extras. On resume it sets up the shared header of the top-level MainActivity with a Back button
 * that returns within the enclosing tab group.
 */
package com.zenmetia.imoulder;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class MaterialDescriptionActivity extends Activity {
	@Override
	public void onCreate(Bundle savedInstanceBundle) {
		super.onCreate(savedInstanceBundle);
		this.setContentView(R.layout.material_description);
		Intent intent = this.getIntent();
		Bundle bundle = intent.getExtras();
		// In the shown code, MaterialPropertiesActivity's handler puts both of these keys.
		String definition = bundle.getString("definition");
		String description = bundle.getString("description");

		// These lookups are on this activity's own layout, so this textView1 is not the header
		// title with the same id found below through MainActivity.
		TextView textView = (TextView) this.findViewById(R.id.textView1);
		textView.setText(definition);
		textView = (TextView) this.findViewById(R.id.textView2);
		textView.setTextSize(16);
		textView.setText(description);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Two levels up: the first parent is the tab group hosting this screen, and the second is
		// MainActivity, which owns the header.
		MainActivity parentActivity = (MainActivity) this.getParent().getParent();
		RelativeLayout layout = (RelativeLayout) parentActivity.findViewById(R.id.header);
		layout.setVisibility(View.VISIBLE);
		TextView textView = (TextView) parentActivity.findViewById(R.id.textView1);
		textView.setText("Description");
		Button button1 = (Button) parentActivity.findViewById(R.id.button1);
		button1.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				TabGroupActivity parent = (TabGroupActivity) MaterialDescriptionActivity.this.getParent();
				parent.onBackPressed();
			}
		});
		button1.setText("Back");
		button1.setVisibility(View.VISIBLE);
		Button button2 = (Button) parentActivity.findViewById(R.id.button2);
		button2.setVisibility(View.INVISIBLE);
	}
}
