/*
 * Shows a problem's title and an HTML page from the app assets named by the web extra. On resume
 * it reconfigures the outer MainActivity header: the first button pops the enclosing tab's child
 * stack, and the second starts SolutionsSolutionActivity with the same title and web extras.
 */
package com.zenmetia.imoulder;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class SolutionsProblemActivity extends Activity {
	
	/**
	 * Kept from onCreate so the Show Solution handler can forward the title and web values.
	 */
	protected Bundle _bundle;
	
	public void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    
	    setContentView(R.layout.solutions_problem);
	
	    _bundle = getIntent().getExtras();
	    
	    String title = _bundle.getString("title");
	    String web = _bundle.getString("web");
	    
	    TextView view = (TextView) findViewById(R.id.textView1);
	    view.setText(title);
	    
	    WebView webView = (WebView) findViewById(R.id.webView1);
	    // The same web value also names the page under solutions/ that the next screen loads.
	    webView.loadUrl("file:///android_asset/problems/" + web + ".html");
	}
	
	protected void onResume() {
	    super.onResume();
	    
	    // Found two parents up because this screen is a child of a TabGroupActivity inside
	    // MainActivity.
	    MainActivity main = (MainActivity) getParent().getParent();
	    LinearLayout header = (LinearLayout) main.findViewById(R.id.header);
	    header.setVisibility(View.VISIBLE);
	    TextView view = (TextView) main.findViewById(R.id.textView1);
	    // Cleared so the header does not keep the previous screen's title.
	    view.setText("");
	    Button button1 = (Button) main.findViewById(R.id.button1);
	    button1.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				TabGroupActivity a = (TabGroupActivity) getParent();
				a.onBackPressed();
			}
	    });
	    button1.setText("Problems Menu");
	    button1.setVisibility(View.VISIBLE);
	    Button button2 = (Button) main.findViewById(R.id.button2);
	    button2.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(getParent(), SolutionsSolutionActivity.class);
				intent.putExtra("title",	_bundle.getString("title"));
				intent.putExtra("web",		_bundle.getString("web"));
				((TabGroupActivity) getParent()).startChildActivity("SolutionsSolutionActivity", intent);
			}
	    });
	    button2.setText("Show Solution");
	    button2.setVisibility(View.VISIBLE);
	}
	
}
