/*
 * Builds a production-rate calculator screen in code and turns cycle time and cavity count into
 * parts per hour, and optionally per shift, day and week. onCreate fills a divisor table and then
 * calls loadContentAndCalculate, which creates every row inside lview and tags each widget so
 * listeners can find it later with findViewWithTag. The period spinner and every input's text
 * watcher both feed checkEditViewValues, which enables or disables the Calculate button. The
 * button's click handler reads the fields, chains the multiplications, divides by the divisor
 * picked through tool_unit_index and prints four results. onResume sets up the header buttons of
 * the enclosing MainActivity; the Change Unit button cycles tool_unit_index and relabels the
 * outputs.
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
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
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

public class ProductionRate extends Activity {
	
	/**
	 * Maps a table name to a map from unit index string ("0", "1", "2") to a divisor string; only
	 * the "production_rate_unit" entry is filled, and only the Calculate handler reads it.
	 */
	private HashMap<String, HashMap<String, String>> unitTable;
	/**
	 * Vertical container holding every row; all tag lookups search it, so it must be assigned
	 * before any listener that searches it can run.
	 */
	protected LinearLayout lview;
	/**
	 * Counts Change Unit taps; only its value modulo 3 matters, picking both the label suffix in
	 * changeUnit and the divisor key in the Calculate handler. It starts at 0, which selects
	 * divisor 1.
	 */
	protected int tool_unit_index;
	/**
	 * Context passed to every view constructor; set to this activity in onCreate before the form
	 * is built.
	 */
	Context c;
	

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		c = this;
		tool_unit_index = 0;
		
		setContentView(R.layout.toolintent);
		
		// divisors for the seconds, minutes and hours units
		this.unitTable = new HashMap<String, HashMap<String, String>>();
		
		// Double-brace initialisation: an anonymous HashMap subclass whose instance block fills
		// the entries. Keys match tool_unit_index % 3, so with index 1 an hourly result of 1800 is
		// divided by 60, giving 30.
		this.unitTable.put("production_rate_unit", new HashMap<String, String>() {
			{
			    put("0", "1");
			    put("1", "60");
			    put("2", "3600");
			    
			  }
		});
		
		// Runs after setContentView because it looks up R.id.list and R.id.title in that layout.
		this.loadContentAndCalculate();
		
	}
	
	@Override
	  protected void onResume() {
	    super.onResume();
	    
	    // Relies on two levels of nesting: this activity's parent is the TabGroupActivity used in
	    // the back handler, and that parent's parent is the MainActivity owning the shared header
	    // views.
	    MainActivity main = (MainActivity) this.getParent().getParent();
	    LinearLayout hLayout = (LinearLayout) main.findViewById(R.id.header);
	    hLayout.setVisibility(View.VISIBLE);
	    TextView hTitle = (TextView) main.findViewById(R.id.textView1);
	    hTitle.setText("");
	    
	    Button b = (Button) main.findViewById(R.id.button1);
	    OnClickListener o = new OnClickListener() {
	      public void onClick(View v) {
	      	// Hides the soft keyboard of the focused view before going back, so it does not stay
	      	// open over the tools menu.
	      	InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
	        if (getCurrentFocus() != null) {
	          imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken() , 0);
	          
	        }
	        ((TabGroupActivity)getParent()).onBackPressed();
	      }
	    };
	    b.setOnClickListener(o);
	    b.setText("Tools Menu");
	    b.setVisibility(View.VISIBLE);
	    
	    Button b1 = (Button) main.findViewById(R.id.button2);
	    OnClickListener o1 = new OnClickListener() {
	      public void onClick(View v) {
	      	changeUnit(v);
	      }
	    };
	    b1.setOnClickListener(o1);
	    b1.setText("Change Unit");
	    // Change Unit is wired to changeUnit but left INVISIBLE, so this screen shows only the
	    // Tools Menu button in the header.
	    b1.setVisibility(View.INVISIBLE);
	    
	}
	
	/**
	 * Advances the unit index and relabels the four output rows with an (h), (m) or (s) suffix.
	 * Old results are cleared rather than rescaled, so the user must press Calculate again to see
	 * values under the new divisor. From index 0, one tap gives index 1, labels ending in (m) and
	 * divisor 60.
	 */
	private void changeUnit(View v) {
		tool_unit_index++;
		int index = tool_unit_index % 3;
		
		((TextView) lview.findViewWithTag("lblOutputHour")).setText("");
		((TextView) lview.findViewWithTag("lblOutputShift")).setText("");
		((TextView) lview.findViewWithTag("lblOutputDay")).setText("");
		((TextView) lview.findViewWithTag("lblOutputWeek")).setText("");
		
			TextView tvLabelHour = (TextView) lview.findViewWithTag("lblProductionRateHour");
			TextView tvLabelShift = (TextView) lview.findViewWithTag("lblProductionRateShift");
			TextView tvLabelDay = (TextView) lview.findViewWithTag("lblProductionRateDay");
			TextView tvLabelWeek = (TextView) lview.findViewWithTag("lblProductionRateWeek");
			
			if (index == 0) {
				tvLabelHour.setText("Per Hour (h)");
				tvLabelShift.setText("Per Shift (h)");
				tvLabelDay.setText("Per Day (h)");
				tvLabelWeek.setText("Per Week (h)");
				
			} else if (index == 1) {
				tvLabelHour.setText("Per Hour (m)");
				tvLabelShift.setText("Per Shift (m)");
				tvLabelDay.setText("Per Day (m)");
				tvLabelWeek.setText("Per Week (m)");
				
			} else if (index == 2) {
				tvLabelHour.setText("Per Hour (s)");
				tvLabelShift.setText("Per Shift (s)");
				tvLabelDay.setText("Per Day (s)");
				tvLabelWeek.setText("Per Week (s)");
				
			}
		
	}
	
	/**
	 * Builds the whole form in a fixed row order: period spinner, shift time, cycle time,
	 * cavities, shifts per day, days per week, the four output rows, then Calculate. Tags set here
	 * must match exactly the strings used by the spinner listener, the Calculate handler and
	 * checkEditViewValues, since every read goes through lview.findViewWithTag.
	 */
	private void loadContentAndCalculate() {
	
		// fillLayout receives lview only at the end, after every row and the button have been
		// attached.
		LinearLayout fillLayout = (LinearLayout) findViewById(R.id.list);
		TextView hTitle = (TextView) findViewById(R.id.title);
		hTitle.setText("Production Rate");
		this.lview = new LinearLayout(c);
		lview.setOrientation(LinearLayout.VERTICAL);
		lview.setPadding(20, 20, 20, 20);
		
		LinearLayout view1 = new LinearLayout(c);
		view1.setOrientation(LinearLayout.HORIZONTAL);
		
		TextView label0 = new TextView(c);
		label0.setTag("lblCalculatePartsPer");
		label0.setText("Calculate Parts Per");
		this.setStyleLabel(label0);
		
		view1.addView(label0);
		
		// Spinner positions 0 to 3 map to hour, shift, day and week; both switch statements depend
		// on this order, so reordering the list changes which fields are required and computed.
		Spinner sp = new Spinner(c);
		sp.setTag("cycle");
	    // Spinner Drop down elements
		List<String> list = new ArrayList<String>();
        list.add("hour");
        list.add("shift");
        list.add("day");
        list.add("week");
        
        sp.setAdapter(new ArrayAdapter<String>(this,
				R.layout.spinner_bits, list));
        
        sp.setOnItemSelectedListener(new OnItemSelectedListener() {
        	// Resets the form for the chosen period: clears old results, hides all period-specific
        	// input and output rows, then reveals those the period needs. Rows accumulate, so week
        	// (3) shows everything day (2) shows plus the days-per-week input and the weekly
        	// output.
        	public void onItemSelected(AdapterView<?> arg0, View arg1,
        			int arg2, long arg3) {
        		((TextView) lview.findViewWithTag("lblOutputHour")).setText("");
        		((TextView) lview.findViewWithTag("lblOutputShift")).setText("");
        		((TextView) lview.findViewWithTag("lblOutputDay")).setText("");
        		((TextView) lview.findViewWithTag("lblOutputWeek")).setText("");
        		LinearLayout v1 =  (LinearLayout) lview.findViewWithTag("shift_time");
        		v1.setVisibility(View.GONE);
        		LinearLayout v2 =  (LinearLayout) lview.findViewWithTag("shifts_per_day");
        		v2.setVisibility(View.GONE);
        		LinearLayout v3 =  (LinearLayout) lview.findViewWithTag("operational_days_per_week");
        		v3.setVisibility(View.GONE);
        		
        		LinearLayout v4 =  (LinearLayout) lview.findViewWithTag("per_shift");
        		v4.setVisibility(View.GONE);
        		LinearLayout v5 =  (LinearLayout) lview.findViewWithTag("per_day");
        		v5.setVisibility(View.GONE);
        		LinearLayout v6 =  (LinearLayout) lview.findViewWithTag("per_week");
        		v6.setVisibility(View.GONE);
        		switch (arg2) {
        		
        	    // Hour needs only cycle time and cavities, whose rows this listener never hides,
        	    // so nothing is re-shown.
        	    case 0:
        	        
        	        break;

        	    case 1:
        	        
        	    	v1.setVisibility(View.VISIBLE);
        	    	v4.setVisibility(View.VISIBLE);
        	    	
        	        break;
        	    case 2:
        	        
        	    	v1.setVisibility(View.VISIBLE);
        	    	v2.setVisibility(View.VISIBLE);
        	    	v4.setVisibility(View.VISIBLE);
        	    	v5.setVisibility(View.VISIBLE);
        	    	
        	        break;
        	    case 3:
        	        
        	    	v1.setVisibility(View.VISIBLE);
        	    	v2.setVisibility(View.VISIBLE);
        	    	v3.setVisibility(View.VISIBLE);
        	    	
        	    	v4.setVisibility(View.VISIBLE);
        	    	v5.setVisibility(View.VISIBLE);
        	    	v6.setVisibility(View.VISIBLE);
        	    	
        	        break;
        	    default:
        	        break;
        	    		
        	}
        		// Recomputes the button state because the set of required fields just changed;
        		// switching from hour to shift with an empty shift time disables Calculate.
        		checkEditViewValues();
        }

        	public void onNothingSelected(AdapterView<?> arg0) {
        	}
        });
        // Weight 0.6 pairs with the 0.4 weight from setStyleLabel, splitting each row 40/60
        // between label and control.
        sp.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 
        		LinearLayout.LayoutParams.WRAP_CONTENT, 0.6f));

        view1.addView(sp);
        
        lview.addView(view1);
        
        LinearLayout view2 = new LinearLayout(c);
        view2.setOrientation(LinearLayout.HORIZONTAL);
        // shift_time tags the row container that the spinner toggles; the field inside carries its
        // own tag, valShiftTime, which the calculations read.
        view2.setTag("shift_time");
        TextView label1 = new TextView(c);
		label1.setText("Shift Time");
		this.setStyleLabel(label1);
		view2.addView(label1);
		
		EditText edit1 = new EditText(c);
		edit1.setTag("valShiftTime");
		this.setStyleValue(edit1);
		view2.addView(edit1);
        
        lview.addView(view2);
        
        LinearLayout view3 = new LinearLayout(c);
        view3.setOrientation(LinearLayout.HORIZONTAL);
        view3.setTag("cycle_time");
        TextView label2 = new TextView(c);
		label2.setText("Cycle Time (s)");
		this.setStyleLabel(label2);
		view3.addView(label2);
		
		EditText edit2 = new EditText(c);
		edit2.setTag("valCycleTime");
		this.setStyleValue(edit2);
		view3.addView(edit2);
        
        lview.addView(view3);
        
        LinearLayout view4 = new LinearLayout(c);
        view4.setOrientation(LinearLayout.HORIZONTAL);
        view4.setTag("number_of_cycle");
        TextView label3 = new TextView(c);
		label3.setText("Number of Cavities");
		this.setStyleLabel(label3);
		view4.addView(label3);
		
		EditText edit3 = new EditText(c);
		edit3.setTag("valNumberOfCycle");
		this.setStyleValue(edit3);
		view4.addView(edit3);
        
        lview.addView(view4);
        
        LinearLayout view5 = new LinearLayout(c);
        view5.setOrientation(LinearLayout.HORIZONTAL);
        view5.setTag("shifts_per_day");
        TextView label4 = new TextView(c);
		label4.setText("Shifts per day");
		this.setStyleLabel(label4);
		view5.addView(label4);
		
		EditText edit4 = new EditText(c);
		// Tag valShitsPerDay must match, letter for letter, the string used in the Calculate
		// handler and checkEditViewValues.
		edit4.setTag("valShitsPerDay");
		this.setStyleValue(edit4);
		view5.addView(edit4);
        
        lview.addView(view5);
        
        LinearLayout view6 = new LinearLayout(c);
        view6.setOrientation(LinearLayout.HORIZONTAL);
        view6.setTag("operational_days_per_week");
        TextView label5 = new TextView(c);
		label5.setText("Operational days per week");
		this.setStyleLabel(label5);
		view6.addView(label5);
		
		EditText edit5 = new EditText(c);
		edit5.setTag("valOperationalDaysPerWeek");
		this.setStyleValue(edit5);
		view6.addView(edit5);
        
        lview.addView(view6);
        
        LinearLayout view7 = new LinearLayout(c);
        view7.setOrientation(LinearLayout.HORIZONTAL);
        // The spinner listener never hides per_hour, so the hourly output row stays visible for
        // every period.
        view7.setTag("per_hour");
        view7.setPadding(0, 10, 0, 5);
        TextView label6 = new TextView(c);
		label6.setText("Per Hour");
		label6.setTag("lblProductionRateHour");
		
		this.setStyleLabel(label6);
		view7.addView(label6);
		
		TextView outputHour = new TextView(c);
		// setStyleLabelOutput returns the same view it styles, so this reassignment keeps the same
		// object.
		outputHour = this.setStyleLabelOutput(outputHour);
		outputHour.setTag("lblOutputHour");
		outputHour.setText("");
		
		view7.addView(outputHour);
        
        lview.addView(view7);
        
        LinearLayout view71 = new LinearLayout(c);
        view71.setOrientation(LinearLayout.HORIZONTAL);
        view71.setTag("per_shift");
        view71.setPadding(0, 5, 0, 5);
        TextView label61 = new TextView(c);
		label61.setText("Per Shift");
		label61.setTag("lblProductionRateShift");
		
		this.setStyleLabel(label61);
		view71.addView(label61);
		
		TextView outputShift = new TextView(c);
		outputShift = this.setStyleLabelOutput(outputShift);
		outputShift.setTag("lblOutputShift");
		outputShift.setText("");
		
		view71.addView(outputShift);
        
        lview.addView(view71);
        
        LinearLayout view72 = new LinearLayout(c);
        view72.setOrientation(LinearLayout.HORIZONTAL);
        view72.setTag("per_day");
        view72.setPadding(0, 5, 0, 5);
        TextView label62 = new TextView(c);
		label62.setText("Per Day");
		label62.setTag("lblProductionRateDay");
		
		this.setStyleLabel(label62);
		view72.addView(label62);
		
		TextView outputDay = new TextView(c);
		outputDay = this.setStyleLabelOutput(outputDay);
		outputDay.setTag("lblOutputDay");
		outputDay.setText("");
		
		view72.addView(outputDay);
        
        lview.addView(view72);
        
        LinearLayout view73 = new LinearLayout(c);
        view73.setOrientation(LinearLayout.HORIZONTAL);
        view73.setTag("per_week");
        view73.setPadding(0, 5, 0, 10);
        TextView label63 = new TextView(c);
		label63.setText("Per Week");
		label63.setTag("lblProductionRateWeek");
		
		this.setStyleLabel(label63);
		view73.addView(label63);
		
		TextView outputWeek = new TextView(c);
		outputWeek = this.setStyleLabelOutput(outputWeek);
		outputWeek.setTag("lblOutputWeek");
		outputWeek.setText("");
		
		view73.addView(outputWeek);
        
        lview.addView(view73);
        
        // White text matches the disabled styling that checkEditViewValues applies.
        Button cButton = new Button(c);
        cButton.setTextColor(Color.WHITE);
        // Starts disabled. Only checkEditViewValues enables it, once every field the current
        // period needs holds a digit.
        cButton.setEnabled(false);
        cButton.setTag("calculateBtn");
        cButton.setText("Calculate");
        
        cButton.setOnClickListener(new OnClickListener() {

        	// Computes parts per hour as cavities / cycle time * 3600, then multiplies each longer
        	// period onto the previous result; periods the spinner does not need stay at 0 and
        	// print as "0". With cycle 4 s, 2 cavities, 8 h shift, 3 shifts per day and 5 days per
        	// week on week, the results are 1800, 14400, 43200 and 216000 before the unit divisor.
        	public void onClick(View v) {
        		EditText shiftTime = (EditText) lview.findViewWithTag("valShiftTime");
        		EditText cycleTime = (EditText) lview.findViewWithTag("valCycleTime");
        		EditText numberCavities = (EditText) lview.findViewWithTag("valNumberOfCycle");
        		EditText shiftsPerDay = (EditText) lview.findViewWithTag("valShitsPerDay");
        		EditText operationalDaysPerWeek = (EditText) lview.findViewWithTag("valOperationalDaysPerWeek");
        		// init
        		double result_op1;
        		double result_op2;
        		double result_op3;
        		double result_op4;
        		
        		// Cycle time and cavities are parsed before the period switch because every period
        		// uses them. A cycle time of 0 makes the double division produce Infinity rather
        		// than throw.
        		Double cycleTimeDouble = Double.valueOf(cycleTime.getText().toString());
        		Double numberCavitiesDouble = Double.valueOf(numberCavities.getText().toString());
        		
        		Spinner sp = (Spinner) lview.findViewWithTag("cycle");
        		/**
				 * sp.getSelectedItemPosition() will get the index of the spinner, which
					will then be used to compute.
					hour = 0
					shift = 1
					day = 2
					week = 3
				*/
        		switch (sp.getSelectedItemPosition()) {
        		
        	    case 0:
        	        if (cycleTime.getText().toString().length() == 0 || numberCavities.getText().toString().length() == 0) {
        	        	result_op1 = 0;
        	        	result_op2 = 0;
        	        	result_op3 = 0;
        	        	result_op4 = 0;
        	        } else {
        	        	// 3600 turns the per-second rate into an hourly count: 2 cavities every 4
        	        	// s gives 0.5 * 3600 = 1800.
        	        	result_op1 = (numberCavitiesDouble / cycleTimeDouble) * 3600;
        	        	result_op2 = 0;
        	        	result_op3 = 0;
        	        	result_op4 = 0;
        	        }
        	        break;

        	    case 1:
        	        
        	    	// Shift adds shift time to the required inputs; if any one is empty, all four
        	    	// results become 0.
        	    	if (cycleTime.getText().toString().length() == 0 || numberCavities.getText().toString().length() == 0 || shiftTime.getText().toString().length() == 0) {
        	        	result_op1 = 0;
        	        	result_op2 = 0;
        	        	result_op3 = 0;
        	        	result_op4 = 0;
        	        } else {
        	        	Double shiftTimeDouble = Double.valueOf(shiftTime.getText().toString());
        	        	result_op1 = (numberCavitiesDouble / cycleTimeDouble) * 3600;
        	        	// Shift time multiplies the hourly rate, so it is taken as hours: 8 * 1800
        	        	// = 14400.
        	        	result_op2 = shiftTimeDouble * result_op1;
        	        	result_op3 = 0;
        	        	result_op4 = 0;
        	        }
        	        break;
        	    case 2:
        	        
        	    	if (cycleTime.getText().toString().length() == 0 || numberCavities.getText().toString().length() == 0 || shiftTime.getText().toString().length() == 0 || shiftsPerDay.getText().toString().length() == 0) {
        	        	result_op1 = 0;
        	        	result_op2 = 0;
        	        	result_op3 = 0;
        	        	result_op4 = 0;
        	        } else {
        	        	Double shiftTimeDouble = Double.valueOf(shiftTime.getText().toString());
        	        	Double shiftsPerDayDouble = Double.valueOf(shiftsPerDay.getText().toString());
        	        	result_op1 = (numberCavitiesDouble / cycleTimeDouble) * 3600;
        	        	result_op2 = shiftTimeDouble * result_op1;
        	        	// Each day repeats the shift count: 3 * 14400 = 43200.
        	        	result_op3 = shiftsPerDayDouble * result_op2;
        	        	result_op4 = 0;
        	        }
        	        break;
        	    case 3:
        	        
        	    	if (cycleTime.getText().toString().length() == 0 || numberCavities.getText().toString().length() == 0 || shiftTime.getText().toString().length() == 0 || shiftsPerDay.getText().toString().length() == 0 || operationalDaysPerWeek.getText().toString().length() == 0) {
        	        	result_op1 = 0;
        	        	result_op2 = 0;
        	        	result_op3 = 0;
        	        	result_op4 = 0;
        	        } else {
        	        	Double shiftTimeDouble = Double.valueOf(shiftTime.getText().toString());
        	        	Double shiftsPerDayDouble = Double.valueOf(shiftsPerDay.getText().toString());
        	        	Double operationalDaysPerWeekDouble = Double.valueOf(operationalDaysPerWeek.getText().toString());
        	        	result_op1 = (numberCavitiesDouble / cycleTimeDouble) * 3600;
        	        	result_op2 = shiftTimeDouble * result_op1;
        	        	result_op3 = shiftsPerDayDouble * result_op2;
        	        	// Each operating day repeats the daily count: 5 * 43200 = 216000.
        	        	result_op4 = operationalDaysPerWeekDouble * result_op3;
        	        }
        	        break;
        	    // A position outside 0 to 3 zeroes everything, so the display still shows four "0"
        	    // values.
        	    default:
        	    	result_op1 = 0;
	        		result_op2 = 0;
	        		result_op3 = 0;
	        		result_op4 = 0;
        	        break;
        	    		
        		}
        		
        		// Picks the divisor for the current unit index and applies it to all four results:
        		// with index 2, divisor 3600 turns 1800 into 0.5 and 216000 into 60.
        		String value = ((HashMap<String, String>)unitTable.get("production_rate_unit")).get(Integer.toString((tool_unit_index % 3)));
        		result_op1 = result_op1 / Double.valueOf(value);
        		result_op2 = result_op2 / Double.valueOf(value);
        		result_op3 = result_op3 / Double.valueOf(value);
        		result_op4 = result_op4 / Double.valueOf(value);
        		
        		// Up to five decimals with no trailing zeros, rounded toward positive infinity, so
        		// 1/3 shows as 0.33334 and 1800.0 shows as 1800.
        		DecimalFormat df = new DecimalFormat("#.#####");
        		df.setRoundingMode(RoundingMode.CEILING);
        		
        		TextView t0 = (TextView) lview.findViewWithTag("lblOutputHour");
        		t0.setText(df.format(result_op1));
        		TextView t1 = (TextView) lview.findViewWithTag("lblOutputShift");
        		t1.setText(df.format(result_op2));
        		TextView t2 = (TextView) lview.findViewWithTag("lblOutputDay");
        		t2.setText(df.format(result_op3));
        		TextView t3 = (TextView) lview.findViewWithTag("lblOutputWeek");
        		t3.setText(df.format(result_op4));
        		
        	}
		});
		
        lview.addView(cButton);
        
        int x, y;
        for (x = 0, y = lview.getChildCount(); x< y; x++) {
        	
        	if (lview.getChildAt(x) instanceof EditText) {

        		((EditText) lview.getChildAt(x)).setTextColor(Color.DKGRAY);
        		
        	}
        }
		
		fillLayout.addView(lview);
		
	}
	
	/**
	 * Styles a row label as right-aligned, vertically centred gray 12sp text with a 15 px right
	 * margin, taking weight 0.4 of its row.
	 */
	private void setStyleLabel(TextView tview) {
		LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 
        		LinearLayout.LayoutParams.MATCH_PARENT, 0.4f);
		
		tview.setTextColor(Color.GRAY);
		tview.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
		// The margin is set on p before setLayoutParams so it is part of the applied parameters.
		tview.setGravity(Gravity.RIGHT|Gravity.CENTER);p.setMargins(0, 0, 15, 0);
		tview.setLayoutParams(p);
	}
	
	/**
	 * Gives an input field the row's 0.6 weight, limits its keyboard to numbers and re-evaluates
	 * the Calculate button after every keystroke.
	 */
	private void setStyleValue(EditText etext) {
		etext.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 
        		LinearLayout.LayoutParams.WRAP_CONTENT, 0.6f));
		// Input accepts signed decimals. Partial text such as "-" or "." holds no digit
		// and counts as empty in checkEditViewValues.
		etext.setInputType(InputType.TYPE_CLASS_NUMBER|InputType.TYPE_NUMBER_FLAG_SIGNED|InputType.TYPE_NUMBER_FLAG_DECIMAL);
		etext.addTextChangedListener(new TextWatcher() {

			   public void afterTextChanged(Editable s) {
			   }

			   public void beforeTextChanged(CharSequence s, int start,
			     int count, int after) {
			   }

			   public void onTextChanged(CharSequence s, int start,
			     int before, int count) {
			   		// Reads every input through lview instead of using s, so the button state
			   		// always reflects the whole form, not just the field that changed.
			   		checkEditViewValues();
			   }
		  });
	}
	
	/**
	 * Enables Calculate only when every field the selected period needs holds a digit. Fields hidden
	 * for the current period are ignored. Button text is dark gray when enabled and white when
	 * disabled.
	 */
	private void checkEditViewValues() {
		EditText shiftTime = (EditText) lview.findViewWithTag("valShiftTime");
		EditText cycleTime = (EditText) lview.findViewWithTag("valCycleTime");
		EditText numberCavities = (EditText) lview.findViewWithTag("valNumberOfCycle");
		EditText shiftsPerDay = (EditText) lview.findViewWithTag("valShitsPerDay");
		EditText operationalDaysPerWeek = (EditText) lview.findViewWithTag("valOperationalDaysPerWeek");
		
		Spinner sp = (Spinner) lview.findViewWithTag("cycle");
		// Starts disabled; a spinner position outside 0 to 3, such as -1 when nothing is selected,
		// matches no case and leaves it false.
		boolean stateActive = false;
		/**
		 * sp.getSelectedItemPosition() will get the index of the spinner, which
			will then be used to check if the button will be enabled.
			hour = 0
			shift = 1
			day = 2
			week = 3
		*/
		switch (sp.getSelectedItemPosition()) {
		
	    case 0:
	        // The pattern accepts any text containing at least one digit anywhere: "12", "1." and
	        // "-3" pass, while "" and "." fail.
	        if (cycleTime.getText().toString().matches(".*\\d.*") && numberCavities.getText().toString().matches(".*\\d.*")) {
	        	stateActive = true;
	        }
	        break;

	    case 1:
	        
	    	// Shift additionally requires shift time; day adds shifts per day; week adds
	    	// operational days, mirroring the fields the Calculate handler reads for each period.
	    	if (cycleTime.getText().toString().matches(".*\\d.*") && numberCavities.getText().toString().matches(".*\\d.*") && shiftTime.getText().toString().matches(".*\\d.*")) {
	        	stateActive = true;
	        }
	        break;
	    case 2:
	        
	    	if (cycleTime.getText().toString().matches(".*\\d.*") && numberCavities.getText().toString().matches(".*\\d.*") && shiftTime.getText().toString().matches(".*\\d.*") && shiftsPerDay.getText().toString().matches(".*\\d.*")) {
	        	stateActive = true;
	        }
	        break;
	    case 3:
	        
	    	if (cycleTime.getText().toString().matches(".*\\d.*") && numberCavities.getText().toString().matches(".*\\d.*") && shiftTime.getText().toString().matches(".*\\d.*") && shiftsPerDay.getText().toString().matches(".*\\d.*") && operationalDaysPerWeek.getText().toString().matches(".*\\d.*")) {
	        	stateActive = true;
	        }
	        break;
		}
		
		Button bt = (Button) lview.findViewWithTag("calculateBtn");
		
		
		if (stateActive)  {
			bt.setTextColor(Color.DKGRAY);
			bt.setEnabled(true);
		} else {
			bt.setTextColor(Color.WHITE);
			bt.setEnabled(false);
		}
		
	}
	
	/**
	 * Styles a result view in dark gray 15sp with 5 px top and bottom margins and weight 0.6, and
	 * returns the same view so callers can assign it inline.
	 */
	private TextView setStyleLabelOutput(TextView tview) {
		LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 
        		LinearLayout.LayoutParams.WRAP_CONTENT, 0.6f);
		
		p.setMargins(0, 5, 0, 5);
		
		tview.setTextColor(Color.DKGRAY);
		tview.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
		tview.setLayoutParams(p);
		
		return tview;
		
	}

}
