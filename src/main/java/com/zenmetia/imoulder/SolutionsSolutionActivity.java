/*
 * Shows the solution page for one problem: the title extra with " Solution" appended, and the
 * solutions/ HTML asset named by the web extra in a WebView. On resume it sets the outer
 * MainActivity header to "Solution", with a Back button that pops the enclosing tab's child stack,
 * and hides the second button.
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

public class SolutionsSolutionActivity extends Activity {
	
	public void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    
	    setContentView(R.layout.solutions_solution);
	
	    Intent intent = getIntent();
	    Bundle extras = intent.getExtras();
	    String title = extras.getString("title");
	    String web = extras.getString("web");
	    TextView view = (TextView) findViewById(R.id.textView1);
	    view.setText(title + " Solution");
	    
	    WebView webView = (WebView) findViewById(R.id.webView1);
	    // The web value comes from the extras forwarded by SolutionsProblemActivity, so it names
	    // the same page as the problem screen.
	    webView.loadUrl("file:///android_asset/solutions/" + web + ".html");
	}
	
	protected void onResume() {
	    super.onResume();
	    
	    MainActivity main = (MainActivity) getParent().getParent();
	    LinearLayout header = (LinearLayout) main.findViewById(R.id.header);
	    header.setVisibility(View.VISIBLE);
	    TextView view = (TextView) main.findViewById(R.id.textView1);
	    view.setText("Solution");
	    Button button1 = (Button) main.findViewById(R.id.button1);
	    button1.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				TabGroupActivity a = (TabGroupActivity) getParent();
				a.onBackPressed();
			}
	    });
	    button1.setText("Back");
	    button1.setVisibility(View.VISIBLE);
	    Button button2 = (Button) main.findViewById(R.id.button2);
	    // Hidden because the previous screen made it visible with its own handler.
	    button2.setVisibility(View.INVISIBLE);
	}
	
}
