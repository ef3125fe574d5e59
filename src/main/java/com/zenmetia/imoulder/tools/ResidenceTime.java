/*
 * Builds a residence-time calculator screen entirely in code, with no layout file for the form:
 * seven numeric fields, a result label and a Calculate button, all placed inside lview and later
 * found again by their string tags. A text watcher on every field fills in flight depth from screw
 * diameter and keeps Calculate disabled until each field holds a digit. On click, the result is
 * computed from the fields, scaled by a multiplier chosen by the current unit index, and rounded
 * up to five decimals. onResume borrows the header, title and two buttons from the enclosing
 * MainActivity, and the second button cycles the unit labels that changeUnit rewrites.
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.zenmetia.imoulder.MainActivity;
import com.zenmetia.imoulder.R;
import com.zenmetia.imoulder.TabGroupActivity;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.HashMap;

public class ResidenceTime extends Activity {

	Context context;
	/**
	 * Unit-cycle counter that only ever increases; readers always reduce it with % 4, so 0 to 3
	 * select one of the four label sets and multipliers.
	 */
	protected int tool_unit_index;
	/**
	 * Holds one map, keyed "residence_time_unit", from the unit index as a decimal string ("0" to
	 * "3") to its multiplier, also stored as a string and parsed at calculation time.
	 */
	private HashMap<String, HashMap<String, String>> unitTable;
	/**
	 * Root container of the form, created in loadContentAndCalculate; every tag lookup in
	 * changeUnit and the watchers goes through it, so those run only after the form is built.
	 */
	protected LinearLayout lview;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Starts on unit set 0, which matches the mm / cm^3 labels written by
		// loadContentAndCalculate.
		tool_unit_index = 0;
		
		context = this;
		setContentView(R.layout.toolintent);

        // unitTable must be filled before any Calculate click, because the click handler reads it
        // without a null check.
        unitTable = new HashMap<String, HashMap<String,String>>();

        // Result multiplier per unit selection (index = tool_unit_index % 4)
        final HashMap<String, String> residence_time_unit = new HashMap<String, String>() {
        	{
        		put("0", "0.001");
        		put("1", "0.00006102374409473");
        		put("2", "16.387064");
        		put("3", "1");
        	}
        };

        unitTable.put("residence_time_unit", residence_time_unit);		

        loadContentAndCalculate();
	}

	@Override
	protected void onResume() {
		super.onResume();

		// /////////////////////////////////////////
		// ReUse Header and Tab Hosts from Main //
		// /////////////////////////////////////////

		MainActivity parent = (MainActivity) getParent().getParent();
		// The header views belong to the activity two levels up (this activity's parent's parent),
		// cast to MainActivity, so this screen only works nested under that chain; listeners and
		// texts are reassigned on every resume.
		LinearLayout headerlayout = (LinearLayout) parent
				.findViewById(R.id.header);
		headerlayout.setVisibility(View.VISIBLE);
		TextView title = (TextView) parent.findViewById(R.id.textView1);
		title.setText("");

		// //////////////////////////
		// Setup-Back-Button //
		// //////////////////////////

		Button btn = (Button) parent.findViewById(R.id.button1);
		btn.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				InputMethodManager imm = (InputMethodManager)getSystemService(
					      Context.INPUT_METHOD_SERVICE);
				// getCurrentFocus() can be null when no field has focus, and the token lookup
				// would then fail, so the keyboard is hidden only when something is focused.
				if( getCurrentFocus() != null)
					imm.hideSoftInputFromWindow(ResidenceTime.this.getCurrentFocus().getWindowToken(),0);

				((TabGroupActivity) getParent()).onBackPressed();
			}

		});

		btn.setText("Tools Menu");
		btn.setVisibility(View.VISIBLE);

		// The same header's second button is repurposed here as the unit switch for this screen.
		btn = (Button) parent.findViewById(R.id.button2);

		btn.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				changeUnit(v);
			}
		});

		btn.setText("Change Unit");
		btn.setVisibility(View.VISIBLE);
	}
	
	/**
	 * Rewrites only the five unit-bearing labels; the numbers already typed are not converted, so
	 * the user must re-enter them in the new units.
	 */
	private void changeUnit(View v){
		// Pre-increment means the first press moves from set 0 to set 1; the sequence then runs 1,
		// 2, 3, 0, 1 and so on.
		int unitIndex = ++tool_unit_index % 4;
		TextView output = (TextView) lview.findViewWithTag("lblOutput");
		// The old result was scaled for the previous unit set, so it is cleared rather than left
		// shown beside the new labels.
		output.setText("");
		
		TextView lblScewDiameter = (TextView) lview.findViewWithTag("lblScewDiameter");
		TextView lblFlightDepth = (TextView) lview.findViewWithTag("lblFlightDepth");
		TextView lblCavityVolume = (TextView) lview.findViewWithTag("lblCavityVolume");
		TextView lblColdRunnerVolume = (TextView) lview.findViewWithTag("lblColdRunnerVolume");
		TextView lblHotRunnerVolume = (TextView) lview.findViewWithTag("lblHotRunnerVolume");
		
		// Index 0 and 1 keep millimetres for lengths; 2 and 3 switch them to inches, while 0 and 2
		// use cm^3 volumes and 1 and 3 use in^3.
		if( unitIndex == 0){
			lblScewDiameter.setText("Screw Diameter (mm)");
			lblFlightDepth.setText("Flight Depth (mm)");
			lblCavityVolume.setText("Cavity Volume (cm^3)");
			lblColdRunnerVolume.setText("Cold Runner Volume (cm^3)");
			lblHotRunnerVolume.setText("Hot Runner Volume (cm^3)");
		}
		else if( unitIndex == 1){
			lblScewDiameter.setText("Screw Diameter (mm)");
			lblFlightDepth.setText("Flight Depth (mm)");
			lblCavityVolume.setText("Cavity Volume (in^3)");
			lblColdRunnerVolume.setText("Cold Runner Volume (in^3)");
			lblHotRunnerVolume.setText("Hot Runner Volume (in^3)");
		}
		else if( unitIndex == 2){
			lblScewDiameter.setText("Screw Diameter (in)");
			lblFlightDepth.setText("Flight Depth (in)");
			lblCavityVolume.setText("Cavity Volume (cm^3)");
			lblColdRunnerVolume.setText("Cold Runner Volume (cm^3)");
			lblHotRunnerVolume.setText("Hot Runner Volume (cm^3)");
		}
		else if( unitIndex == 3){
			lblScewDiameter.setText("Screw Diameter (in)");
			lblFlightDepth.setText("Flight Depth (in)");
			lblCavityVolume.setText("Cavity Volume (in^3)");
			lblColdRunnerVolume.setText("Cold Runner Volume (in^3)");
			lblHotRunnerVolume.setText("Hot Runner Volume (in^3)");
		}		
	}

////////////////////////////////////////
// Load Content starts here //
////////////////////////////////////////

	
	private void loadContentAndCalculate(){
		final LinearLayout list = (LinearLayout) findViewById(R.id.list);

		TextView titlebar = (TextView) findViewById(R.id.title);
		titlebar.setText("Residence Time");

		// Each input is a horizontal row holding a tagged label (weight 0.4) and a tagged EditText
		// (weight 0.6); the tags are what the rest of the class searches for, so renaming one
		// breaks lookups.
		lview = new LinearLayout(context);
		lview.setOrientation(LinearLayout.VERTICAL);
		lview.setPadding(10, 20, 20, 20);

		LinearLayout lvHolderS = new LinearLayout(context);
		lvHolderS.setOrientation(LinearLayout.HORIZONTAL);
		TextView tv = new TextView(context);
		tv.setTag("lblScewDiameter");
		tv.setText("Screw Diameter (mm)");
		setStyleLabel(tv);
		lvHolderS.addView(tv);
		EditText ev = new EditText(context);
		ev.setTag("valScrewDiameter");
		setStyleValue(ev);
		lvHolderS.addView(ev);

		lview.addView(lvHolderS);
		
		lvHolderS = new LinearLayout(context);
		lvHolderS.setOrientation(LinearLayout.HORIZONTAL);
		tv = new TextView(context);
		tv.setText("Screw L/D Ratio");
		setStyleLabel(tv);
		lvHolderS.addView(tv);
		ev = new EditText(context);
		ev.setTag("valScrewLDRatio");
		// The default of 20 is set before setStyleValue attaches the watcher, so no text-change
		// callback fires here, while the Calculate button it would look up does not exist yet.
		ev.setText("20");
		setStyleValue(ev);
		lvHolderS.addView(ev);

		lview.addView(lvHolderS);
		lvHolderS = new LinearLayout(context);
		lvHolderS.setOrientation(LinearLayout.HORIZONTAL);
		tv = new TextView(context);
		tv.setTag("lblFlightDepth");
		tv.setText("Flight Depth (mm)");
		setStyleLabel(tv);
		lvHolderS.addView(tv);
		ev = new EditText(context);
		ev.setTag("valFlightDepth");
		setStyleValue(ev);
		lvHolderS.addView(ev);

		lview.addView(lvHolderS);
		
		lvHolderS = new LinearLayout(context);
		lvHolderS.setOrientation(LinearLayout.HORIZONTAL);
		tv = new TextView(context);
		tv.setTag("lblCavityVolume");
		tv.setText("Cavity Volume (cm^3)");
		setStyleLabel(tv);
		lvHolderS.addView(tv);
		ev = new EditText(context);
		ev.setTag("valCavityVolume");
		setStyleValue(ev);
		lvHolderS.addView(ev);
		
		lview.addView(lvHolderS);

		lvHolderS = new LinearLayout(context);
		lvHolderS.setOrientation(LinearLayout.HORIZONTAL);
		tv = new TextView(context);
		tv.setTag("lblColdRunnerVolume");
		tv.setText("Cold Runner Volume (cm^3)");
		setStyleLabel(tv);
		lvHolderS.addView(tv);
		ev = new EditText(context);
		ev.setTag("valColdRunnerVolume");
		setStyleValue(ev);
		lvHolderS.addView(ev);		

		lview.addView(lvHolderS);		

		lvHolderS = new LinearLayout(context);
		lvHolderS.setOrientation(LinearLayout.HORIZONTAL);
		tv = new TextView(context);
		tv.setTag("lblHotRunnerVolume");
		tv.setText("Hot Runner Volume (cm^3)");
		setStyleLabel(tv);
		lvHolderS.addView(tv);
		ev = new EditText(context);
		ev.setTag("valHotRunnerVolume");
		setStyleValue(ev);
		lvHolderS.addView(ev);		

		lview.addView(lvHolderS);		
		
		lvHolderS = new LinearLayout(context);
		lvHolderS.setOrientation(LinearLayout.HORIZONTAL);
		tv = new TextView(context);
		tv.setText("Cycle Time (sec)");
		setStyleLabel(tv);
		lvHolderS.addView(tv);
		ev = new EditText(context);
		ev.setTag("valCycleTime");
		setStyleValue(ev);
		lvHolderS.addView(ev);		

		lview.addView(lvHolderS);
		
		// Output
		lvHolderS = new LinearLayout(context);
		// The result row uses a plain TextView tagged "lblOutput", which is not an EditText, so it
		// is excluded from the field count that gates the button.
		lvHolderS.setOrientation(LinearLayout.HORIZONTAL);
		lvHolderS.setPadding(0, 10, 0, 10);
		tv = new TextView(context);
		tv.setText("Residence Time (sec)");
		tv.setTag("lblResidenceTime");
		setStyleLabel(tv);
		lvHolderS.addView(tv);
		tv = new TextView(context);
		tv.setTag("lblOutput");
		tv.setText("");
		setStyleLabelOutput(tv);
		lvHolderS.addView(tv);		
		lview.addView(lvHolderS);
		

		Button buttonCalc = new Button(context);
		buttonCalc.setTextColor(Color.WHITE);
		// Stays disabled until the text watcher sees a digit in every value field.
		buttonCalc.setEnabled(false);
		buttonCalc.setTag("calculateBtn");
		buttonCalc.setText("Calculate");
		buttonCalc.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				
				// The button is enabled only when every field holds a digit, so each parses here.
				double d = Double.valueOf( ((EditText)lview.findViewWithTag("valScrewDiameter")).getText().toString() );
				double ld = Double.valueOf( ((EditText)lview.findViewWithTag("valScrewLDRatio")).getText().toString() );
				double hf = Double.valueOf( ((EditText)lview.findViewWithTag("valFlightDepth")).getText().toString() );
				double vc = Double.valueOf( ((EditText)lview.findViewWithTag("valCavityVolume")).getText().toString() );
				double vr = Double.valueOf( ((EditText)lview.findViewWithTag("valColdRunnerVolume")).getText().toString() );
				double vh = Double.valueOf( ((EditText)lview.findViewWithTag("valHotRunnerVolume")).getText().toString() );
				double tc = Double.valueOf( ((EditText)lview.findViewWithTag("valCycleTime")).getText().toString() );
				
				// Worked example at unit set 0: d=40, ld=20, hf=4.25, tc=30 and volumes summing to
				// 100 give 20*40*π*4.25*35.75*30/100 ≈ 114558.2. When the three volumes sum to
				// zero, double division gives infinity or NaN instead of throwing.
				double calculatedValue = ( ld*d*Math.PI*hf*(d-hf)*tc )/(vc+vr+vh);
				
				// The multiplier is looked up from the counter at click time, so it always matches
				// the labels currently shown; continuing the example, 114558.2 * 0.001 ≈ 114.558,
				// while set 3 multiplies by 1 and leaves the value unchanged.
				double fixedValue = Double.valueOf( unitTable.get("residence_time_unit").get(Integer.toString(tool_unit_index % 4)) );
				calculatedValue = calculatedValue * fixedValue;
				
				DecimalFormat numberFormat = new DecimalFormat("#.#####");
				// CEILING rounds toward positive infinity at the fifth decimal, so 1.234561 shows
				// as 1.23457. The "#.#####" pattern drops trailing zeros, so 2.5 shows as "2.5".
				numberFormat.setRoundingMode(RoundingMode.CEILING);
				((TextView)lview.findViewWithTag("lblOutput")).setText(numberFormat.format(calculatedValue));
			}
		});
		lview.addView(buttonCalc);

		for (int i = 0; i < lview.getChildCount(); i++) {
			if (lview.getChildAt(i) instanceof EditText)
				((EditText) lview.getChildAt(i)).setTextColor(Color.DKGRAY);
		}

		list.addView(lview);
	}

	/**
	 * Label style: right-aligned, vertically centred grey text with a 15 px right margin, taking
	 * the 0.4 share of its row's width.
	 */
	private void setStyleLabel(TextView tvForStyle) {
		LayoutParams lParams = new LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT, 0.4f);
		tvForStyle.setTextColor(Color.GRAY);
		tvForStyle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
		tvForStyle.setGravity(Gravity.CENTER_VERTICAL
				| Gravity.RIGHT);
		lParams.setMargins(0, 0, 15, 0);
		tvForStyle.setLayoutParams(lParams);
	}

	/**
	 * Besides layout and a signed-decimal numeric keypad, attaches the watcher that drives both
	 * the flight-depth fill-in and the button's enabled state; every input field goes through
	 * here.
	 */
	private void setStyleValue(final EditText evForStyle) {
		LayoutParams lParams = new LayoutParams(
				LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT, 0.6f);
		evForStyle.setLayoutParams(lParams);
		evForStyle.setInputType(InputType.TYPE_CLASS_NUMBER
				| InputType.TYPE_NUMBER_FLAG_DECIMAL
				| InputType.TYPE_NUMBER_FLAG_SIGNED);
		evForStyle.addTextChangedListener(new TextWatcher() {
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Found by tag on each keystroke, so this depends on the button having been added
				// to lview before any user edit.
				final Button btn = (Button) lview.findViewWithTag("calculateBtn");

				// Flight depth is derived from the screw diameter
				if( evForStyle.getTag().toString().equals("valScrewDiameter")){
					// Any change to screw diameter overwrites whatever the user typed into flight
					// depth.
					EditText valScrewDiameter = (EditText) lview.findViewWithTag("valScrewDiameter");
					EditText valFlightDepth = (EditText) lview.findViewWithTag("valFlightDepth");
					// The same "contains a digit" test as the validation below; an empty or
					// digit-free diameter clears flight depth instead of parsing.
					if( evForStyle.getText().toString().matches(".*\\d.*") ){
						double y = 0.05;
						double f = 2.25;
						double d = Double.valueOf( valScrewDiameter.getText().toString() );
						// Flight depth = diameter * 0.05 + 2.25; for example, a diameter of 40
						// gives 4.25. Writing that value fires flight depth's own watcher, which
						// re-runs the validation with the new text.
						d = d * y + f;
						valFlightDepth.setText(String.valueOf( d ));
					}
					else 
						valFlightDepth.setText("");
				}
				
				// Loop through the screen and count the number of fields 
				int numberOfFields = 0;
				// Counts EditTexts both directly under lview and one level down inside each row;
				// with the current form this totals seven.
				for (int i = 0; i < lview.getChildCount(); i++) {
					if (lview.getChildAt(i) instanceof EditText) {
						numberOfFields++;
					}// Loop through Horizontal Layout to validate input
					else if (lview.getChildAt(i) instanceof LinearLayout) {
						LinearLayout layout = (LinearLayout) lview.getChildAt(i);
						for (int t = 0; t < layout.getChildCount(); t++) {
							if (layout.getChildAt(t) instanceof EditText) {
								numberOfFields++;
							}
						}
					}
				}

				// Loop through the screen again
				// and check if we have value for all fields
				// if so then change color of button to signal validate
				// to the user.
				int matchedFields = 0;
				// Applies the digit test over the same two levels, so the matched count lines up
				// one-to-one with the field count above.
				for (int i = 0; i < lview.getChildCount(); i++) {
					if (lview.getChildAt(i) instanceof EditText) {
						if (((EditText) lview.getChildAt(i)).getText()
								.toString().matches(".*\\d.*")) {
							matchedFields += 1;
						}
					}// Loop through Horizontal Layout to validate input
					else if (lview.getChildAt(i) instanceof LinearLayout) {
						LinearLayout layout = (LinearLayout) lview.getChildAt(i);
						for (int t = 0; t < layout.getChildCount(); t++) {
							if (layout.getChildAt(t) instanceof EditText
									&& ((EditText) layout.getChildAt(t))
											.getText().toString().matches(".*\\d.*")) {
								matchedFields += 1;
							}
						}
					}
				}

				// Enable the button only when every field has a value.
				if (numberOfFields == matchedFields) {
					// Dark grey text on the enabled button and white on the disabled one is the
					// only visual cue of readiness.
					btn.setTextColor(Color.DKGRAY);
					btn.setEnabled(true);
				} else {
					btn.setTextColor(Color.WHITE);
					btn.setEnabled(false);
				}
			}

			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			public void afterTextChanged(Editable s) {
			}
		});
	}

	/**
	 * Result style: dark grey 15 sp text taking the 0.6 share of its row, with 5 px vertical
	 * margins.
	 */
	private void setStyleLabelOutput(TextView tvForStyle) {
		LayoutParams lParams = new LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT, 0.6f);
		lParams.setMargins(0, 5, 0, 5);
		tvForStyle.setTextColor(Color.DKGRAY);
		tvForStyle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
		tvForStyle.setLayoutParams(lParams);
	}
}
