/*
 * Builds a form in code that takes seven moulding inputs and, when asked, computes production
 * quantity and material, scrap and parts weights. onCreate fills the unit factor table and then
 * loadContentAndCalculate builds the rows into lview, where each input or output is later found by
 * its tag. A text watcher on every input enables Calculate only when each input holds a digit; the
 * click handler parses the inputs, computes in volume terms, and then multiplies by a unit factor
 * times specific gravity. tool_unit_index is shared state: changeUnit advances it and relabels the
 * fields, and the click handler reads the same index to pick the factor. onResume wires the host's
 * header buttons to go back and to switch units.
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

public class MaterialConsumption extends Activity {
	
	/**
	 * Set to this activity in onCreate and used as the Context for every view built in code.
	 */
	Context context;
	/**
	 * Root of the built form, holding one horizontal row per input or output plus the Calculate
	 * button; every tag lookup runs against it, so each tag must stay unique within it.
	 */
	protected LinearLayout lview;
	/**
	 * Grows by one on each unit change and only its parity is used: 0 selects the cm^3/kg labels
	 * and 1 the in^3/lb labels, both in changeUnit and in the factor lookup.
	 */
	protected int tool_unit_index = 0;
	 /**
	  * Maps a tool id to a map from unit index, held as a string, to a conversion factor, also
	  * held as a string.
	  */
	 private HashMap<String, HashMap<String, String>> unitTable;

	@Override
	  public void onCreate(Bundle savedInstanceState)
	  {
	    super.onCreate(savedInstanceState);
	    context = this;
	    setContentView(R.layout.toolintent);
	    
	    unitTable = new HashMap<String, HashMap<String, String>>();

	    String t_id = "material_consumption";
	    
	    // Key "0" pairs with the metric labels and "1" with the imperial ones; the click handler
	    // parses the chosen value and multiplies it by the specific gravity.
	    unitTable.put(t_id, new HashMap<String, String>(){{
	      put("0", "0.001");
	      put("1", "0.036127292153");
	    }});
	    
	    // Must run after setContentView, since it looks up R.id.list and R.id.title in that
	    // layout, and after the table is filled.
	    loadContentAndCalculate();
	  }

	  @Override
	  protected void onResume() {
	    super.onResume();

	    // Reaches two levels up the activity chain, so this activity must run inside a
	    // TabGroupActivity that is itself hosted by MainActivity; any other host makes the cast
	    // fail.
	    MainActivity pa = (MainActivity) getParent().getParent();

	    //Switch on Tools Menu button
	    Button myButton = (Button) pa.findViewById(R.id.button1);
	    LinearLayout header = (LinearLayout) pa.findViewById(R.id.header);
	    header.setVisibility(View.VISIBLE);

	    TextView headerTitle = (TextView) pa.findViewById(R.id.textView1);
	    headerTitle.setText("");
	    
	    // These listeners are set again on every resume, replacing whatever another screen put on
	    // the same shared header buttons.
	    myButton.setOnClickListener(new View.OnClickListener() {
	      public void onClick(View v) {

	        InputMethodManager imm = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);

	        // The keyboard is hidden only when a view has focus, because the window token comes
	        // from that view; the tab group then handles the back navigation.
	        if(getCurrentFocus()!=null)
	          imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);

	        ((TabGroupActivity) MaterialConsumption.this.getParent()).onBackPressed();
	      }
	    });

	    myButton.setText("Tools Menu");
	    myButton.setVisibility(View.VISIBLE);      

	    //Switch on and show the unit settings "change unit" button.
	    Button unitChangeButton = (Button) pa.findViewById(R.id.button2);
	    unitChangeButton.setOnClickListener(new View.OnClickListener() {
	      public void onClick(View v) {
	        changeUnit(v);
	      }
	    });
	    unitChangeButton.setText("Change Unit");
	    unitChangeButton.setVisibility(View.VISIBLE);
	  }
	  
	  /**
	   * Cycles between the two unit systems. Outputs are cleared so no figure stays shown under a
	   * unit label it was not computed for, while inputs keep their text, so the next Calculate
	   * applies the new factor to the same numbers. Example: index 0 becomes 1, 1 % 2 = 1, so the
	   * in^3/lb labels are set; the next press makes it 2 and back to metric.
	   */
	  private void changeUnit(View v) {
		  this.tool_unit_index++;
		  int unit_index = this.tool_unit_index % 2;
		  
		  ((TextView) lview.findViewWithTag("valProductionQuantity")).setText("");
		  ((TextView) lview.findViewWithTag("valShotWeight")).setText("");
		  ((TextView) lview.findViewWithTag("valScrapAvailable")).setText("");
		  ((TextView) lview.findViewWithTag("valScrapAllowed")).setText("");
		  ((TextView) lview.findViewWithTag("valTotalMaterial")).setText("");
		  ((TextView) lview.findViewWithTag("valTotalParts")).setText("");
		  ((TextView) lview.findViewWithTag("valScrapWaste")).setText("");

		  // Only labels that carry a unit have tags, so only these eight change; labels such as
		  // Quantity Required have no tag.
		  TextView lblVolumeOfCavity =  (TextView) lview.findViewWithTag("lblVolumeOfCavity");
		  TextView lblVolumeOfFeed =  (TextView) lview.findViewWithTag("lblVolumeOfFeed");
		  TextView lblShotWeight =  (TextView) lview.findViewWithTag("lblShotWeight");
		  TextView lblScrapAvailable =  (TextView) lview.findViewWithTag("lblScrapAvailable");
		  TextView lblScrapAllowed =  (TextView) lview.findViewWithTag("lblScrapAllowed");
		  TextView lblTotalMaterial =  (TextView) lview.findViewWithTag("lblTotalMaterial");
		  TextView lblTotalParts =  (TextView) lview.findViewWithTag("lblTotalParts");
		  TextView lblScrapWaste =  (TextView) lview.findViewWithTag("lblScrapWaste");

		  if(unit_index == 0) {
		    lblVolumeOfCavity.setText("Volume of Cavity (cm^3)");
		    lblVolumeOfFeed.setText("Volume of Feed (cm^3)");
		    lblShotWeight.setText("Shot Weight (kg)");
		    lblScrapAvailable.setText("Scrap Available (kg)");
		    lblScrapAllowed.setText("Scrap Allowed (kg)");
		    lblTotalMaterial.setText("Total Material (kg)");
		    lblTotalParts.setText("Total Parts (kg)");
		    lblScrapWaste.setText("Scrap Waste (kg)");
		    
		  } else if(unit_index == 1) {
		    lblVolumeOfCavity.setText("Volume of Cavity (in^3)");
		    lblVolumeOfFeed.setText("Volume of Feed (in^3)");
		    lblShotWeight.setText("Shot Weight (lb)");
		    lblScrapAvailable.setText("Scrap Available (lb)");
		    lblScrapAllowed.setText("Scrap Allowed (lb)");
		    lblTotalMaterial.setText("Total Material (lb)");
		    lblTotalParts.setText("Total Parts (lb)");
		    lblScrapWaste.setText("Scrap Waste (lb)");
		  }
	  }

	  /**
	   * Builds the whole form and appends it to the R.id.list container; nothing is computed here,
	   * since all calculation happens in the Calculate button's handler.
	   */
	  public void loadContentAndCalculate() {

	    //Create List
	    LinearLayout llayout = (LinearLayout)findViewById(R.id.list);

	    //Load Headers and Such
	    TextView menuTitle = (TextView)findViewById(R.id.title);
	    menuTitle.setText("Material Consumption");

	    //create the linear layout for the form
	    lview = new LinearLayout(context);
	    lview.setOrientation(LinearLayout.VERTICAL);
	    lview.setPadding(20, 20, 20, 20);

	    //Add row. First label, and next edit text
	    LinearLayout row = new LinearLayout(context);
	    row.setOrientation(LinearLayout.HORIZONTAL);

	    //input: Text box
	    TextView editLabel = new TextView(context);
	    editLabel.setText("Quantity Required");
	    setStyleLabel(editLabel);
	    row.addView(editLabel);

	    // setStyleValue also attaches the watcher that gates the Calculate button, so every input
	    // re-checks the button on each edit.
	    EditText editBox = new EditText(context);
	    editBox.setTag("valQuantityRequired");
	    setStyleValue(editBox);
	    row.addView(editBox);
	    lview.addView(row);
	    
	    row = new LinearLayout(context);
	    row.setOrientation(LinearLayout.HORIZONTAL);
	    editLabel = new TextView(context);
	    editLabel.setTag("lblVolumeOfCavity");
	    editLabel.setText("Volume of Cavity (cm^3)");
	    setStyleLabel(editLabel);
	    row.addView(editLabel);

	    editBox = new EditText(context);
	    editBox.setTag("valVolumeOfCavity");
	    setStyleValue(editBox);
	    row.addView(editBox);
	    lview.addView(row);
	    
	    row = new LinearLayout(context);
	    row.setOrientation(LinearLayout.HORIZONTAL);
	    editLabel = new TextView(context);
	    editLabel.setText("Number of Cavities");
	    setStyleLabel(editLabel);
	    row.addView(editLabel);

	    editBox = new EditText(context);
	    editBox.setTag("vallNumberOfCavities");
	    setStyleValue(editBox);
	    row.addView(editBox);
	    lview.addView(row);
	    
	    row = new LinearLayout(context);
	    row.setOrientation(LinearLayout.HORIZONTAL);
	    editLabel = new TextView(context);
	    editLabel.setTag("lblVolumeOfFeed");
	    editLabel.setText("Volume of Feed (cm^3)");
	    setStyleLabel(editLabel);
	    row.addView(editLabel);

	    editBox = new EditText(context);
	    editBox.setTag("valVolumeOfFeed");
	    setStyleValue(editBox);
	    row.addView(editBox);
	    lview.addView(row);
	    
	    row = new LinearLayout(context);
	    row.setOrientation(LinearLayout.HORIZONTAL);
	    editLabel = new TextView(context);
	    editLabel.setText("Specific Gravity");
	    setStyleLabel(editLabel);
	    row.addView(editLabel);

	    editBox = new EditText(context);
	    editBox.setTag("valSpecialGravity");
	    setStyleValue(editBox);
	    row.addView(editBox);
	    lview.addView(row);
	    
	    row = new LinearLayout(context);
	    row.setOrientation(LinearLayout.HORIZONTAL);
	    editLabel = new TextView(context);
	    editLabel.setText("Defect Rate (%)");
	    setStyleLabel(editLabel);
	    row.addView(editLabel);

	    editBox = new EditText(context);
	    editBox.setTag("valDefectRate");
	    setStyleValue(editBox);
	    row.addView(editBox);
	    lview.addView(row);
	    
	    row = new LinearLayout(context);
	    row.setOrientation(LinearLayout.HORIZONTAL);
	    editLabel = new TextView(context);
	    editLabel.setText("Recycle Rate (%)");
	    setStyleLabel(editLabel);
	    row.addView(editLabel);

	    editBox = new EditText(context);
	    editBox.setTag("valRecyckeRate");
	    setStyleValue(editBox);
	    row.addView(editBox);

	    lview.addView(row);
	    
	    
	    // Output

   		row = new LinearLayout(context);
   		row.setOrientation(LinearLayout.HORIZONTAL);
   		row.setPadding(0, 10, 0, 0);
   		TextView editLabel2 = new TextView(context);
   		editLabel2.setText("Production Qantity");
   		setStyleLabel(editLabel2);
   		row.addView(editLabel2);

   		TextView editLabel3 = new TextView(context);
   		editLabel3.setTag("valProductionQuantity");
   		editLabel3.setText("");
   		setStyleLabelOutput(editLabel3);
   		row.addView(editLabel3);
   		lview.addView(row);

   		row = new LinearLayout(context);
   		row.setOrientation(LinearLayout.HORIZONTAL);
   		row.setPadding(0, 5, 0, 5);
   		editLabel2 = new TextView(context);
   		editLabel2.setTag("lblShotWeight");
   		editLabel2.setText("Shot Weight (kg)");
   		setStyleLabel(editLabel2);
   		row.addView(editLabel2);

   		editLabel3 = new TextView(context);
   		editLabel3.setTag("valShotWeight");
   		editLabel3.setText("");
   		setStyleLabelOutput(editLabel3);
   		row.addView(editLabel3);
   		lview.addView(row);


   		row = new LinearLayout(context);
   		row.setOrientation(LinearLayout.HORIZONTAL);
   		row.setPadding(0, 5, 0, 5);
   		editLabel2 = new TextView(context);
   		editLabel2.setTag("lblScrapAvailable");
   		editLabel2.setText("Scrap Available (kg)");
   		setStyleLabel(editLabel2);
   		row.addView(editLabel2);

   		editLabel3 = new TextView(context);
   		editLabel3.setTag("valScrapAvailable");
   		editLabel3.setText("");
   		setStyleLabelOutput(editLabel3);
   		row.addView(editLabel3);
   		lview.addView(row);


   		row = new LinearLayout(context);
   		row.setOrientation(LinearLayout.HORIZONTAL);
   		row.setPadding(0, 5, 0, 5);
   		editLabel2 = new TextView(context);
   		editLabel2.setTag("lblScrapAllowed");
   		editLabel2.setText("Scrap Allowed (kg)");
   		setStyleLabel(editLabel2);
   		row.addView(editLabel2);

   		editLabel3 = new TextView(context);
   		editLabel3.setTag("valScrapAllowed");
   		editLabel3.setText("");
   		setStyleLabelOutput(editLabel3);
   		row.addView(editLabel3);
   		lview.addView(row);
   		
   		
   		row = new LinearLayout(context);
   		row.setOrientation(LinearLayout.HORIZONTAL);
   		row.setPadding(0, 5, 0, 5);
   		editLabel2 = new TextView(context);
   		editLabel2.setTag("lblTotalMaterial");
   		editLabel2.setText("Total Material (kg)");
   		setStyleLabel(editLabel2);
   		row.addView(editLabel2);

   		editLabel3 = new TextView(context);
   		editLabel3.setTag("valTotalMaterial");
   		editLabel3.setText("");
   		setStyleLabelOutput(editLabel3);
   		row.addView(editLabel3);
   		lview.addView(row);
   		
   		
   		row = new LinearLayout(context);
   		row.setOrientation(LinearLayout.HORIZONTAL);
   		row.setPadding(0, 5, 0, 5);
   		editLabel2 = new TextView(context);
   		editLabel2.setTag("lblTotalParts");
   		editLabel2.setText("Total Parts (kg)");
   		setStyleLabel(editLabel2);
   		row.addView(editLabel2);

   		editLabel3 = new TextView(context);
   		editLabel3.setTag("valTotalParts");
   		editLabel3.setText("");
   		setStyleLabelOutput(editLabel3);
   		row.addView(editLabel3);
   		lview.addView(row);
   		
   		row = new LinearLayout(context);
   		row.setOrientation(LinearLayout.HORIZONTAL);
   		row.setPadding(0, 5, 0, 5);
   		editLabel2 = new TextView(context);
   		editLabel2.setTag("lblScrapWaste");
   		editLabel2.setText("Scrap Waste (kg)");
   		setStyleLabel(editLabel2);
   		row.addView(editLabel2);

   		editLabel3 = new TextView(context);
   		editLabel3.setTag("valScrapWaste");
   		editLabel3.setText("");
   		setStyleLabelOutput(editLabel3);
   		row.addView(editLabel3);
   		lview.addView(row);

	    //Add a "calculate" button
	    Button calcButton = new Button(context);
	    calcButton.setTextColor(Color.WHITE);
	    
	    // Starts disabled because all seven inputs start empty; the text watchers enable it once
	    // each one holds a digit.
	    calcButton.setEnabled(false);
	    calcButton.setTag("calculateBtn");
	    calcButton.setText("Calculate");

	    // Reads all inputs, computes in volume units, converts by one factor and writes the seven
	    // output fields.
	    calcButton.setOnClickListener(new Button.OnClickListener() {
	      public void onClick(View v) {

	        //Retrieve our input values from form
	        double quantity_required = Double.valueOf(((EditText) lview.findViewWithTag("valQuantityRequired")).getText().toString());
	        // Every field holds a digit here, so each parses as a number.
	        double cavity_volume = Double.valueOf(((EditText) lview.findViewWithTag("valVolumeOfCavity")).getText().toString());
	        double number_of_cavities = Double.valueOf(((EditText) lview.findViewWithTag("vallNumberOfCavities")).getText().toString());
	        double feed_volume = Double.valueOf(((EditText) lview.findViewWithTag("valVolumeOfFeed")).getText().toString());
	        double gravity = Double.valueOf(((EditText) lview.findViewWithTag("valSpecialGravity")).getText().toString());
	        
	        // Percent inputs become fractions, so 5 becomes 0.05.
	        double defect_rate = Double.valueOf(((EditText) lview.findViewWithTag("valDefectRate")).getText().toString()) / 100;
	        double recycle_rate = Double.valueOf(((EditText) lview.findViewWithTag("valRecyckeRate")).getText().toString()) / 100;
	        

	        //Compute
	        String t_id = "material_consumption";

	        //Create the multiplier for the output fields (unit factor times specific gravity)
	        int modulator = tool_unit_index % 2;
	        // Example: index 0 and specific gravity 1.2 give 0.001 * 1.2 = 0.0012 per volume unit.
	        double weight_to_volume = Double.valueOf(unitTable.get(t_id).get(Integer.toString(modulator))) * gravity;
	        
	        double scrap_waste;
	        double scrap_allowed;
	        double scrap_available;
	        
   			// Shows up to five decimals with no trailing zeros, always rounded toward positive
   			// infinity, so 0.0000012 shows as 0.00001 and 2.5 as 2.5.
   			DecimalFormat df = new DecimalFormat("#.#####");
   		    df.setRoundingMode(RoundingMode.CEILING);
	    		    
	        // Inflates the order by the defect rate; 1000 parts at 5% gives 1050.
	        double quantity_requiredDR = quantity_required * (1 + defect_rate);
	        
	        // Rounded up to whole parts, so 0.05 * 1050 = 52.5 becomes 53.
	        double defect_parts = Math.ceil(defect_rate * quantity_requiredDR);

	        // With 4 cavities, 1050 / 4 = 262.5; zero cavities gives an infinite or NaN result,
	        // since double division does not throw.
	        double parts_per_cavity = quantity_requiredDR / number_of_cavities;

	        // Volume per shot: feed 10 plus cavity 5 times 4 cavities gives 30.
	        double shot_total = feed_volume + cavity_volume * number_of_cavities;

	        // Continuing the example, 262.5 * 30 = 7875.
	        double shot_weight = parts_per_cavity * shot_total;

	        // Feed from each shot plus the volume of the defect parts: 262.5 * 10 + 53 * 5 = 2890.
	        double scrap_available_total = parts_per_cavity * feed_volume + defect_parts * cavity_volume;

	        // A 20% recycle rate allows 0.2 * 7875 = 1575.
	        scrap_allowed = recycle_rate * shot_weight;
	        // Taking the lesser value, here min(1575, 2890) = 1575, keeps reuse within both the
	        // allowance and what is actually there.
	        scrap_available = Math.min(scrap_allowed, scrap_available_total);

    		// Material to buy after reuse: 7875 - 1575 = 6300.
    		double total_m = shot_weight - scrap_available;
   			// Good parts only: (1050 - 53) * 5 = 4985.
   			double total_p = (quantity_requiredDR - defect_parts) * cavity_volume;

	        // The same sum as scrap_available_total less what is reused, 2890 - 1575 = 1315, so
	        // total_m equals total_p plus scrap_waste (6300 = 4985 + 1315).
	        scrap_waste = (parts_per_cavity * feed_volume + defect_parts * cavity_volume) - scrap_available;
	        
	        //Apply the multiplier
	        double shot_weight_converted = shot_total * weight_to_volume;
	        double scrap_available_converted = scrap_available_total * weight_to_volume;
	        double scrap_allowed_converted = scrap_allowed * weight_to_volume;
	        double net_shot_weight_converted = total_m * weight_to_volume;
	        double parts_used_converted = total_p * weight_to_volume;
	        double scrap_waste_converted = scrap_waste * weight_to_volume;

	        ((TextView) lview.findViewWithTag("valProductionQuantity")).setText(df.format(quantity_requiredDR));
	        ((TextView) lview.findViewWithTag("valShotWeight")).setText(df.format(shot_weight_converted));
	        ((TextView) lview.findViewWithTag("valScrapAvailable")).setText(df.format(scrap_available_converted));
	        ((TextView) lview.findViewWithTag("valScrapAllowed")).setText(df.format(scrap_allowed_converted));
	        ((TextView) lview.findViewWithTag("valTotalMaterial")).setText(df.format(net_shot_weight_converted));
	        ((TextView) lview.findViewWithTag("valTotalParts")).setText(df.format(parts_used_converted));
	        ((TextView) lview.findViewWithTag("valScrapWaste")).setText(df.format(scrap_waste_converted));

	      }
	    });

	    // The button is added last, so it sits below all the output rows.
	    lview.addView(calcButton);

	    int childCount = lview.getChildCount();
	    int i = 0;
	    while (i < childCount) {
	      if(lview.getChildAt(i) instanceof EditText) {
	        EditText etxt = (EditText)lview.getChildAt(i);
	        etxt.setTextColor(Color.DKGRAY);
	      }

	      i++;
	    }

	    //Add the content and display
	    llayout.addView(lview);

	  }
	  
	  /**
	   * Labels take half the row through the 0.5 weight, aligned right and vertically centred,
	   * with a 15 px right margin before the value.
	   */
	  private void setStyleLabel(TextView editLabel) {
	    LayoutParams lparams = new LinearLayout.LayoutParams(
	      LayoutParams.FILL_PARENT,
	      LayoutParams.FILL_PARENT,
	      0.5F);

	    editLabel.setTextColor(Color.GRAY);
	    editLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
	    editLabel.setGravity(Gravity.RIGHT|Gravity.CENTER_VERTICAL);
	    lparams.setMargins(0, 0, 15, 0);
	    editLabel.setLayoutParams(lparams);
	  }
	  
	  /**
	   * Output values fill the other half of the row, in larger (15sp against 12sp) and darker
	   * text than the labels.
	   */
	  private void setStyleLabelOutput(TextView editLabel) {
		    LayoutParams lparams = new LinearLayout.LayoutParams(
		      LayoutParams.FILL_PARENT,
		      LayoutParams.WRAP_CONTENT,
		      0.5F);
		    lparams.setMargins(0, 5, 0, 5);
		    editLabel.setTextColor(Color.DKGRAY);
		    editLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
		    editLabel.setLayoutParams(lparams);
		  }
	  
	  /**
	   * Sets a numeric keyboard that allows decimals and a sign, and attaches a watcher that
	   * re-evaluates the Calculate button on every change to this box.
	   */
	  private void setStyleValue(EditText editBox) {
	    LayoutParams lparams = new LinearLayout.LayoutParams(
	      LayoutParams.FILL_PARENT,
	      LayoutParams.WRAP_CONTENT,
	      0.5F);

	    editBox.setLayoutParams(lparams);
	    editBox.setInputType(InputType.TYPE_CLASS_NUMBER|InputType.TYPE_NUMBER_FLAG_DECIMAL|InputType.TYPE_NUMBER_FLAG_SIGNED);
	    editBox.addTextChangedListener(new TextWatcher() {

	      public void afterTextChanged(Editable s) {}

	      public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

	      // Recomputes the state of the whole form on each keystroke rather than tracking this box
	      // alone, so filling the inputs in any order gives the same result.
	      public void onTextChanged(CharSequence s, int start, int before, int count) {

	        Button myButton = (Button) lview.findViewWithTag("calculateBtn");

	        int childCount = lview.getChildCount();
	        int i = 0;
	        int e = 0;

	        //Loop through the children view to see if they are valid Edittext views
	        while (i < childCount) {

	          if(lview.getChildAt(i) instanceof EditText) {
	            e += 1;
	          } else {
	            if(lview.getChildAt(i) instanceof LinearLayout) {

	              LinearLayout l2 = (LinearLayout)lview.getChildAt(i);
	              int c1 = l2.getChildCount();
	              int j = 0;

	              while (j < c1) {
	                if(l2.getChildAt(j) instanceof EditText) {
	                  e += 1;
	                }

	                j++;
	              }
	            }
	          }

	          i++;
	        }

	        //Count the valid edit text views to see if they are filled out
	        int totalVals = 0;
	        // Counts the same EditTexts again, this time only those holding a digit. A
	        // lone "-" or "." is not a number and counts as empty.
	        int k = 0;
	        while (k < lview.getChildCount()) {
	          if(lview.getChildAt(k) instanceof EditText) {

	            EditText etxt = (EditText)lview.getChildAt(k);

	            if(etxt.getText().toString().matches(".*\\d.*")) {
	              totalVals += 1;
	            }
	          } else {
	            if(lview.getChildAt(k) instanceof LinearLayout) {

	              LinearLayout l2 = (LinearLayout)lview.getChildAt(k);
	              int c1 = l2.getChildCount();
	              int j = 0;

	              while (j < c1) {
	                if(l2.getChildAt(j) instanceof EditText) {
	                  EditText etxt = (EditText)l2.getChildAt(j);

	                  if(etxt.getText().toString().matches(".*\\d.*")) {
	                    totalVals += 1;
	                  }
	                }

	                j++;
	              }
	            }
	          }

	          k++;
	        }

	        //If all are filled out, enable the button...
	        if(e == totalVals) {
	          // Equal counts mean every input holds a number. The text colour flips along with the
	          // enabled state.
	          myButton.setTextColor(Color.DKGRAY);
	          myButton.setEnabled(true);
	        } else {
	          // With one input still empty, e = 7 but totalVals = 6, so the button is disabled and
	          // its text turns white again.
	          myButton.setTextColor(Color.WHITE);
	          myButton.setEnabled(false);
	        }


	      }
	    });
	  }
}
