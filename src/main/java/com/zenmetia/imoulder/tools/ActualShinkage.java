/*
 * Shows a shrinkage calculator screen inside a tab group. It builds a form in code with four
 * numeric inputs, two result rows and a Calculate button. It then computes the actual shrinkage
 * percentage and checks whether the part dimension lies within the drawing dimension plus or minus
 * the tolerance. Views are found later by their string tags, so the tags set in
 * loadContentAndCalculate must match those read by changeUnit, the text watcher and the click
 * handler. A text watcher on every input enables Calculate, and the grandparent's header buttons
 * are rebound on each resume to go back or to flip the unit labels between mm and in.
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

public class ActualShinkage extends Activity {

	/**
	 * The activity itself, kept as the Context for every view built in code.
	 */
	Context c;
	/**
	 * Root of the built form. changeUnit, the text watcher and the Calculate handler all search it
	 * by tag, so loadContentAndCalculate must set it before any of them run.
	 */
	protected LinearLayout lview;
	/**
	 * Click counter whose parity picks the unit: even is mm and odd is in. It starts at 0, so the
	 * screen opens in mm.
	 */
	protected int tool_unit_index = 0;
	private HashMap<String, HashMap<String, String>> unitTable;

	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        c = this;
        setContentView(R.layout.toolintent);
        unitTable = new HashMap<>();
        unitTable.put("actual_shrinkage_unit", new HashMap<String, String>(){{
            put("0", "1");
            put("1", "1");
        }});
        // The form is built once here, and onResume only touches the header, so coming back to
        // this screen keeps the typed values.
        loadContentAndCalculate();
    }

    protected void onResume() {
        super.onResume();
        // The header views belong to the grandparent activity, so the lookups go through it. The
        // two getParent calls and this cast require that nesting.
        MainActivity tabs = (MainActivity) this.getParent().getParent();

        //show and set header
        LinearLayout header = (LinearLayout) tabs.findViewById(R.id.header);
        header.setVisibility(View.VISIBLE);

        TextView headerTextView = (TextView) tabs.findViewById(R.id.textView1);
        // Empties the shared header text; this screen's own title is set inside its content layout
        // instead.
        headerTextView.setText("");

        //code below is for the "Tools Menu" button
        final Button btnGoBack = (Button) tabs.findViewById(R.id.button1);
        // Listeners are replaced on every resume, so the shared header buttons act on this
        // activity whenever it returns to the front.
        btnGoBack.setOnClickListener(new Button.OnClickListener() {
            public void onClick(View v) {
                 InputMethodManager imm =
                        (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

                // getCurrentFocus is null when no view has focus, and hiding the keyboard needs
                // the window token of the focused view.
                if (getCurrentFocus() != null) {
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
                }
                // Back is handled by the parent tab group rather than by this activity's own
                // onBackPressed.
                TabGroupActivity tga = (TabGroupActivity) getParent();
                tga.onBackPressed();
            }
        });
        btnGoBack.setText("Tools Menu");
        btnGoBack.setVisibility(View.VISIBLE);

        //code below is for the "Change Unit" button
        final Button btnChangeUnit = (Button) tabs.findViewById(R.id.button2);
        btnChangeUnit.setOnClickListener(new Button.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeUnit(v);
            }
        });
        btnChangeUnit.setText("Change Unit");
        btnChangeUnit.setVisibility(View.VISIBLE);
    }

    /**
     * Continuously switch between Metric and Imperial Unit
     */
    private void changeUnit(View view) {
        // Pre-increment, then parity: from 0 the first click gives 1 (inches) and the second gives
        // 2 % 2 = 0 (mm). Only the labels change and typed values are not converted. The formula
        // has no unit factor, so results stay valid as long as all four inputs share one unit. The
        // old results are cleared first because they were shown under the previous labels.
        int unit_index = ++tool_unit_index % 2;

        ((TextView)lview.findViewWithTag("lblOutput1")).setText("");
        ((TextView)lview.findViewWithTag("lblOutput2")).setText("");

        TextView _lblDrawingDimension = (TextView)lview.findViewWithTag("lblDrawingDimension");
        TextView _lblPartDimension = (TextView)lview.findViewWithTag("lblPartDimension");
        TextView _lblMold = (TextView)lview.findViewWithTag("lblMouldDimension");
        TextView _lblTolerance = (TextView)lview.findViewWithTag("lblTolerance");


        if (unit_index == 0) {
            _lblDrawingDimension.setText("Drawing Dimension (mm)");
            _lblPartDimension.setText("Part Dimension (mm)");
            _lblMold.setText("Mould Dimension (mm)");
            _lblTolerance.setText("Tolerance (mm)");
        } else if (unit_index == 1) {
            _lblDrawingDimension.setText("Drawing Dimension (in)");
            _lblPartDimension.setText("Part Dimension (in)");
            _lblMold.setText("Mould Dimension (in)");
            _lblTolerance.setText("Tolerance (in)");
        }

    }

	    private void loadContentAndCalculate() {
		// The built views go into the list container of the toolintent layout, below its title.
		LinearLayout c_list = (LinearLayout)findViewById(R.id.list);
		TextView title = (TextView)findViewById(R.id.title);
		title.setText("Actual Shrinkage");

        lview = new LinearLayout(c);
        lview.setOrientation(LinearLayout.VERTICAL);
        lview.setPadding(10,10,10,10);

        //drawing dimension
        LinearLayout hh1 = new LinearLayout(c);
        // Each input row pairs a label with an input. changeUnit rewrites the label tag, and the
        // Calculate handler parses the value tag.
        hh1.setOrientation(LinearLayout.HORIZONTAL);
        TextView ll1 = new TextView(c);
        ll1.setTag("lblDrawingDimension");
        ll1.setText("Drawing Dimension (mm)");
        setStyleLabel(ll1);
        hh1.addView(ll1);

        EditText vv1 = new EditText(c);
        vv1.setTag("valDrawingDimension");
        setStyleValue(vv1);
        hh1.addView(vv1);
        lview.addView(hh1);

        //part dimension
        LinearLayout hh2 = new LinearLayout(c);
        hh2.setOrientation(LinearLayout.HORIZONTAL);
        TextView ll2 = new TextView(c);
        ll2.setTag("lblPartDimension");
        ll2.setText("Part Dimension (mm)");
        setStyleLabel(ll2);
        hh2.addView(ll2);

        EditText vv2 = new EditText(c);
        vv2.setTag("valPartDimension");
        setStyleValue(vv2);
        hh2.addView(vv2);
        lview.addView(hh2);

        //MouldPart dimension
        LinearLayout hh3 = new LinearLayout(c);
        hh3.setOrientation(LinearLayout.HORIZONTAL);
        TextView ll3 = new TextView(c);
        ll3.setTag("lblMouldDimension");
        ll3.setText("Mould Dimension (mm)");
        setStyleLabel(ll3);
        hh3.addView(ll3);

        EditText vv3 = new EditText(c);
        vv3.setTag("valMouldDimension");
        setStyleValue(vv3);
        hh3.addView(vv3);
        lview.addView(hh3);

        //tolerance
        LinearLayout hh4 = new LinearLayout(c);
        hh4.setOrientation(LinearLayout.HORIZONTAL);
        TextView ll4 = new TextView(c);
        ll4.setTag("lblTolerance");
        ll4.setText("Tolerance (mm)");
        setStyleLabel(ll4);
        hh4.addView(ll4);

        EditText vv4 = new EditText(c);
        vv4.setTag("valTolerance");
        setStyleValue(vv4);
        hh4.addView(vv4);
        lview.addView(hh4);

        //ActualShrinkage
        LinearLayout qq1 = new LinearLayout(c);
        qq1.setOrientation(LinearLayout.HORIZONTAL);
        qq1.setPadding(0,10,0,5);

            TextView lbl1 = new TextView(c);
            lbl1.setText("Actual Shrinkage (%)");
            setStyleLabel(lbl1);
            qq1.addView(lbl1);

            TextView val1 = new TextView(c);
            // Outputs are TextViews rather than EditTexts, so the input-counting watcher ignores
            // them.
            val1.setTag("lblOutput1");
            val1.setText("");
            setStyleLabelOutput(val1);
            qq1.addView(val1);

        lview.addView(qq1);

        //Acceptable
        LinearLayout qq2 = new LinearLayout(c);
        qq2.setOrientation(LinearLayout.HORIZONTAL);
        qq2.setPadding(0,0,0,10);

            TextView lbl2 = new TextView(c);
            lbl2.setText("Acceptable");
            setStyleLabel(lbl2);
            qq2.addView(lbl2);

            TextView val2 = new TextView(c);
            val2.setTag("lblOutput2");
            val2.setText("");
            setStyleLabelOutput(val2);
            qq2.addView(val2);

        lview.addView(qq2);

		// The button starts disabled. The watcher in setStyleValue is the only code that enables
		// it, and it finds the button through this tag.
		Button b3 = new Button(c);
		b3.setTextColor(Color.WHITE);
		b3.setEnabled(false);
		b3.setTag("calculateBtn");
		b3.setText("Calculate");
		b3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The button is enabled only when every field holds a digit, so each of
                // these strings is a number when parsed here.
                double drawingDimension =  Double.valueOf(  ((EditText)lview.findViewWithTag("valDrawingDimension")).getText().toString());
                double partDimension = Double.valueOf( ((EditText)lview.findViewWithTag("valPartDimension")).getText().toString());
                double mouldDimension = Double.valueOf( ((EditText)lview.findViewWithTag("valMouldDimension")).getText().toString());
                double tolerance = Double.valueOf( ((EditText)lview.findViewWithTag("valTolerance")).getText().toString());

                String _unit = unitTable.get("actual_shrinkage_unit").get(Integer.toString(tool_unit_index % 2));

                // Shrinkage is measured relative to the mould: mould 102 and part 100 give (2 ×
                // 100) / 102 = 1.960784..., shown as 1.96079. A part larger than the mould gives a
                // negative percentage. A mould of 0 gives infinity or NaN in double arithmetic
                // rather than an exception.
                double shrinkage = ((mouldDimension - partDimension) * 100) / mouldDimension;
                String acceptable = "No";
                double t_max = drawingDimension + tolerance;
                double t_min = drawingDimension - tolerance;
                // An inclusive band around the drawing dimension: drawing 50 and tolerance 0.1
                // accept parts from 49.9 to 50.1, so 50.05 is Yes and 50.2 is No. A negative
                // tolerance puts t_min above t_max, so every part is No.
                if (partDimension >= t_min && partDimension <= t_max) {
                    acceptable = "Yes";
                }

                DecimalFormat df = new DecimalFormat("#.#####");
                // CEILING rounds toward positive infinity at the fifth decimal, so 1.234561 shows
                // as 1.23457 and -1.234567 shows as -1.23456. The # pattern drops trailing zeros.
                df.setRoundingMode(RoundingMode.CEILING);

                //shrinkage value
                ((TextView) lview.findViewWithTag("lblOutput1")).setText(df.format(shrinkage));
                ((TextView) lview.findViewWithTag("lblOutput2")).setText(acceptable);


            }
        });

        //add the Calculate button
        lview.addView(b3);

		for (int i = 0; i < lview.getChildCount(); ++i) {
			if(lview.getChildAt(i) instanceof EditText) {
				EditText e = ((EditText)lview.getChildAt(i));
				e.setTextColor(Color.DKGRAY);

			}
		}
		// Attached last, after every row and the button are already in lview.
		c_list.addView(lview);
	}

    /**
     * Method used to setup the styling of the input labels
     * @param lbl
     */
    private void setStyleLabel(TextView lbl) {
        // The 0.4 weight here and the 0.6 in the value and output styles split each row 40/60. The
        // right margin separates the label from its value.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT, 0.4f);
        lbl.setTextColor(Color.GRAY);
        lbl.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        lbl.setGravity(Gravity.RIGHT|Gravity.CENTER_VERTICAL);
        lp.setMargins(0, 0, 15, 0);
        lbl.setLayoutParams(lp);
    }

    //lblOutput1
    private void setStyleLabelOutput(TextView lbl) {
        // Output text is larger and darker than the labels. The vertical margins give the result
        // rows extra spacing.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT, 0.6f);
        lp.setMargins(0, 5, 0, 5);
        lbl.setTextColor(Color.DKGRAY);
        lbl.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        lbl.setLayoutParams(lp);
    }

    private void setStyleValue(EditText vv) {
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT, 0.6f);
        vv.setLayoutParams(lp);
        // Allows a minus sign and a decimal point, so negative and fractional values can be typed.
        vv.setInputType(InputType.TYPE_CLASS_NUMBER|InputType.TYPE_NUMBER_FLAG_SIGNED|InputType.TYPE_NUMBER_FLAG_DECIMAL);
        // One watcher is added per input, and each one recounts all inputs, so after any edit the
        // button state reflects the whole form. This runs before the Calculate button exists. The
        // watcher looks the button up only when text changes, and by then loadContentAndCalculate
        // has added it to lview.
        vv.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs on every edit of any input. It counts every EditText directly in lview or
                // one row level down, then counts how many of them hold a digit, and enables
                // Calculate only when the two counts match. With four inputs, clearing any one
                // disables the button again.
                Button btn = (Button)lview.findViewWithTag("calculateBtn");
                int lblvCount = 0;

                int i = 0;
                while (i < lview.getChildCount()) {
                    if (lview.getChildAt(i) instanceof EditText) {
                        ++lblvCount;
                    } else if (lview.getChildAt(i) instanceof LinearLayout) {
                        LinearLayout hr = ((LinearLayout)lview.getChildAt(i));
                        for (int j = 0; j < hr.getChildCount(); ++j) {
                            if (hr.getChildAt(j) instanceof EditText) {
                                ++lblvCount;
                            }
                        }
                    }
                    ++i;
                }

                int valCount = 0;
                i = 0;
                while (i < lview.getChildCount()) {
                    if (lview.getChildAt(i) instanceof EditText) {
                        EditText e = ((EditText)lview.getChildAt(i));
                        if (e.getText().toString().matches(".*\\d.*")) {
                            ++valCount;
                        }
                    } else if (lview.getChildAt(i) instanceof LinearLayout) {
                        LinearLayout hr = ((LinearLayout)lview.getChildAt(i));
                        for (int j = 0; j < hr.getChildCount(); ++j) {
                            if (hr.getChildAt(j) instanceof EditText) {
                                EditText e = ((EditText)hr.getChildAt(j));
                                // A field counts when its text contains at least one digit, so a
                                // lone "-" or "." keeps the button disabled.
                                if (e.getText().toString().matches(".*\\d.*")) {
                                    ++valCount;
                                }
                            }
                        }
                    }
                    ++i;
                }

                // Enabled text is dark gray and disabled text is white, matching the white the
                // button starts with.
                if (lblvCount == valCount) {
                    btn.setTextColor(Color.DKGRAY);
                    btn.setEnabled(true);
                } else {
                    btn.setTextColor(Color.WHITE);
                    btn.setEnabled(false);
                }
            }
            @Override
            public void afterTextChanged(Editable s) {}
        });
    }

}
