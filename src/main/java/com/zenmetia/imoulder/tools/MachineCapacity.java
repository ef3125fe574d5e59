/*
 * Builds a percentage-of-machine-capacity calculator screen in code and hosts it inside a nested
 * tab activity. onCreate fills the unit table and calls loadContentAndCalculate, which adds four
 * numeric input rows, an output row and a disabled Calculate button to the layout's list
 * container, and keeps their root column in lview. Each input's text watcher enables the button
 * once every input contains a digit. A click reads the fields by tag, computes the percentage and
 * writes it to the output label. onResume points the parent header's back and unit buttons at this
 * screen, and changeUnit cycles the labels between cm^3 and in^3.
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
import android.view.ViewGroup.LayoutParams;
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
import java.util.HashMap;

public class MachineCapacity extends Activity {

	/**
	 * Root column holding every row and the button. The watchers, the click handler and changeUnit
	 * all find views through it by tag, so it must be set before any of them runs;
	 * loadContentAndCalculate sets it during onCreate.
	 */
	protected LinearLayout lview;
	Context context;

	/**
	 * Maps a table name to conversion factors stored as strings. Each factor's key is the decimal
	 * form of tool_unit_index modulo 4.
	 */
	private HashMap<String, HashMap<String, String>> unitTable;

	/**
	 * Counts taps on the unit button since creation. Only its value modulo 4 is used: 0 and 2 give
	 * cm^3 labels, 1 and 3 give in^3.
	 */
	protected int tool_unit_index = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		this.context = this;
		setContentView(R.layout.toolintent);

		unitTable = new HashMap<String, HashMap<String, String>>();
		// general interface for all unit conversion base on cm^3
		unitTable.put("machine_capacity_unit",
				new HashMap<String, String>() {
					{
						put("0", "1");
						put("1", "16.387064");
						put("2", "0.03527");
						put("3", "0.5780");
					}
				});

		// Runs after setContentView, because the builder looks up R.id.list and R.id.title in the
		// toolintent layout.
		loadContentAndCalculate();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The header lives two activity levels up, so these casts require a MainActivity
		// grandparent above a TabGroupActivity parent.
		MainActivity parent = (MainActivity) getParent().getParent();
		((LinearLayout) parent.findViewById(R.id.header))
				.setVisibility(View.VISIBLE);
		((TextView) parent.findViewById(R.id.textView1)).setText("");

		Button tool_btn_back = (Button) parent.findViewById(R.id.button1);
		// The header buttons belong to the parent activity, and setOnClickListener replaces any
		// earlier listener, so rewiring them on every resume makes them act for this screen.
		tool_btn_back.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				InputMethodManager imm = (InputMethodManager) MachineCapacity.this
						.getSystemService(Context.INPUT_METHOD_SERVICE);
				// getCurrentFocus is null when no view has focus, and its window token is needed
				// to hide the keyboard.
				if (MachineCapacity.this.getCurrentFocus() != null) {
					imm.hideSoftInputFromWindow(MachineCapacity.this
							.getCurrentFocus().getWindowToken(), 0);
				}
				TabGroupActivity parentActivity = (TabGroupActivity) MachineCapacity.this
						.getParent();
				parentActivity.onBackPressed();
			}
		});
		tool_btn_back.setText("Tools Menu");
		tool_btn_back.setVisibility(View.VISIBLE);

		Button tool_btn_unit = (Button) parent.findViewById(R.id.button2);
		tool_btn_unit.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				changeUnit(v);
			}
		});

		tool_btn_unit.setText("Change Unit");
		tool_btn_unit.setVisibility(View.VISIBLE);
	}

	private void changeUnit(View v) {
		tool_unit_index++;
		// The first tap makes the index 1, so the labels go in^3, cm^3, in^3, cm^3 and repeat. For
		// example, index 5 gives 5 % 4 = 1, which selects in^3.
		int tool_unit_index_cp = tool_unit_index % 4;

		((TextView) lview.findViewWithTag("lblOutput")).setText("");

		// The result above is cleared so a figure from the previous unit is not shown under new
		// labels. Only the three volume labels are rewritten; the entered values stay as typed.
		TextView lblVolumeOfPart = (TextView) lview
				.findViewWithTag("lblVolumeOfPart");
		TextView lblMachineShotVolume = (TextView) lview
				.findViewWithTag("lblMachineShotVolume");
		TextView lblVolumeOfFeed = (TextView) lview
				.findViewWithTag("lblVolumeOfFeed");

		if (tool_unit_index_cp == 0) {
			lblVolumeOfPart.setText("Volume of Part (cm^3)");
			lblMachineShotVolume.setText("Machine Shot Volume (cm^3)");
			lblVolumeOfFeed.setText("Volume of Feed (cm^3)");
		}

		else if (tool_unit_index_cp == 1) {
			lblVolumeOfPart.setText("Volume of Part (in^3)");
			lblMachineShotVolume.setText("Machine Shot Volume (in^3)");
			lblVolumeOfFeed.setText("Volume of Feed (in^3)");
		}

		else if (tool_unit_index_cp == 2) {
			lblVolumeOfPart.setText("Volume of Part (cm^3)");
			lblMachineShotVolume.setText("Machine Shot Volume (cm^3)");
			lblVolumeOfFeed.setText("Volume of Feed (cm^3)");
		}

		else if (tool_unit_index_cp == 3) {
			lblVolumeOfPart.setText("Volume of Part (in^3)");
			lblMachineShotVolume.setText("Machine Shot Volume (in^3)");
			lblVolumeOfFeed.setText("Volume of Feed (in^3)");
		}
	}

	private void loadContentAndCalculate() {
		LinearLayout list = (LinearLayout) findViewById(R.id.list);
		TextView title = (TextView) findViewById(R.id.title);
		title.setText("Percentage of Machine Capacity");



		this.lview = new LinearLayout(this.context);
		LinearLayout row;
		lview.setOrientation(LinearLayout.VERTICAL);

		lview.setPadding(20, 20, 20, 20);

		row = new LinearLayout(this.context);
		row.setOrientation(LinearLayout.HORIZONTAL);
		TextView lblVolumeOfPart = new TextView(this.context);
		// Labels that changeUnit rewrites get tags so it can find them. The shrinkage label has
		// none because its unit never changes.
		lblVolumeOfPart.setTag("lblVolumeOfPart");
		lblVolumeOfPart.setText("Volume of Part (cm^3)");
		setStyleLabel(lblVolumeOfPart);
		row.addView(lblVolumeOfPart);
		EditText valVolumeOfPart = new EditText(this.context);
		valVolumeOfPart.setTag("valVolumeOfPart");
		setStyleValue(valVolumeOfPart);
		row.addView(valVolumeOfPart);
		lview.addView(row);

		row = new LinearLayout(this.context);
		row.setOrientation(LinearLayout.HORIZONTAL);
		TextView lblShrinkageRate = new TextView(this.context);
		lblShrinkageRate.setText("Shrinkage Rate (%)");
		setStyleLabel(lblShrinkageRate);
		row.addView(lblShrinkageRate);
		EditText valShrinkageRate = new EditText(this.context);
		valShrinkageRate.setTag("valShrinkageRate");
		setStyleValue(valShrinkageRate);
		row.addView(valShrinkageRate);
		lview.addView(row);

		row = new LinearLayout(this.context);
		row.setOrientation(LinearLayout.HORIZONTAL);
		TextView lblMachineShotVolume = new TextView(this.context);
		lblMachineShotVolume.setTag("lblMachineShotVolume");
		lblMachineShotVolume.setText("Machine Shot Volume (cm^3)");
		setStyleLabel(lblMachineShotVolume);
		row.addView(lblMachineShotVolume);
		EditText valMachineShotVolume = new EditText(this.context);
		valMachineShotVolume.setTag("valMachineShotVolume");
		setStyleValue(valMachineShotVolume);
		row.addView(valMachineShotVolume);
		lview.addView(row);

		row = new LinearLayout(this.context);
		row.setOrientation(LinearLayout.HORIZONTAL);
		TextView lblVolumeOfFeed = new TextView(this.context);
		lblVolumeOfFeed.setTag("lblVolumeOfFeed");
		lblVolumeOfFeed.setText("Volume of Feed (cm^3)");
		setStyleLabel(lblVolumeOfFeed);
		row.addView(lblVolumeOfFeed);
		EditText valVolumeOfFeed = new EditText(this.context);
		valVolumeOfFeed.setTag("valVolumeOfFeed");
		setStyleValue(valVolumeOfFeed);
		row.addView(valVolumeOfFeed);
		lview.addView(row);

		row = new LinearLayout(this.context);
		// let add some spaces between results and input rows
		row.setOrientation(LinearLayout.HORIZONTAL);
		row.setPadding(0, 10, 0, 10);
		TextView lblMaterialConsumption = new TextView(this.context);
		lblMaterialConsumption.setTag("lblMaterialConsumption");
		lblMaterialConsumption.setText("Machine Capacity (%)");
		setStyleLabel(lblMaterialConsumption);
		row.addView(lblMaterialConsumption);
		TextView lblOutput = new TextView(this.context);
		lblOutput.setTag("lblOutput");
		lblOutput.setText("");
		setStyleLabelOutput(lblOutput);
		row.addView(lblOutput);
		lview.addView(row);

		// Starts disabled so Calculate cannot run until the watcher sees a digit in every field.
		Button btn = new Button(this.context);
		btn.setTextColor(Color.WHITE);
		btn.setEnabled(false);
		btn.setTag("calculateBtn");
		btn.setText("Calculate");
		btn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Every field holds a digit when this runs, so each parses as a number.
				Double volumeOfPart = Double.valueOf(((EditText) lview
						.findViewWithTag("valVolumeOfPart")).getText()
						.toString());
				Double shrinkageRate = Double.valueOf(((EditText) lview
						.findViewWithTag("valShrinkageRate")).getText()
						.toString());
				Double machineShotVolume = Double
						.valueOf(((EditText) lview
								.findViewWithTag("valMachineShotVolume"))
								.getText().toString());
				Double volumeOfFeed = Double
						.valueOf(((EditText) lview
								.findViewWithTag("valVolumeOfFeed")).getText()
								.toString());

				Double result = null;

				Double unit_converter = Double.valueOf(unitTable
						.get("machine_capacity_unit").get(
								Integer.toString(tool_unit_index % 4)));
				// Divides the part volume by (shrinkage fraction minus one), takes the absolute
				// value, adds the feed, and expresses the sum as a percentage of the shot volume.
				// Example: part 90 and shrinkage 10 give 90 / (0.1 - 1) = -100, whose absolute
				// value is 100; adding feed 20 makes 120; 120 * 100 / shot 200 = 60. A shrinkage
				// of 100 or a shot volume of 0 divides by zero, which yields infinite or NaN
				// doubles rather than an exception.
				result = (volumeOfFeed + Math.abs((volumeOfPart / (((shrinkageRate / 100) - 1))))) * 100 / machineShotVolume;

				// Keeps at most five decimals, rounding the last one upward. For example,
				// 33.3333333 shows as 33.33334. The sign is dropped before formatting, so a
				// negative result displays as positive.
				DecimalFormat df = new DecimalFormat("#.#####");
				df.setRoundingMode(RoundingMode.CEILING);
				((TextView) lview.findViewWithTag("lblOutput")).setText(df.format(Math.abs(result)));

			}
		});
		lview.addView(btn);
		list.addView(lview);
	}

	/**
	 * Labels take 0.4 of the row's weight against 0.6 for the value or output. The text is grey
	 * 12sp, right-aligned toward its field, with a 15px right margin.
	 */
	private void setStyleLabel(TextView textView) {
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT, 0.4f);
		textView.setTextColor(Color.GRAY);
		textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
		textView.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
		params.setMargins(0, 0, 15, 0); // l t r b
		textView.setLayoutParams(params);
	}

	/**
	 * Numeric keyboard allowing decimals and a sign. Every input gets the same watcher, which
	 * rescans all fields on each edit.
	 */
	private void setStyleValue(EditText editText) {
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT, 0.6f);
		editText.setLayoutParams(params);
		editText.setInputType(InputType.TYPE_CLASS_NUMBER
				| InputType.TYPE_NUMBER_FLAG_DECIMAL
				| InputType.TYPE_NUMBER_FLAG_SIGNED);
		editText.addTextChangedListener(new TextWatcher() {
			@Override
			public void afterTextChanged(Editable s) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// enable Calculate only when every input field is filled
				Button calculateBtn = (Button) lview
						.findViewWithTag("calculateBtn");
				// Counts input fields that sit directly under lview or one level down inside a
				// row. Here all four sit inside rows; the output is a plain TextView, so it is not
				// counted.
				int count_child = 0;
				for (int i = 0; i < lview.getChildCount(); i++) {
					if (lview.getChildAt(i) instanceof EditText) {
						count_child++;
					} else if (lview.getChildAt(i) instanceof LinearLayout) {
						LinearLayout linearLayout = (LinearLayout) lview
								.getChildAt(i);
						for (int y = 0; y < linearLayout.getChildCount(); y++) {
							if (linearLayout.getChildAt(y) instanceof EditText) {
								count_child++;
							}
						}
					}
				}
				// Counts the same fields whose text contains at least one digit, so a lone "-" or
				// "." does not count. Example: with three of four fields filled, the counts are 4
				// against 3 and the button stays disabled.
				int count_value = 0;
				for (int j = 0; j < lview.getChildCount(); j++) {
					if (lview.getChildAt(j) instanceof EditText) {
						if (((EditText) lview.getChildAt(j)).getText()
								.toString().matches(".*\\d.*")) {
							count_value++;
						}
					} else if (lview.getChildAt(j) instanceof LinearLayout) {
						LinearLayout linearLayout = (LinearLayout) lview
								.getChildAt(j);
						for (int i = 0; i < linearLayout.getChildCount(); i++) {
							if (linearLayout.getChildAt(i) instanceof EditText) {
								if (((EditText) linearLayout.getChildAt(i))
										.getText().toString().matches(".*\\d.*")) {
									count_value++;
								}
							}
						}
					}
				}

				// Enabled only when the number of fields holding a digit equals the number of fields.
				if (count_child == count_value) {
					calculateBtn.setTextColor(Color.DKGRAY);
					calculateBtn.setEnabled(true);
				} else {
					calculateBtn.setTextColor(Color.WHITE);
					calculateBtn.setEnabled(false);
				}

			}
		});

	}

	/**
	 * Output style: takes the 0.6 value column, with dark grey 15sp text and 5px top and bottom
	 * margins.
	 */
	private void setStyleLabelOutput(TextView textView) {
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT, 0.6f);
		params.setMargins(0, 5, 0, 5); // l t r b
		textView.setTextColor(Color.DKGRAY);
		textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
		textView.setLayoutParams(params);
	}

}
