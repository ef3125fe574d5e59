/*
 * Solves weight = volume × specific gravity × unit multiplier for whichever value is missing,
 * using three editable fields. Pressing Calculate checks which fields hold text in a fixed order
 * and writes the computed value back into the third field. The parity of tool_unit_index chooses
 * both the labels and the multiplier, and the host header buttons are rebound on each resume as in
 * the other tool screens. Any edit enables Calculate.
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

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.HashMap;
import java.util.Locale;

public class PartWeight extends Activity {

	Context context;
	protected LinearLayout lview;
	// Mapping for changing units
	private HashMap<String, HashMap<String,String>> unitTable;
	/**
	 * Parity 0 means cm^3 and g with multiplier 1, and parity 1 means in^3 and lb with the second
	 * multiplier. The value is incremented on each Change Unit press.
	 */
	protected int tool_unit_index =0; 
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		setContentView(R.layout.toolintent);
		//  Change unit Mapping
	   	unitTable = new HashMap<String, HashMap<String,String>>();
	   	unitTable.put("part_weight_unit", new HashMap<String,String>(){{
    		  	// Key "0" gives 1, so grams = cm^3 × SG. Key "1" is the multiplier used while the
    		  	// in^3 and lb labels are shown.
    		  	put("0","1");	put("1","0.036127292153");
    	}});
	    loadContentAndCalculate();  
	}

	@Override
	protected void onResume() {
		super.onResume();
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

	private void changeUnit(View v) {
		tool_unit_index++;
		int unit_index = tool_unit_index % 2;
		
		// Only the weight is cleared on a unit switch. Volume and specific gravity keep their
		// text, so the next Calculate recomputes the weight in the new unit.
		EditText txtweight = (EditText) this.lview.findViewWithTag("editTextWeight");
		txtweight.setText("");
		
		TextView volumeLbl = (TextView)this.lview.findViewWithTag("lblVolume");
		TextView weightLbl = (TextView)this.lview.findViewWithTag("lblWeight");
		if(unit_index == 0) {						
			volumeLbl.setText("Volume (cm^3)");
			weightLbl.setText("Weight (g)");
			} 
		else if(unit_index == 1) {
			volumeLbl.setText("Volume (in^3)");
			weightLbl.setText("Weight (lb)");
			}
   }
   
	/**
	 * Builds three label-and-field rows and the button inside lview, then adds lview to R.id.list.
	 * Views are found later by the tags set here.
	 */
	private void loadContentAndCalculate() {
		LinearLayout list = (LinearLayout) findViewById(R.id.list);
		TextView toolLabel = (TextView) findViewById(R.id.title);
		toolLabel.setText("Part Weight");
		this.lview = new LinearLayout(context);
		this.lview.setOrientation(LinearLayout.VERTICAL);
		this.lview.setPadding(10, 20, 20, 20);		
		// Volume
		LinearLayout row = new LinearLayout(context);
		row.setOrientation(LinearLayout.HORIZONTAL);
	    // label
	   TextView lblVolume = new TextView(context);
   	 	lblVolume.setTag("lblVolume");
   	 	lblVolume.setText("Volume (cm^3)");
   	 	setStyleLabel(lblVolume);
   	 	row.addView(lblVolume);
	    // value	
	    EditText valueVolume = new EditText(context); 
	    valueVolume.setTag("volume");
	    setStyleValue(valueVolume);
	    row.addView(valueVolume);
	    this.lview.addView(row);
	    row = new LinearLayout(context);
		row.setOrientation(LinearLayout.HORIZONTAL);
	    // label
	    TextView lblSpecificGravity = new TextView(context);
	    lblSpecificGravity.setText("Specific Gravity"); 
	    setStyleLabel(lblSpecificGravity);
	    row.addView(lblSpecificGravity);
	    // value
	    EditText valueSpecificGravity = new EditText(context);					
	    valueSpecificGravity.setTag("gravity");
	    setStyleValue(valueSpecificGravity);
	    row.addView(valueSpecificGravity);
	    this.lview.addView(row);
		// Weight 	      
		row = new LinearLayout(context);
		row.setOrientation(LinearLayout.HORIZONTAL);
		row.setPadding(0, 10, 0, 10);
		// label
		TextView lblWeight = new TextView(context);
		lblWeight.setText("Weight (g)");
		lblWeight.setTag("lblWeight");
		setStyleLabel(lblWeight);
		row.addView(lblWeight);
		// result
		EditText editTextWeight = new EditText(context);
		editTextWeight.setTag("editTextWeight");
		editTextWeight.setText("");
		setStyleValue(editTextWeight);
		row.addView(editTextWeight);
		this.lview.addView(row);
		// Calculate Button
		Button btnCal1 = new Button(context);
		btnCal1.setTextColor(Color.WHITE);
		btnCal1.setEnabled(false);
		btnCal1.setTag("calculateBtn");
		btnCal1.setText("Calculate"); 
		btnCal1.setOnClickListener(new View.OnClickListener() {
		       public void onClick(View v) {        	
		    	   
		    	 EditText valueVolume = (EditText) lview.findViewWithTag("volume");
		    	 EditText valueSpecificGravity = (EditText) lview.findViewWithTag("gravity");
		    	 EditText editTextWeight = (EditText) lview.findViewWithTag("editTextWeight");
		    	 // Reads the multiplier when clicked, so a unit switch made after typing still
		    	 // takes effect.
		    	 String unit_modifier = unitTable.get("part_weight_unit").get(Integer.toString((tool_unit_index % 2)));
		    	 // Locale.US fixes '.' as the decimal separator, so a written result parses back
		    	 // through Double.valueOf on a later press. CEILING rounds up at the fifth
		    	 // decimal: 1/3 is shown as 0.33334.
		    	 DecimalFormat f = new DecimalFormat("#.#####", DecimalFormatSymbols.getInstance(Locale.US));
		    	 f.setRoundingMode(RoundingMode.CEILING);
		    	 
		    	 String strVolume = valueVolume.getText().toString();
		    	 String strSpecificGravity = valueSpecificGravity.getText().toString();
		    	 String strWeight = editTextWeight.getText().toString();
		    	 String output = "";
		    	
		    	 // Branches are tried in order, so when volume and SG both have text the weight is
		    	 // recomputed even if it was already filled. Worked case at unit 0: volume 10, SG
		    	 // 1.2 gives 12. With fewer than two fields filled, nothing changes.
		    	 if(strVolume.length() > 0 && strSpecificGravity.length() > 0) {
		    		// Weight = volume * SG * UnitModifier
		    		 double volume = getValueFromEditText(valueVolume);
		    		 double SG = getValueFromEditText(valueSpecificGravity);
		    		 output = f.format(volume * SG * Double.valueOf(unit_modifier));
		    		 editTextWeight.setText(output);
		 		   }
		 			  
		 		 else if(strVolume.length() > 0 && strWeight.length() > 0) {
		 			//SG = Weight / Volume / Unit Modifier
		 			  double volume = getValueFromEditText(valueVolume);
		 			  double weight = getValueFromEditText(editTextWeight);
		 			  // Worked case at unit 0: weight 12 and volume 10 give 12 / (10 × 1) = 1.2.
		 			  output = f.format(weight / (volume * Double.valueOf(unit_modifier))); 
		 			  valueSpecificGravity.setText(output);
		 			  
		 		    	}
		 		else if(strSpecificGravity.length() > 0 && strWeight.length() > 0) {
			 		//Volume = Weight / SG / Unit Modifier
		 			  double SG = getValueFromEditText(valueSpecificGravity);
		 			  double weight = getValueFromEditText(editTextWeight);
			 		  // Worked case at unit 0: weight 12 and SG 1.2 give 12 / (1.2 × 1) = 10.
			 		  output = f.format(weight / (SG * Double.valueOf(unit_modifier))); 
			 		  valueVolume.setText(output);
			 		  }
		 		
		    	 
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
	 * Returns 0 if the field is empty or not a number, otherwise its value
	 */
	private double getValueFromEditText(EditText valueText) {
		// A lone "-" or "." that the signed decimal keyboard lets through ends up here as 0. A 0
		// divisor then gives infinity or NaN in the SG and volume branches.
		if(valueText.getText().toString().length() == 0 ){ return 0; }
		else{
			try {
				return Double.valueOf(valueText.getText().toString()); 
				}
			catch(NumberFormatException e) {
				return 0;
				}
			}
	}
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

		view.setInputType(EditorInfo.TYPE_NUMBER_FLAG_DECIMAL | EditorInfo.TYPE_NUMBER_FLAG_SIGNED |EditorInfo.TYPE_CLASS_NUMBER);

		view.addTextChangedListener(new TextWatcher() {
		    
			public void afterTextChanged(Editable s) {
		    }
		    public void beforeTextChanged(CharSequence s, int start,
		            int count, int after) {
		    }
		    public void onTextChanged(CharSequence s, int start,
		            int before, int count) {
		    	
		    	 // Any edit, including the setText calls made by Calculate, enables the button,
		    	 // and nothing disables it again. Clicks with fewer than two filled fields are
		    	 // handled by the branch checks instead.
		    	 Button btnCal1 = (Button) lview.findViewWithTag("calculateBtn");
			     btnCal1.setTextColor(Color.DKGRAY);
			     btnCal1.setEnabled(true);        	  
			}
		});
	}
	private void setStyleLabelOutput(TextView view) {
		LinearLayout.LayoutParams layoutParams_result = new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT, .6f);
		layoutParams_result.setMargins(0, 5, 0, 5);
		view.setTextColor(Color.DKGRAY);
		view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);				
		view.setLayoutParams(layoutParams_result);
	}		

}
