/*
 * Shows a form that works out how many parts fill a box from three weights entered by the user:
 * the filled box, one part and the empty box. onCreate builds the form once, and onResume rebinds
 * the host's shared header buttons each time the activity comes to the front. Views are found
 * again by their tags rather than kept in fields, so the builder, the unit switch and the
 * listeners are tied together only by those tag strings. The unit setting is the parity of
 * tool_unit_index, and the Calculate button is enabled only while the watchers find a digit in
 * every field.
 */
package com.zenmetia.imoulder.tools;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenmetia.imoulder.MainActivity;
import com.zenmetia.imoulder.R;
import com.zenmetia.imoulder.TabGroupActivity;

import java.util.HashMap;

public class NumberPartsInBox extends Activity {

	Context context;
	protected LinearLayout lview;
	// Mapping for changing units
	private HashMap<String, HashMap<String,String>> unitTable;
	/**
	 * Counts presses of Change Unit. Its parity picks the labels (0 for grams, 1 for ounces) and,
	 * as a string, is the key into the inner unit map.
	 */
	protected int tool_unit_index =0; 
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		setContentView(R.layout.toolintent);
		//  Change unit Mapping
	   	unitTable = new HashMap<String, HashMap<String,String>>();
	   	// Both unit keys map to a multiplier of 1. All three weights share one unit, which cancels
	   	// in the ratio, so the count is the same in grams or ounces.
	   	unitTable.put("number_parts_unit", new HashMap<String,String>(){{
    		  	put("0","1");	put("1","1");
    	}});
	    // Runs after setContentView, because the builder looks up R.id.list and R.id.title in that
	    // layout.
	    loadContentAndCalculate();  
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Requires this activity to sit two levels below MainActivity, or the cast fails. The
		// header views belong to that host, so their listeners are set again on every resume to
		// point the shared buttons at this tool.
		MainActivity tabMainActivity = (MainActivity) this.getParent().getParent();
		LinearLayout header = (LinearLayout) tabMainActivity.findViewById(R.id.header);
		header.setVisibility(View.VISIBLE);
		TextView headText = (TextView) tabMainActivity.findViewById(R.id.textView1);
		headText.setText("");		
		Button btnMenu = (Button) tabMainActivity.findViewById(R.id.button1); 
		btnMenu.setOnClickListener(new Button.OnClickListener() { 
		    public void onClick(View v) {
		    	// hide keyboard
			   	InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
			    // getCurrentFocus is null when no view holds focus, so this check keeps
			    // hideSoftInputFromWindow from being reached through a null.
			    if(getCurrentFocus()!=null)
		    		imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);		    	
		    	((TabGroupActivity)getParent()).onBackPressed(); 
		    }
		});
		btnMenu.setText("Tools Menu");
		btnMenu.setVisibility(View.VISIBLE);
		Button btnChangeUnit = (Button) tabMainActivity.findViewById(R.id.button2);  
		btnChangeUnit.setOnClickListener(new Button.OnClickListener() { 
		    public void onClick(View v) {

		    	changeUnit(v);
		    	}
		});
		btnChangeUnit.setText("Change Unit");
		btnChangeUnit.setVisibility(View.VISIBLE);	
	}

	/**
	 * The first press moves the index from 0 to 1 and shows the ounce labels, and the next press
	 * returns to grams. Entered values are left as they are, but the old result is cleared because
	 * it was shown under the other labels.
	 */
	private void changeUnit(View v) {
		tool_unit_index++;
		int unit_index = tool_unit_index % 2;
		
		TextView lblOutput = (TextView)this.lview.findViewWithTag("lblOutput");
		lblOutput.setText("");
		
		TextView lblWeightBox = (TextView)this.lview.findViewWithTag("lblWeightBox");
		TextView lblWeightPart = (TextView)this.lview.findViewWithTag("lblWeightPart");
		TextView lblWeightEmptyBox = (TextView)this.lview.findViewWithTag("lblWeightEmptyBox");
		
		if(unit_index == 0) {						
			lblWeightBox.setText("Weight of Filled Box (g)");
			lblWeightPart.setText("Weight of Single Part (g)");
			lblWeightEmptyBox.setText("Weight of Empty Box (g)");
			} 
		else if(unit_index == 1) {
			lblWeightBox.setText("Weight of Filled Box (oz)");
			lblWeightPart.setText("Weight of Single Part (oz)");
			lblWeightEmptyBox.setText("Weight of Empty Box (oz)");
			}
   }
   
   
	/**
	 * Builds four rows (three inputs and the result), each a label beside a value view in a
	 * horizontal row, and then the button. It adds them to a vertical lview that goes into
	 * R.id.list. Renaming a tag here means changing every findViewWithTag call that uses it.
	 */
	private void loadContentAndCalculate() {
		LinearLayout list = (LinearLayout) findViewById(R.id.list);
		TextView toolLabel = (TextView) findViewById(R.id.title);
		toolLabel.setText("Number of parts in a box");
		this.lview = new LinearLayout(context);
		this.lview.setOrientation(LinearLayout.VERTICAL);
		this.lview.setPadding(10, 20, 10, 20);		
		// Weight of Box
		LinearLayout row = new LinearLayout(context);
		row.setOrientation(LinearLayout.HORIZONTAL);
	    // label
	   	TextView lblWeightBox = new TextView(context);
   	 	lblWeightBox.setTag("lblWeightBox");
   	 	lblWeightBox.setText("Weight of Filled Box (g)");
   	 	setStyleLabel(lblWeightBox);
   	 	row.addView(lblWeightBox);
	    // value	
	    EditText valueWeightBox = new EditText(context); 
	    valueWeightBox.setTag("valWeightBox");
	    setStyleValue(valueWeightBox);
	    row.addView(valueWeightBox);
	    this.lview.addView(row);
	   	// Weight of Part
		row = new LinearLayout(context);
		row.setOrientation(LinearLayout.HORIZONTAL);
	    // label
	    TextView lblWeightPart = new TextView(context);
	    lblWeightPart.setTag("lblWeightPart");
	    		lblWeightPart.setText("Weight of Single Part (g)"); 
	    setStyleLabel(lblWeightPart);
	    row.addView(lblWeightPart);
	    // value
	    EditText valueWeightPart = new EditText(context);					
	    valueWeightPart.setTag("valWeightPart");
	    setStyleValue(valueWeightPart);
	    row.addView(valueWeightPart);
	    this.lview.addView(row);
	    // Weight of Empty Box
		row = new LinearLayout(context);
		row.setOrientation(LinearLayout.HORIZONTAL);
	    // label
	    TextView lblWeightEmptyBox = new TextView(context);
	    lblWeightEmptyBox.setTag("lblWeightEmptyBox");
	    		lblWeightEmptyBox.setText("Weight of Empty Box (g)");
	    setStyleLabel(lblWeightEmptyBox);
	    row.addView(lblWeightEmptyBox);
	    // value
	    EditText valueWeightEmptyBox = new EditText(context);
	    valueWeightEmptyBox.setTag("valWeightEmptyBox");
	    setStyleValue(valueWeightEmptyBox);
	    row.addView(valueWeightEmptyBox);
	    this.lview.addView(row);
		// result      
		row = new LinearLayout(context);
		row.setOrientation(LinearLayout.HORIZONTAL);
		row.setPadding(0, 10, 0, 10);
		// label
		TextView lblNumberofparts = new TextView(context);
		lblNumberofparts.setText("Number of Parts");
		lblNumberofparts.setTag("lblNumberParts");
		setStyleLabel(lblNumberofparts);
		row.addView(lblNumberofparts);
		// result
		TextView lblOutput = new TextView(context);
		lblOutput.setTag("lblOutput");
		lblOutput.setText("");
		setStyleLabelOutput(lblOutput);
		row.addView(lblOutput);
		this.lview.addView(row);
		// Calculate Button
		Button btnCal1 = new Button(context);
		btnCal1.setTextColor(Color.WHITE);
		// Starts disabled, and the watchers added in setStyleValue enable it. Because of this, a
		// click cannot happen before the fields have been checked.
		btnCal1.setEnabled(false);
		btnCal1.setTag("calculateBtn");
		btnCal1.setText("Calculate"); 
		btnCal1.setOnClickListener(new View.OnClickListener() {
		       public void onClick(View v) {        	
		    	   
		    	  // The button is enabled only when every field holds a digit, so each text
		    	  // reaches Double.valueOf as a number.
		    	  double wb = Double.valueOf(((EditText) lview.findViewWithTag("valWeightBox")).getText().toString());
		    	  double wp = Double.valueOf(((EditText) lview.findViewWithTag("valWeightPart")).getText().toString());
		    	  double we = Double.valueOf(((EditText) lview.findViewWithTag("valWeightEmptyBox")).getText().toString());
	    		 			  
		    	  // number of parts = (weight of box – weight of empty box) / weight of part * unit modifier
							double re = (wb -we)/wp * Double.valueOf(unitTable.get("number_parts_unit").get(Integer.toString((tool_unit_index % 2))));
		    	   
		    	 String output = "";	    	 
					 double number =re;
					 
					 // Math.round adds 0.5 and takes the floor, so the two steps together give the
					 // floor of re: 40.9 becomes 40.4 and then 40, and 40.0 becomes 39.5 and then
					 // 40. If the part weight is 0, re is infinite or NaN, and Math.round returns
					 // Long.MAX_VALUE or 0.
					 number = number - 0.5; // rounding after subtracting 0.5 rounds down to whole parts
					 output = String.valueOf(Math.round(number));

		    	 // apply new value
		   		((TextView) lview.findViewWithTag("lblOutput")).setText(output);
		        }
		});
	    this.lview.addView(btnCal1);
	    for(int i=0;i<lview.getChildCount();i++) {
	    	if(lview.getChildAt(i) instanceof EditText)
	    		((EditText) lview.getChildAt(i)).setTextColor(Color.DKGRAY);
	    }
	    list.addView(this.lview);
	}

	/**
	 * Label and value share each row by the weights .4 and .6. The label text sits against the
	 * right edge with a 15 px gap before its value field.
	 */
	private void setStyleLabel(TextView view) {
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT, .4f);
		view.setTextColor(Color.GRAY);
		view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12); 				
	 	view.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
		layoutParams.setMargins(0, 0, 15, 0);
		view.setLayoutParams(layoutParams);
	 }
	private void setStyleValue(EditText view) {
		view.setLayoutParams(new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT, .6f));

		// Requests a numeric keyboard that also allows a decimal point and a minus sign.
		view.setInputType(EditorInfo.TYPE_NUMBER_FLAG_DECIMAL | EditorInfo.TYPE_NUMBER_FLAG_SIGNED |EditorInfo.TYPE_CLASS_NUMBER);

		// Every value field gets its own watcher, and each watcher rechecks the whole form. An
		// edit in any field therefore refreshes the button's state.
		view.addTextChangedListener(new TextWatcher() {
		    
			public void afterTextChanged(Editable s) {
		    }
		    public void beforeTextChanged(CharSequence s, int start,
		            int count, int after) {
		    }
		    public void onTextChanged(CharSequence s, int start,
		            int before, int count) {
		    	// Counts every EditText directly in lview or one row deep, then how many of those
		    	// hold a digit. The button is enabled only when the two counts match, so 3 fields
		    	// with 2 filled stays disabled. EditTexts nested deeper are not counted.
		    	Button btnCal1 = (Button) lview.findViewWithTag("calculateBtn");
		    	// Enable Calculate only when every field is filled
		    	int counter = 0;
		    	for(int i=0;i< lview.getChildCount();i++) {
		    		if(lview.getChildAt(i) instanceof EditText) { counter++; }
		    		else if(lview.getChildAt(i) instanceof LinearLayout) {
			    		LinearLayout layout=  ((LinearLayout)lview.getChildAt(i));
						for(int j=0 ; j< layout.getChildCount() ; j++) {
							if(layout.getChildAt(j) instanceof EditText) {
								counter++;
								}	
						}
					}
		    	}
		     	int filled_counter=0;
	    		for(int i=0;i< lview.getChildCount();i++) {
		    		if(lview.getChildAt(i) instanceof EditText){ 
		    			if(((EditText)(lview.getChildAt(i))).getText().toString().matches(".*\\d.*")){ 
		    				filled_counter++; 
		    				}
		    			}
		    		else if(lview.getChildAt(i) instanceof LinearLayout){
			    		LinearLayout layout=  ((LinearLayout)lview.getChildAt(i));
						for(int j=0 ; j< layout.getChildCount() ; j++) {
							if(layout.getChildAt(j) instanceof EditText){ 
								if(((EditText)(layout.getChildAt(j))).getText().toString().matches(".*\\d.*")){ 
									filled_counter++; 
									}
								}
						}
						
					}

		    	}
	    		// With the three weight fields this is true only when all three contain at least
	    		// one digit.
	    		if(counter == filled_counter){
			    	 btnCal1.setTextColor(Color.DKGRAY);
			    	 btnCal1.setEnabled(true);	    			
	    		}
		    	else{
					btnCal1.setTextColor(Color.WHITE);
					btnCal1.setEnabled(false);
		    	}
			}
		});
	}
	/**
	 * The result label matches the value fields' .6 weight, so it lines up under them, and it uses
	 * larger, darker text than the labels.
	 */
	private void setStyleLabelOutput(TextView view) {
		LinearLayout.LayoutParams layoutParams_result = new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT, .6f);
		layoutParams_result.setMargins(0, 5, 0, 5);
		view.setTextColor(Color.DKGRAY);
		view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);				
		view.setLayoutParams(layoutParams_result);
	}		

}
