/*
 * Converts between screw rotation speed (RPM) and screw surface speed for a given screw diameter,
 * in one of four unit pairs. onCreate stores the unit factors, and loadContentAndCalculate then
 * builds every row in code; later code finds these views by tag under lview rather than by id. A
 * spinner picks which quantity is computed and shows the matching input row. Each selection or
 * text edit runs checkEditViewValues, which hides the old result and enables Calculate only when
 * both needed fields hold a digit. On each resume the enclosing MainActivity's header buttons are
 * rewired: one returns to the tools menu and one cycles tool_unit_index, which the labels and the
 * calculation both read modulo 4.
 */
package com.zenmetia.imoulder.tools;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.zenmetia.imoulder.MainActivity;
import com.zenmetia.imoulder.R;
import com.zenmetia.imoulder.TabGroupActivity;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ScrewSpeed extends Activity {
	Context context;
	/**
	 * Root column that holds every row; each later lookup by tag searches under it, so
	 * loadContentAndCalculate must set it before any listener runs.
	 */
	protected LinearLayout lview;
	/**
	 * Counts Change Unit taps, starting at the mm and m/s pair; every reader takes it modulo 4, so
	 * each fourth tap returns to that first pair.
	 */
	protected int tool_unit_index = 0;
	
	// hashmap table for units used in this tool
	private HashMap<String, HashMap<String, String>> unitTable;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    	context = this;
        
        // The toolintent layout must supply the list and title views that loadContentAndCalculate
        // fills.
        setContentView(R.layout.toolintent);
        
        // Keys "0" to "3" match tool_unit_index % 4 written as a string, and each value is the
        // factor applied to the diameter, read back with Double.valueOf when Calculate is pressed;
        // for example key "0" (mm, m/s) holds 0.001.
        unitTable = new HashMap<String, HashMap<String, String>>();
        unitTable.put("screw_speed_unit", new HashMap<String, String>() {{
           	put("0", "0.001");
           	put("1", "0.003280839895013");
        	put("2", "0.0254");		
        	put("3", "0.08333333333333333");
        }});
        
        // Runs after the table is filled, so unitTable exists before any Calculate click can read
        // it.
        loadContentAndCalculate();		
         
     }

    protected void onResume() {
		super.onResume();		
		
		// Two levels up is the MainActivity that owns the shared header; the direct parent is the
		// TabGroupActivity used below for back navigation.
		MainActivity parent = (MainActivity) getParent().getParent();		
		// The header views are shared with other screens, so their text, visibility and listeners
		// are set again on every resume rather than once in onCreate.
		LinearLayout header = (LinearLayout)parent.findViewById(R.id.header);
		header.setVisibility(View.VISIBLE);
		
		TextView headerTitle = (TextView) parent.findViewById(R.id.textView1);
		headerTitle.setText("");
		
		Button btnLeft = (Button) parent.findViewById(R.id.button1);
		btnLeft.setOnClickListener(new Button.OnClickListener() { public void onClick(View v) {
			InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
			
			// The keyboard is closed only when a view has focus, since the window token is taken
			// from the focused view.
			if (getCurrentFocus() != null) {
				imm.hideSoftInputFromWindow (getCurrentFocus().getWindowToken(), 0);
			}			
			((TabGroupActivity)getParent()).onBackPressed();
		}});
		btnLeft.setText("Tools Menu");
		btnLeft.setVisibility(View.VISIBLE);
		
		Button changeUnitBtn = (Button)parent.findViewById(R.id.button2);
		changeUnitBtn.setOnClickListener(new Button.OnClickListener() { public void onClick(View v) {
			changeUnit(v);			
		}});		
		changeUnitBtn.setText("Change Unit");
		changeUnitBtn.setVisibility(View.VISIBLE);
	}    
    
    private void changeUnit(View v) {    	
    	tool_unit_index++;

    	// Pairs 0 and 1 read the diameter in mm and pairs 2 and 3 in inches; even pairs give speed
    	// in m/s, odd pairs in ft/s.
    	int selected_unit_index = tool_unit_index % 4;
    	TextView lblScrewDiameter = (TextView) lview.findViewWithTag("lblScrewDiameter");
    	TextView lblScrewSpeed = (TextView) lview.findViewWithTag("lblScrewSpeed");
    	LinearLayout lout = (LinearLayout)lview.findViewWithTag("output");
    	// Any shown result was computed in the old units, so it is hidden until Calculate runs
    	// again; the output label is refreshed only then.
    	lout.setVisibility(View.GONE);
    	
    	if (selected_unit_index == 0) {
    		//mm m/s
    		lblScrewDiameter.setText("Screw Diameter (mm)");
    		lblScrewSpeed.setText("Screw Speed (m/s)");
    	} else if (selected_unit_index == 1) {
    		//mm ft/s
    		lblScrewDiameter.setText("Screw Diameter (mm)");
    		lblScrewSpeed.setText("Screw Speed (ft/s)");
    	} else if (selected_unit_index == 2) {
    		//in m/s
    		lblScrewDiameter.setText("Screw Diameter (in)");
    		lblScrewSpeed.setText("Screw Speed (m/s)");
    	} else if (selected_unit_index == 3) {
    		//in ft/s
    		lblScrewDiameter.setText("Screw Diameter (in)");
    		lblScrewSpeed.setText("Screw Speed (ft/s)");
    	} 	
    }
    
    private void loadContentAndCalculate() {    	
    	// This container from toolintent receives lview once all rows have been added.
    	LinearLayout list = (LinearLayout) findViewById(R.id.list);
    	
    	TextView title = (TextView)findViewById(R.id.title);	    	           
        title.setText("Screw Speed"); 
        
        // Tag strings set below are the only link between these views and the listeners and
        // checkEditViewValues, which find them with findViewWithTag.
        lview = new LinearLayout(context);
    	// Each row is horizontal, with a label and a value side by side.
    	lview.setOrientation(LinearLayout.VERTICAL);
    	lview.setPadding(10,20,20,20);    	    	        
        
        LinearLayout lyrTool = new LinearLayout(context);
        lyrTool.setOrientation(LinearLayout.HORIZONTAL);        
        TextView lblTool = new TextView(context);
        lblTool.setTag("lblToCalculate");
        lblTool.setText("To Calculate");
        setStyleLabel(lblTool);
        lyrTool.addView(lblTool);
        
        // Position 0 computes RPM from diameter and speed, and position 1 computes screw speed
        // from RPM and diameter; the listeners compare positions, so the order of the two entries
        // matters.
        Spinner spinner = new Spinner(context);
        spinner.setTag("toCalculate");        
        List<String> spinnerArray =  new ArrayList<String>();
        spinnerArray.add("RPM");
        spinnerArray.add("Screw Speed");        
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,R.layout.spinner_bits, spinnerArray);
        spinner.setAdapter(adapter);        
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			public void onItemSelected(AdapterView<?> parent, View selectedView,
					int itemPosition, long id) {					
					// A change of target clears and hides the old result before showing the input
					// row the new target needs. Android also reports the first selection after
					// layout, which puts the screen into the RPM state.
					LinearLayout lout = (LinearLayout)lview.findViewWithTag("output");
					lout.setVisibility(View.GONE);
					
		        	TextView lblOutput = (TextView) lview.findViewWithTag("lblOutput");
		        	lblOutput.setText("");
		        	TextView lblOutputVal = (TextView) lview.findViewWithTag("lblOutputVal");
		        	lblOutputVal.setText("");
		        	LinearLayout lview_rpm = (LinearLayout) lview.findViewWithTag("RPM");
		        	lview_rpm.setVisibility(LinearLayout.GONE);
		        	LinearLayout lview_screwspeed = (LinearLayout) lview.findViewWithTag("ScrewSpeed");
		        	lview_screwspeed.setVisibility(LinearLayout.GONE);
		        	
		        	Spinner spn = (Spinner)lview.findViewWithTag("toCalculate");
		        	int position = spn.getSelectedItemPosition();
					
					if (position == 0) {
						lblOutput.setText("RPM");                				
	    				lview_screwspeed.setVisibility(LinearLayout.VISIBLE);
					} else {
						// Only the speed unit matters for the output label, so pairs with the same
						// speed unit get the same text.
						int selected_unit_index = tool_unit_index % 4;
						
					    //screw_speed_unit
						if (selected_unit_index == 0) {
							//mm m/s
				    		lblOutput.setText("Screw Speed (m/s)");
				    	} else if (selected_unit_index == 1) {
				    		//mm ft/s
				    		lblOutput.setText("Screw Speed (ft/s)");
				    	} else if (selected_unit_index == 2) {
				    		//in m/s
				    		lblOutput.setText("Screw Speed (m/s)");
				    	} else if (selected_unit_index == 3) {
				    		//in ft/s
				    		lblOutput.setText("Screw Speed (ft/s)");
				    	}				    	
				    				    	
    					lview_rpm.setVisibility(LinearLayout.VISIBLE);
					}
					
					// Required fields differ between the two modes, so the Calculate button's
					// state is checked again.
					checkEditViewValues();
			}
			
			@Override
			public void onNothingSelected(AdapterView<?> parent) {				
			}        	
        });        
        
        //apply LinearLayout weight dynamically
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            0.6f
        );
        // Weight 0.6 against the 0.4 of setStyleLabel splits this row the same way as the value
        // rows.
        spinner.setLayoutParams(params);
        lyrTool.addView(spinner);        
        lview.addView(lyrTool);
        
        
        
        LinearLayout lview_rpm = new LinearLayout(context);
        lview_rpm.setTag("RPM");
    	lview_rpm.setOrientation(LinearLayout.HORIZONTAL);    	    	
        TextView lblScrewRPM = new TextView(context);
        lblScrewRPM.setText("RPM");
        setStyleLabel(lblScrewRPM);
        lview_rpm.addView(lblScrewRPM);
        EditText valRPM = new EditText(context);
        valRPM.setTag("valRPM");
        setStyleValue(valRPM);
        lview_rpm.addView(valRPM);        
        // Hidden at start because RPM is an input only when screw speed is computed; the spinner
        // listener shows it then.
        lview_rpm.setVisibility(LinearLayout.GONE);
        lview.addView(lview_rpm);        
   
        // The diameter row has no tag and is never hidden, because both formulas need the
        // diameter.
        LinearLayout lview_screwdiameter = new LinearLayout(context);
    	lview_screwdiameter.setOrientation(LinearLayout.HORIZONTAL);    	    	
        TextView lblScrewDiameter = new TextView(context);
        lblScrewDiameter.setTag("lblScrewDiameter");
        lblScrewDiameter.setText("Screw Diameter (mm)");
        setStyleLabel(lblScrewDiameter);
        lview_screwdiameter.addView(lblScrewDiameter);
        EditText valScrewDiameter = new EditText(context);
        valScrewDiameter.setTag("valScrewDiameter");
        setStyleValue(valScrewDiameter);
        lview_screwdiameter.addView(valScrewDiameter);        
        lview.addView(lview_screwdiameter);
                
        LinearLayout lview_screwspeed = new LinearLayout(context);
        lview_screwspeed.setTag("ScrewSpeed");
        // Left visible from the start, matching spinner position 0, where screw speed is an input.
        lview_screwspeed.setOrientation(LinearLayout.HORIZONTAL);    	    	
        TextView lblScrewSpeed = new TextView(context);
        lblScrewSpeed.setText("Screw Speed (m/s)");
        lblScrewSpeed.setTag("lblScrewSpeed");
        setStyleLabel(lblScrewSpeed);
        lview_screwspeed.addView(lblScrewSpeed);
        EditText valScrewSpeed = new EditText(context);
        valScrewSpeed.setTag("valScrewSpeed");
        setStyleValue(valScrewSpeed);
        lview_screwspeed.addView(valScrewSpeed);        
        lview.addView(lview_screwspeed);
        
        
        
        // Result row, tagged "output". It starts visible with an empty value until the first
        // selection runs checkEditViewValues; after that only Calculate shows it, and edits or
        // unit changes hide it.
        LinearLayout lout = new LinearLayout(context);
        lout.setOrientation(LinearLayout.HORIZONTAL);
        lout.setTag("output");
		lout.setPadding(0, 10, 0, 10);		
		TextView lblOutput = new TextView(context);
	    lblOutput.setText("RPM");
	    lblOutput.setTag("lblOutput");
	    setStyleLabel(lblOutput);
	    lout.addView(lblOutput);		
		TextView lblOutputVal = new TextView(context);
		lblOutputVal.setTag("lblOutputVal");
		lblOutputVal.setText("");
		setStyleLabelOutput(lblOutputVal);
		lout.addView(lblOutputVal);
		lview.addView(lout);
		
		
		
		// compute button
        Button btnComputeScrewSpeed = new Button(context);
        btnComputeScrewSpeed.setTextColor(Color.WHITE);
        // The button stays disabled until checkEditViewValues finds every field required by the
        // current mode holding a digit.
        btnComputeScrewSpeed.setEnabled(false);
        btnComputeScrewSpeed.setTag("calculateBtn");
        btnComputeScrewSpeed.setText("Calculate");
        btnComputeScrewSpeed.setOnClickListener(new Button.OnClickListener() { public void onClick(View v) {
        	// factor converting the diameter unit into the length unit of the speed
            String screw_speed_unit = unitTable.get("screw_speed_unit").get(Integer.toString(tool_unit_index % 4)); 
        	        	       	              
			// Prints up to three decimals rounded up, so 0.2617994 shows as 0.262; whole numbers
			// print with no decimal point.
			DecimalFormat df = new DecimalFormat("#.###");
			df.setRoundingMode(RoundingMode.CEILING);
			
			Spinner spn = (Spinner)lview.findViewWithTag("toCalculate");
			int position = spn.getSelectedItemPosition();
			
        	TextView lblOutput = (TextView) lview.findViewWithTag("lblOutput");	        	
        	TextView lblOutputVal = (TextView) lview.findViewWithTag("lblOutputVal");
        	LinearLayout lview_rpm = (LinearLayout) lview.findViewWithTag("RPM");
        	// Row visibility and the output label are set again here because the units may have
        	// changed since the spinner last fired.
        	lview_rpm.setVisibility(LinearLayout.GONE);
        	LinearLayout lview_screwspeed = (LinearLayout) lview.findViewWithTag("ScrewSpeed");
        	lview_screwspeed.setVisibility(LinearLayout.GONE);
        	
			
			if (position == 0) {
				lblOutput.setText("RPM");       				
				lview_screwspeed.setVisibility(LinearLayout.VISIBLE);
			} else {
			    //screw_speed_unit
	        	// 0: mm m/s, 1: mm ft/s, 2: in m/s, 3: in ft/s
				int selected_unit_index = tool_unit_index % 4;  
				
				if (selected_unit_index == 0) {
					//mm m/s
		    		lblOutput.setText("Screw Speed (m/s)");
		    	} else if (selected_unit_index == 1) {
		    		//mm ft/s
		    		lblOutput.setText("Screw Speed (ft/s)");
		    	} else if (selected_unit_index == 2) {
		    		//in m/s
		    		lblOutput.setText("Screw Speed (m/s)");
		    	} else if (selected_unit_index == 3) {
		    		//in ft/s
		    		lblOutput.setText("Screw Speed (ft/s)");
		    	}				    	
				
				lview_rpm.setVisibility(LinearLayout.VISIBLE);
			}
			
			// (screw_speed * 60) / (2 * pi * screw_diameter) * 2, if position == 0
			// screw_diameter * 0.5 * (RPM * 2 * pi) / 60, if position == 1
			if (position == 0) {
				EditText screwDiameter = (EditText)lview.findViewWithTag("valScrewDiameter");
				EditText screwSpeed = (EditText)lview.findViewWithTag("valScrewSpeed");
				
				Double screwDia = Double.valueOf(screwDiameter.getText().toString());
				// The factor brings the diameter into the speed's length unit. Example: 0.262 m/s
				// with 50 mm at factor 0.001 gives 0.262*60 / (2π*0.05) * 2 ≈ 100.08, which
				// Math.round turns into 100.
				Double rpm = ((Double.valueOf(screwSpeed.getText().toString()) * 60) / (2 * Math.PI * screwDia * Double.valueOf(screw_speed_unit)) * 2);				
			    // must round it to int
				lblOutputVal.setText(df.format(Math.round(rpm)));	
				
			} else if (position == 1) {
				EditText rpm = (EditText)lview.findViewWithTag("valRPM");

				Double rpm_d = Double.valueOf(rpm.getText().toString());
				EditText screwDiameter = (EditText)lview.findViewWithTag("valScrewDiameter");
				Double screwDia = Double.valueOf(screwDiameter.getText().toString());				
				// Example: 100 RPM and 50 mm give 0.5*50*2π*100 ≈ 15707.96; times 0.001 and
				// divided by 60 that is ≈ 0.2618 m/s, shown as 0.262.
				screwDia = 0.5 * (screwDia * (2 * Math.PI * rpm_d));
				screwDia = screwDia * Double.valueOf(screw_speed_unit) / 60;
				lblOutputVal.setText(df.format(screwDia));

			}			
			
			// lout is the result row built above, captured by this listener; it is revealed only
			// after the new value is set.
			lout.setVisibility(View.VISIBLE);

        }});
        // Added last, so the button sits below the result row.
        lview.addView(btnComputeScrewSpeed);        
        
    	// style the child textview or edittext text color
        for (int i = 0; i < lview.getChildCount(); i++) {
            if (lview.getChildAt(i) instanceof EditText) {
                EditText editText = (EditText) lview.getChildAt(i);
                editText.setTextColor(Color.DKGRAY);
            }        	
        }
        
        // lview is attached only after all rows and listeners exist.
        list.addView(lview);        
    }
            
    /**
     * Called on every text change in the three fields and on each spinner selection; it first
     * hides the result, so a value never stays on screen after its inputs change.
     */
    private void checkEditViewValues() {		
		LinearLayout lout = (LinearLayout)lview.findViewWithTag("output");
		lout.setVisibility(View.GONE);
    	
    	EditText rpm = (EditText)lview.findViewWithTag("valRPM");
    	EditText screwDiameter = (EditText)lview.findViewWithTag("valScrewDiameter");
    	EditText screwSpeed = (EditText)lview.findViewWithTag("valScrewSpeed");    	
   	
		// Stays 0 unless both inputs of the current mode pass the digit test.
		int enabled = 0;
				
		Spinner spn = (Spinner)lview.findViewWithTag("toCalculate");
		int position = spn.getSelectedItemPosition();
				
		// A field counts only once it holds a digit, and the field not used by the current mode is ignored.
		if (position == 0) {
			// matches must cover the whole string, so the .* at each end makes this true when a
			// digit appears anywhere; "-" or "." alone keep the button disabled.
			if (screwDiameter.getText().toString().matches(".*\\d.*") && 
				screwSpeed.getText().toString().matches(".*\\d.*")) {
				enabled = 1;
			}
		} else if (position == 1) {
			if (rpm.getText().toString().matches(".*\\d.*") &&
					screwDiameter.getText().toString().matches(".*\\d.*")) {
				enabled = 1;
			}
		}		
		
		Button btnComputeScrewSpeed = (Button) lview.findViewWithTag("calculateBtn");

		// Dark text marks the enabled button and white the disabled one, matching the initial
		// setup in loadContentAndCalculate.
		if (enabled == 1) {
			btnComputeScrewSpeed.setTextColor(Color.DKGRAY);
			btnComputeScrewSpeed.setEnabled(true);
		} else {
			btnComputeScrewSpeed.setTextColor(Color.WHITE);
			btnComputeScrewSpeed.setEnabled(false);
		}

    }
      
    /**
     * Labels take weight 0.4 against 0.6 for the values, and are right-aligned with a 15 px right
     * margin so the text sits next to its field.
     */
    private void setStyleLabel(TextView view) {    	
    	LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT,
                0.4f
            );
    	view.setTextColor(Color.GRAY);
    	view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
    	view.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
    	params.setMargins(0, 0, 15, 0);
    	view.setLayoutParams(params);
    }

    private void setStyleValue(EditText view) {    	    	    	
    	//apply linear layout weight
    	LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                0.6f
            );    	        	
        view.setLayoutParams(params);    	      	
    	// Numeric keyboard that also allows a decimal point and a minus sign.
    	view.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_NUMBER_FLAG_SIGNED);
    	
    	// Each EditText built through this method gets its own watcher, so an edit in any input
    	// field reruns the enable check.
    	view.addTextChangedListener(new TextWatcher() {
    		public void afterTextChanged(Editable s) {}
    		public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
    		public void onTextChanged(CharSequence s, int start, int before, int count) {
    			checkEditViewValues();
    		}
    	});  	    	
    }
    
    /**
     * Result values use larger, darker text than the labels, with the same 0.6 weight as the input
     * fields so they line up under them.
     */
    private void setStyleLabelOutput(TextView view) {    	
    	LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                0.6f
            );
    	params.setMargins(0, 5, 0, 5);       	
    	view.setTextColor(Color.DKGRAY);
    	view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
    	view.setLayoutParams(params);
    }
}
