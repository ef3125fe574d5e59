/*
 * Lists moulding problems loaded from the raw solutions property-list resource. Tapping a row
 * starts SolutionsProblemActivity inside the enclosing TabGroupActivity, with that entry's fields
 * as extras. loadSolutions must run before the adapter is built, since the adapter and the click
 * handler share _solutions and the tapped row index indexes it directly. On resume it hides the
 * outer MainActivity header and both of its buttons.
 */
package com.zenmetia.imoulder;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zenmetia.imoulder.interfaces.OnMaterialClick;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;

public class SolutionsActivity extends Activity {
	
	/**
	 * Set in loadSolutions; if the resource fails to load it stays an empty list rather than null.
	 */
	protected ArrayList<Solution> _solutions;
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        loadSolutions();
        
        setContentView(R.layout.solutions);
        
		TextView view = (TextView) findViewById(R.id.title);
		view.setText("Moulding Problems");		
		
		ListView listView = (ListView) findViewById(R.id.list);
		listView.setAdapter(new SolutionsAdapter(this, _solutions, new OnMaterialClick() {

			// id is the row position from SolutionsAdapter, which shows _solutions in order, so it
			// is also the list index.
			public void onMaterialClickListener(int id) {
				try {
					Solution solution = _solutions.get(id);
					Intent intent = new Intent(getParent(), SolutionsProblemActivity.class);
					intent.putExtra("image",		solution.getImage());
					intent.putExtra("problem",		solution.getProblem());
					intent.putExtra("solution",		solution.getSolution());
					intent.putExtra("title",		solution.getTitle());
					intent.putExtra("web",			solution.getWeb());
					((TabGroupActivity) getParent()).startChildActivity("SolutionsProblemActivity", intent);
				} catch (Exception e) {
					// A bad index or a parent that is not a TabGroupActivity only prints the stack
					// trace, and the tap opens nothing.
					e.printStackTrace();
				}
			}
			
		}));
    }
	
    protected void onResume() {
        super.onResume();
        
        /*
         * Hide top header
         */
        MainActivity main = (MainActivity) getParent().getParent();
        LinearLayout header = (LinearLayout) main.findViewById(R.id.header);
        header.setVisibility(View.GONE);
        Button button1 = (Button) main.findViewById(R.id.button1);
        button1.setVisibility(View.INVISIBLE);
        Button button2 = (Button) main.findViewById(R.id.button2);
        button2.setVisibility(View.INVISIBLE);
    }
    
    private void loadSolutions() {
    	_solutions = new ArrayList<Solution>();
    	try (InputStream is = getResources().openRawResource(R.raw.solutions)) {
			// A parse or cast failure is caught below, keeping any entries added before it.
			ArrayList<HashMap<String,Object>> array = (ArrayList<HashMap<String,Object>>) PropertyList.parse(is);
			for (HashMap<String,Object> item : array) {
				_solutions.add(new Solution(item));
			}
    	} catch (Exception e) {
    		e.printStackTrace();
    	}
    }
    
}
