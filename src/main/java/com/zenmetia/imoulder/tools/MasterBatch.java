/*
 * Builds a masterbatch weight calculator screen in code and hosts it inside a nested tab activity.
 * loadContentAndCalculate adds two numeric inputs, two output rows and a Calculate button that
 * stays disabled until both inputs contain a digit. A click takes the masterbatch percentage of
 * the polymer weight and shows it in the polymer's unit, and also scaled by a factor from
 * unitTable into the smaller unit. changeUnit toggles the labels between metric and imperial, and
 * the same index picks the factor, so the labels and the calculation stay in step. onResume points
 * the parent header's back and unit buttons at this screen.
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

public class MasterBatch extends Activity {

	/**
	 * Root column that the watchers, the click handler and changeUnit search by tag. It is set in
	 * loadContentAndCalculate before any of them can run.
	 */
	protected LinearLayout lview;
	Context context;

	/**
	 * Keyed by tool_unit_index modulo 2, matching the labels: index 0 pairs kg with g (factor
	 * 1000) and index 1 pairs lb with oz (factor 16).
	 */
	private HashMap<String, HashMap<String, String>> unitTable;

	/**
	 * Counts taps on the unit button. Only its parity is used: even gives kg/g labels and odd
	 * gives lb/oz.
	 */
	protected int tool_unit_index = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		this.context = this;
		setContentView(R.layout.toolintent);

		unitTable = new HashMap<String, HashMap<String, String>>();
		// factor from the polymer weight unit to the first output unit
		unitTable.put("master_batch_unit",
				new HashMap<String, String>() {
					{
						put("0", "1000");
						put("1", "16");
					}
				});

		loadContentAndCalculate();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The header belongs to the grandparent activity, so these casts require MainActivity
		// above a TabGroupActivity.
		MainActivity parent = (MainActivity) getParent().getParent();
		((LinearLayout) parent.findViewById(R.id.header))
				.setVisibility(View.VISIBLE);
		((TextView) parent.findViewById(R.id.textView1)).setText("");

		Button tool_btn_back = (Button) parent.findViewById(R.id.button1);
		// setOnClickListener replaces any listener another screen left on these shared header
		// buttons, so rewiring on every resume ties them to this screen.
		tool_btn_back.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				InputMethodManager imm = (InputMethodManager) MasterBatch.this
						.getSystemService(Context.INPUT_METHOD_SERVICE);
				// Hides the soft keyboard only when a view has focus, because its window token is
				// needed.
				if (MasterBatch.this.getCurrentFocus() != null) {
					imm.hideSoftInputFromWindow(MasterBatch.this
							.getCurrentFocus().getWindowToken(), 0);
				}
				TabGroupActivity parentActivity = (TabGroupActivity) MasterBatch.this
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
		// The first tap makes the index 1, which switches the labels to lb/oz; the next tap
		// returns them to kg/g.
		int tool_unit_index_cp = tool_unit_index % 2;

		((TextView) lview.findViewWithTag("lblOutput")).setText("");

		// The output above is cleared so a figure computed under the old unit is not left beside
		// the new labels. The entered values keep their numbers.
		TextView lblPolymerWeight = (TextView) lview
				.findViewWithTag("lblPolymerWeight");
		TextView lblWeight = (TextView) lview.findViewWithTag("lblWeight");
		TextView lblWeight1 = (TextView) lview.findViewWithTag("lblWeight1");

		if (tool_unit_index_cp == 0) {
			lblPolymerWeight.setText("Polymer weight (kg)");
			lblWeight.setText("Masterbatch Weight (g)");
			lblWeight1.setText("Masterbatch Weight (kg)");
		}

		else if (tool_unit_index_cp == 1) {
			lblPolymerWeight.setText("Polymer weight (lb)");
			lblWeight.setText("Masterbatch Weight (oz)");
			lblWeight1.setText("Masterbatch Weight (lb)");
		}
	}

	private void loadContentAndCalculate() {
		LinearLayout list = (LinearLayout) findViewById(R.id.list);
		TextView title = (TextView) findViewById(R.id.title);
		title.setText("Masterbatch Weight");

		this.lview = new LinearLayout(this.context);
		LinearLayout row;
		lview.setOrientation(LinearLayout.VERTICAL);

		lview.setPadding(10, 20, 20, 20);

		
		row = new LinearLayout(this.context);
		row.setOrientation(LinearLayout.HORIZONTAL);
		// The percentage label has no tag because changeUnit never rewrites it.
		TextView lblMasterBatch = new TextView(this.context);
		lblMasterBatch.setText("Masterbatch (%)");
		setStyleLabel(lblMasterBatch);
		row.addView(lblMasterBatch);
		EditText valMasterBatch = new EditText(this.context);
		valMasterBatch.setTag("valMasterBatch");
		setStyleValue(valMasterBatch);
		row.addView(valMasterBatch);
		lview.addView(row);

		row = new LinearLayout(this.context);
		row.setOrientation(LinearLayout.HORIZONTAL);
		TextView lblPolymerWeight = new TextView(this.context);
		lblPolymerWeight.setTag("lblPolymerWeight");
		lblPolymerWeight.setText("Polymer weight (kg)");
		setStyleLabel(lblPolymerWeight);
		row.addView(lblPolymerWeight);
		EditText valPolymerWeight = new EditText(this.context);
		valPolymerWeight.setTag("valPolymerWeight");
		setStyleValue(valPolymerWeight);
		row.addView(valPolymerWeight);
		lview.addView(row);

		row = new LinearLayout(this.context);
		row.setOrientation(LinearLayout.HORIZONTAL);
		// This first output row shows the result in the smaller unit (g or oz). The next row shows
		// it in the polymer's own unit.
		TextView lblWeight = new TextView(this.context);
		lblWeight.setText("Masterbatch Weight (g)");
		lblWeight.setTag("lblWeight");
		setStyleLabel(lblWeight);
		row.addView(lblWeight);
		TextView lblOutput = new TextView(this.context);
		lblOutput.setTag("lblOutput");
		lblOutput.setText("");
		setStyleLabelOutput(lblOutput);
		row.addView(lblOutput);
		lview.addView(row);

		row = new LinearLayout(this.context);
		// let add some spaces between results and input rows
		row.setOrientation(LinearLayout.HORIZONTAL);
		row.setPadding(0, 10, 0, 10);
		TextView lblWeight1 = new TextView(this.context);
		lblWeight1.setText("Masterbatch Weight (kg)");
		lblWeight1.setTag("lblWeight1");
		setStyleLabel(lblWeight1);
		row.addView(lblWeight1);
		TextView lblOutput1 = new TextView(this.context);
		lblOutput1.setTag("lblOutput1");
		lblOutput1.setText("");
		setStyleLabelOutput(lblOutput1);
		row.addView(lblOutput1);
		lview.addView(row);

		// Disabled until every input holds a digit; the watcher added in setStyleValue toggles it.
		Button btn = new Button(this.context);
		btn.setTextColor(Color.WHITE);
		btn.setEnabled(false);
		btn.setTag("calculateBtn");
		btn.setText("Calculate");
		btn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Both fields hold a digit here, so each parses as a number.
				Double masterBatch = Double.valueOf(((EditText) lview
						.findViewWithTag("valMasterBatch")).getText()
						.toString());
				Double polymerWeight = Double.valueOf(((EditText) lview
						.findViewWithTag("valPolymerWeight")).getText()
						.toString());

				String result1 = null;
				String result2 = null;

				// Uses the same parity as changeUnit, so the factor always matches the labels on
				// screen.
				String unit_converter = unitTable.get("master_batch_unit")
						.get(Integer.toString(tool_unit_index % 2));

				// Example: 5% of 20 kg gives result2 = 20 * 5 / 100 = 1 (kg) and result1 = 1 *
				// 1000 = 1000 (g). In imperial, 5% of 20 lb gives 1 lb and 1 * 16 = 16 oz. Both
				// results are kept as strings and parsed back before formatting.
				result2 = String.valueOf(polymerWeight * masterBatch / 100);
				result1 = String.valueOf(Double.valueOf(result2)
						* Double.valueOf(unit_converter));

				// Keeps at most five decimals, rounding toward positive infinity. For example,
				// 0.1234561 shows as 0.12346, while -0.1234561 shows as -0.12345; negative results
				// keep their sign.
				DecimalFormat df = new DecimalFormat("#.#####");
				df.setRoundingMode(RoundingMode.CEILING);
				((TextView) lview.findViewWithTag("lblOutput")).setText(df.format(Double.valueOf(result1)));
				((TextView) lview.findViewWithTag("lblOutput1")).setText(df.format(Double.valueOf(result2)));

			}
		});
		lview.addView(btn);
		for (int i = 0; i < lview.getChildCount(); i++) {
			if (lview.getChildAt(i) instanceof EditText) {
				EditText editText = (EditText) lview.getChildAt(i);
				editText.setTextColor(Color.DKGRAY);
			}
		}

		list.addView(lview);
	}

	/**
	 * Labels use the same 0.4 share against the 0.6 field or output column. The text is grey 12sp,
	 * right-aligned toward its field.
	 */
	private void setStyleLabel(TextView textView) {
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT, 0.4f);
		textView.setTextColor(Color.GRAY);
		textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
		textView.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
		params.setMargins(0, 0, 15, 0); // l t r b
		textView.setLayoutParams(params);
	}

	/**
	 * Numeric keyboard with decimals and a sign. Each field's watcher rescans all inputs on every
	 * edit.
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
				// Counts EditTexts directly under lview or one level down in a row. Here that is
				// just the two inputs, because the outputs are plain TextViews.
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
				// Counts those fields whose text contains a digit. For example, "5" plus an empty
				// field gives 2 against 1, so the button stays disabled.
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
	 * Output style: takes the 0.6 column, with dark grey 15sp text and 5px top and bottom margins.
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
