/*
 * Builds one injection-moulding calculator screen per activity instance, chosen by the integer
 * "tool" extra of the launching intent, and computes that screen's result when Calculate is
 * pressed. onCreate first fills unitTable with conversion factors, then calls one builder method,
 * which adds a layout made in code under R.id.list. The row-style builders store their layout in
 * the lview field, where the text watchers from setStyleValue and the changeUnit method find their
 * views by tag; the other builders keep a local lview of their own. tool_unit_index is the state
 * shared between changeUnit and the Calculate handlers: changeUnit advances it and relabels the
 * screen, and the handlers take the same index modulo the mode count to pick a factor.
 */
package com.zenmetia.imoulder;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Activity hosted inside a TabGroupActivity whose own parent is MainActivity, a nesting that
 * onResume depends on to reach the shared header. Calculator screens are built in code under
 * R.layout.toolintent, and inputs, labels and outputs are found again with findViewWithTag, so a
 * tag must be unique within one screen or the lookup returns the first match.
 */
public class ToolIntent extends Activity {

  /**
   * Set to this activity in onCreate and used as the Context for the views the builder methods
   * create.
   */
  Context context;
  protected Boolean
                    _celsius = true;
  /**
   * Layout of the current row-style screen (Part Weight, Material Consumption, Production Time,
   * Machine Capacity). changeUnit and the watchers from setStyleValue read this field when they
   * run, not when they are set up, so it must already hold the screen built in onCreate; the other
   * builders declare a local lview and leave this field unset.
   */
  protected LinearLayout lview;
  /**
   * Unit-mode counter shared by changeUnit and the Calculate handlers. It only grows; every reader
   * reduces it modulo its own mode count (4 for weight, consumption and capacity, 3 for production
   * time), so the label shown and the factor used stay in step as long as both sides use the same
   * modulus.
   */
  protected int tool_unit_index = 0;
  /**
   * Conversion factors kept as strings and parsed with Double.valueOf at each use. The outer key
   * is a source unit or a tool's table name; the inner key is a target unit or a mode number
   * written as a string, such as "1" for tool_unit_index % 4 == 1.
   */
  private HashMap<String, HashMap<String, String>> unitTable;



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Stored before any builder runs, because the builders create their views from this field.
        context = this;
        // Must come before the tool switch below: the builders call findViewById for R.id.list and
        // R.id.title, which exist only once this layout is inflated.
        setContentView(R.layout.toolintent);

          // Define the conversions map
        unitTable = new HashMap<>();
        // Start with the most basic units, then progressively add more.

        unitTable.put("grams", new HashMap<String, String>() { {
          // Each inner map holds factors that multiply an amount in the outer unit to give the
          // inner unit; from grams to ounces, 100 g × 0.035274 = 3.53 oz. The double-brace form
          // creates each inner map as an anonymous HashMap subclass whose initializer runs the put
          // calls.
          put("grams", "1");
          put("ounce", "0.035274");
        } } );

        unitTable.put("ounce", new HashMap<String, String>() { {
          // Inverse of the grams row: 1 oz × 28.3495 = 28.35 g, and 28.3495 × 0.035274 comes to
          // about 1, so a round trip returns close to the starting value.
          put("grams", "28.3495");
          put("ounce", "1");
        } } );


        unitTable.put("mm", new HashMap<String, String>() { {
          // 25.4 mm per inch; 0.0393700787 is its reciprocal. The speed keys turn this unit per
          // second into the Screw speed outputs.
          put("mm", "1");
          put("inch", "0.0393700787");
          put("meter/second", "0.001");
          put("feet/second", "0.0032808399");
        } } );

        unitTable.put("inch", new HashMap<String, String>() { {
          // Reverse of the mm row, 25.4 mm per inch. The speed entries give metres or feet per
          // second from inches per second: 1 in/s × 0.0254 = 0.0254 m/s, and × 0.0833333333 (one
          // twelfth) ≈ 0.083 ft/s.
          put("mm", "25.4");
          put("inch", "1");
          put("meter/second", "0.0254");
          put("feet/second", "0.0833333333");
        } } );




        // Density factors follow the same rule: a value in kg/m^3 times the inner factor gives the
        // inner unit, so 1200 kg/m^3 × 0.001 = 1.2 g/cm^3. The rows form reciprocal pairs, for
        // example g/cm^3 to oz/in^3 at 0.578 and back at 1.73, since 1 / 0.578 ≈ 1.730.
        unitTable.put("kg/m^3", new HashMap<String, String>() { {
          put("kg/m^3", "1");
          put("g/cm^3", "0.001");
          put("oz/in^3", "0.000578");
          put("lb/in^3", "0.000036");
        } } );

        // Row for a value in g/cm^3: 1.2 g/cm^3 × 1000 = 1200 kg/m^3, and 1.2 × 0.036127292153 ≈
        // 0.0434 lb/in^3.
        unitTable.put("g/cm^3", new HashMap<String, String>() { {
          put("kg/m^3", "1000");
          put("g/cm^3", "1");
          put("oz/in^3", "0.578");
          put("lb/in^3", "0.036127292153");
        } } );

        unitTable.put("oz/in^3", new HashMap<String, String>() { {
          put("kg/m^3", "1730");
          put("g/cm^3", "1.73");
          put("oz/in^3", "1");
          put("lb/in^3", "0.0625");
        } } );

        // Sixteen ounces to the pound put the oz/in^3 and lb/in^3 rows a factor of 16 apart, so 1
        // lb/in^3 × 16 = 16 oz/in^3 and 1 oz/in^3 × 0.0625 = 1/16 lb/in^3.
        unitTable.put("lb/in^3", new HashMap<String, String>() { {
          put("kg/m^3", "27680");
          put("g/cm^3", "27.68");
          put("oz/in^3", "16");
          put("lb/in^3", "1");
        } } );


        // The default application material unit conversions ( putting them in maps for easy management )
        // Keys are the current unit index (tool_unit_index modulo the number of unit modes).

         unitTable.put("part_weight_unit", new HashMap<String, String>() { {
          // Part weight factors by mode, applied after volume × specific gravity has given grams
          // from cm^3. Mode 1 turns in^3 into cm^3 (16.387064), mode 2 turns grams into ounces
          // (0.03527), and mode 3 does both at once, since 16.387064 × 0.03527 ≈ 0.5780.
          put("0", "1");
          put("1", "16.387064");
          put("2", "0.03527");
          put("3", "0.5780");

         } } );

         unitTable.put("material_consumption", new HashMap<String, String>() { {
          // Material consumption factors for the same four modes: 0.001 turns grams into
          // kilograms, 0.016387067 is about 16.387064 / 1000 for in^3 input with kilograms out,
          // 0.0022044622621849 turns grams into pounds, and 0.036127292153 ≈ 16.387064 × 0.0022046
          // for in^3 input with pounds out.
          put("0", "0.001");
          put("1", "0.016387067");
          put("2", "0.0022044622621849");
          put("3", "0.036127292153");

         } } );


          unitTable.put("production_time", new HashMap<String, String>() { {
           // Only three modes here, matched by the % 3 in changeUnit and productionTime: seconds
           // stay as they are, 0.0166667 ≈ 1/60 gives minutes, and 0.00027777778 ≈ 1/3600 gives
           // hours.
           put("0", "1");
           put("1", "0.0166667");
           put("2", "0.00027777778");

          } } );



          unitTable.put("machine_capacity_unit", new HashMap<String, String>() { {
           // Same four numbers as part_weight_unit, but percentMachineCapacity divides a weight by
           // specific gravity × factor to get a volume, so here they take the unit change back
           // out; 12 g at specific gravity 1.2 in mode 1 gives 12 / (1.2 × 16.387064) ≈ 0.61 in^3.
           put("0", "1");
           put("1", "16.387064");
           put("2", "0.03527");
           put("3", "0.5780");

          } } );






    // The "tool" extra picks exactly one builder. A missing extra defaults to 0, the Part Weight
    // screen, and a number outside 0 to 10 matches no case, so no screen is added under R.id.list.
    Intent intent = getIntent();
        if (intent != null) {
            int tool = intent.getIntExtra("tool", 0);
            switch (tool) {
                case 0: partWeight(context);
                        break;
                case 1: materialConsumption();
                        break;
                case 2: productionRate();
                        break;
                case 3: productionTime();
                        break;
                case 4: percentMachineCapacity();
                        break;
                case 5: masterBatch();
                        break;
                case 6: residenceTime();
                        break;
                case 7: actualShinkage();
                        break;
                case 8: numPartsInBox();
                        break;
                case 9: screwSpeed();
                        break;
                case 10: unitConversion();
                        break;
            }
        }

        // Add a cool mask to only accept numbers as input.
    LinearLayout root = (LinearLayout)findViewById(R.id.list);	// This is the root of [root][child]s
    // Only direct children of the list's first child get the decimal input type. Fields nested
    // inside horizontal rows are not reached and keep the decimal input type from setStyleValue.
    LinearLayout level1 = (LinearLayout)root.getChildAt(0);	// This is root >> level1


		  // Runs after the builder has added its layout under R.id.list and expects the list's
		  // first child to be a LinearLayout, since the cast throws otherwise. Only EditTexts
		  // placed directly in that child get this input type; the type set here has no signed
		  // flag, unlike the one setStyleValue applies.
		  for (int i = 0; i < level1.getChildCount(); i++) {
      View temp = level1.getChildAt(i);
      if(temp instanceof EditText)
      {
        EditText txtFiled = (EditText)level1.getChildAt(i);
        // The decimal flag lets a point be typed, so weights such as 2.5 can be entered.
        txtFiled.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
      }
		  }


    }

    /**
     * Rebinds the header on every resume, because the Back and Change Unit buttons and the header
     * title belong to MainActivity's layout and not to this activity's, so their listeners must be
     * pointed at this screen each time it comes forward.
     */
    @Override
    protected void onResume() {
        super.onResume();

        // getParent() twice walks from this activity to its TabGroupActivity and then on to
        // MainActivity; outside that nesting getParent() returns null or the cast fails, and the
        // header cannot be reached.
        MainActivity parent_View = (MainActivity) getParent().getParent();
        parent_View.findViewById(R.id.header).setVisibility(View.VISIBLE);
        TextView tv = (TextView) parent_View.findViewById(R.id.textView1);
        // Empties the header title, since each tool screen shows its own title in R.id.title
        // inside this activity's layout.
        tv.setText("");

        Button bt = (Button) parent_View.findViewById(R.id.button1);
        // Back is passed up to the parent TabGroupActivity rather than handled by this activity,
        // so leaving the screen follows that group's own back handling.
        bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((TabGroupActivity) ToolIntent.this.getParent()).onBackPressed();
            }
        });
        bt.setText("Back");
        bt.setVisibility(View.VISIBLE);

        bt = (Button) parent_View.findViewById(R.id.button2);
        bt.setOnClickListener(new View.OnClickListener() {
              @Override
              public void onClick(View view) {
                  // Change Unit is shown on every tool screen, but changeUnit relabels only Part
                  // Weight, Material Consumption, Production Time and Machine Capacity; on the
                  // other screens it only advances tool_unit_index, which none of their click
                  // handlers read.
                  changeUnit(view);
              }
          });
        bt.setText("Change Unit");
        bt.setVisibility(View.VISIBLE);
    }
    //-------------------------------------------------------------------------------------
    //--changeUnit : On the screen, at the end, press the change unit. This bit of code
    //--determines which mode it is in and then switches the correct unit, and then flips
    //--it around once you get to the end.
    //-------------------------------------------------------------------------------------
    private void changeUnit(View v)
    {
        // outcome holds the new mode after the modulus. act_tool rereads the same "tool" extra as
        // onCreate with the same default of 0, so the case chosen here matches the screen that was
        // built; tools 2 and 5 to 10 have no case and only the counter moves.
        int outcome = 0, act_tool;
        // Incremented before the modulus, so the first press moves from mode 0 to mode 1. The
        // Calculate handlers read this same field at click time, so a result computed after the
        // press uses the new unit and its matching factor.
        tool_unit_index++;	// Increment the unit counter
        Intent intent = getIntent();

        // Find the right screen.
        if (intent != null) {
            act_tool = intent.getIntExtra("tool", 0);	// get the current tool

		// Switch on the tool. If case 0: that means Part Weight.
		switch(act_tool) {
      // Part Weight modes: 0 is cm^3 in and grams out, 1 is in^3 and grams, 2 is cm^3 and ounces,
      // 3 is in^3 and ounces, the same order as the part_weight_unit factors. The old result is
      // cleared because it was computed in the previous unit and would sit beside the new label.
      case 0: outcome = tool_unit_index % 4;	// modulus 4 on tool_unit_index

                              // Clear the output text
                              ((TextView)lview.findViewWithTag("lblOutput")).setText("");
                              TextView lblVolume = (TextView)lview.findViewWithTag("lblVolume");	// Find these views
                              TextView lblWeight = (TextView)lview.findViewWithTag("lblWeight");

                              // Now switch the units
                              if (outcome==0) {
                                // Mode 0 restores the labels partWeight sets when it builds the
                                // screen, so four presses of Change Unit bring the screen back to
                                // its starting units.
                                lblVolume.setText("Volume (cm^3)");	                  // set the title
                                lblWeight.setText("Weight (g)");
                                } else if (outcome==1) {
                                      lblVolume.setText("Volume (in^3)");	                  // set the title
                                      lblWeight.setText("Weight (g) = ");
                                    } else if (outcome==2) {
                                          lblVolume.setText("Volume (cm^3)");	                  // set the title
                                          lblWeight.setText("Weight (oz) ");
                                        } else if (outcome==3) {
                                              lblVolume.setText("Volume (in^3)");	                  // set the title
                                              lblWeight.setText("Weight (oz)");
                                            }

                                break;

			// Material Consumption: the three volume labels switch between cm^3 and in^3 on odd
			// modes, and the result between kg (modes 0 and 1) and lb (modes 2 and 3), which is
			// the order of the material_consumption factors.
			case 1: outcome = tool_unit_index % 4;	// modulus 4 on tool_unit_index

                              // Clear the output text
                              ((TextView)lview.findViewWithTag("lblOutput")).setText("");
                              TextView lblVolumeOfCavity 		= (TextView)lview.findViewWithTag("lblVolumeOfCavity");
                              TextView lblVolumeOfSprue		= (TextView)lview.findViewWithTag("lblVolumeOfSprue");
                              TextView lblVolumeOfRunner		= (TextView)lview.findViewWithTag("lblVolumeOfRunner");
                              TextView lblMaterialConsumption		= (TextView)lview.findViewWithTag("lblMaterialConsumption");	// lblMaterialConsumption

                              // Now switch the units
                              if (outcome==0) {
                                // Mode 0 text equals the defaults set in materialConsumption, so
                                // the cycle returns to the built screen after four presses.
                                lblVolumeOfCavity.setText("Volume of cavity (cm^3)");	                  // set the title
                                lblVolumeOfSprue.setText("Volume of Sprue (cm^3)");	                  // set the title
                                lblVolumeOfRunner.setText("Volume of Runner (cm^3)");
                                lblMaterialConsumption.setText("Material Consumption (kg)");	                  // set the title

                                } else if (outcome==1) {
                                      lblVolumeOfCavity.setText("Volume of cavity (in^3)");
                                      lblVolumeOfSprue.setText("Volume of Sprue (in^3)");
                                      lblVolumeOfRunner.setText("Volume of Runner (in^3)");
                                      lblMaterialConsumption.setText("Material Consumption (kg)");

                                      } else if (outcome==2) {
                                            lblVolumeOfCavity.setText("Volume of cavity (cm^3)");	                  // set the title
                                            lblVolumeOfSprue.setText("Volume of Sprue (cm^3)");	                  // set the title
                                            lblVolumeOfRunner.setText("Volume of Runner (cm^3)");
                                            lblMaterialConsumption.setText("Material Consumption (lb)");	                  // set the title

                                            } else if (outcome==3) {
                                                  lblVolumeOfCavity.setText("Volume of cavity (in^3)");	                  // set the title
                                                  lblVolumeOfSprue.setText("Volume of Sprue (in^3)");	                  // set the title
                                                  lblVolumeOfRunner.setText("Volume of Runner (in^3)");
                                                  lblMaterialConsumption.setText("Material Consumption (lb)");	                  // set the title
                                            }

                                break;

			case 3: outcome = tool_unit_index % 3;	// modulus 3 on tool_unit_index : Production Time has 3 modes, not 4.
                              // Clear out ALL of the stuff on this screen.
                              ((TextView)lview.findViewWithTag("lblOutput1")).setText("");
                              ((TextView)lview.findViewWithTag("lblOutput2")).setText("");
                              ((TextView)lview.findViewWithTag("lblOutput3")).setText("");
                              ((TextView)lview.findViewWithTag("lblOutput4")).setText("");
                              ((TextView)lview.findViewWithTag("lblOutput5")).setText("");

                              // These are the screen text variables.
                              TextView lblPtime 						= (TextView)lview.findViewWithTag("lblPtime");
                              // All five outputs were cleared above because each of them was
                              // computed in the time unit that is about to change.
                              TextView lblTimeAnyPart							= (TextView)lview.findViewWithTag("lblTimeAnyPart");
                              TextView lblTimeLost						= (TextView)lview.findViewWithTag("lblTimeLost");
                              TextView lblTotalPtime 						= (TextView)lview.findViewWithTag("lblTotalPtime");
                              TextView lblPartsPerHour							= (TextView)lview.findViewWithTag("lblPartsPerHour");

                              // The same unit suffix goes on all five labels; the Parts per hour
                              // value itself is scaled by 3600 in every mode by the click handler.
                              if (outcome==0) {
                                lblPtime.setText("Production time (s)");
                                lblTimeAnyPart.setText("Time to make any part (s)");
                                lblTimeLost.setText("Time lost (s)");
                                lblTotalPtime.setText("Total production time (s)");
                                lblPartsPerHour.setText("Parts per hour (s)");

                                } else if (outcome==1) {
                                      lblPtime.setText("Production time (min)");
                                      lblTimeAnyPart.setText("Time to make any part (min)");
                                      lblTimeLost.setText("Time lost (min)");
                                      lblTotalPtime.setText("Total production time (min)");
                                      lblPartsPerHour.setText("Parts per hour (min)");

                                      } else if (outcome==2) {
                                            lblPtime.setText("Production time (hr)");
                                            lblTimeAnyPart.setText("Time to make any part (hr)");
                                            lblTimeLost.setText("Time lost (hr)");
                                            lblTotalPtime.setText("Total production time (hr)");
                                            lblPartsPerHour.setText("Parts per hour (hr)");
                                            }

                                break;

			// Machine Capacity: weight switches between g and oz and every volume between cm^3 and
			// in^3 on the same four-mode cycle as Part Weight, so the machine_capacity_unit factor
			// used at click time agrees with these labels.
			case 4: outcome = tool_unit_index % 4;	// modulus 4 on tool_unit_index
                              ((TextView)lview.findViewWithTag("lblOutput")).setText("");
                              // These are the screen text variables.
                              TextView lblWeightOfPart 	= (TextView)lview.findViewWithTag("lblWeightOfPart");
                              TextView lblVolumeOfPart 	= (TextView)lview.findViewWithTag("lblVolumeOfPart");
                              TextView lblMachineShotVolume	= (TextView)lview.findViewWithTag("lblMachineShotVolume");
                              // lblVolumeOfSprue and lblVolumeOfRunner are the same tags used by
                              // Material Consumption; onCreate builds only one screen per
                              // activity, so these lookups in lview find this screen's labels.
                              TextView lblSprueVolume	= (TextView)lview.findViewWithTag("lblVolumeOfSprue");
                              TextView lblRunnerVolume	= (TextView)lview.findViewWithTag("lblVolumeOfRunner");

                              // Now switch the units
                              if (outcome==0) {
                                // Mode 0 restores the labels set when percentMachineCapacity built
                                // the screen.
                                lblWeightOfPart.setText("Weight of part (g)");	                  // set the title
                                lblVolumeOfPart.setText("Volume of part (cm^3)");
                                lblMachineShotVolume.setText("Machine shot volume (cm^3)");
                                lblSprueVolume.setText("Volume of Sprue (cm^3)");
                                lblRunnerVolume.setText("Volume of Runner (cm^3)");


                                } else if (outcome==1) {
                                      lblWeightOfPart.setText("Weight of part (g)");	                  // set the title
                                      lblVolumeOfPart.setText("Volume of part (in^3)");
                                      lblMachineShotVolume.setText("Machine shot volume (in^3)");
                                      lblSprueVolume.setText("Volume of Sprue (in^3)");
                                      lblRunnerVolume.setText("Volume of Runner (in^3)");


                                      } else if (outcome==2) {
                                            lblWeightOfPart.setText("Weight of part (oz)");	                  // set the title
                                            lblVolumeOfPart.setText("Volume of part (cm^3)");
                                            lblMachineShotVolume.setText("Machine shot volume (cm^3)");
                                            lblSprueVolume.setText("Volume of Sprue (cm^3)");
                                            lblRunnerVolume.setText("Volume of Runner (cm^3)");


                                            } else if (outcome==3) {
                                                  lblWeightOfPart.setText("Weight of part (oz)");	                  // set the title
                                                  lblVolumeOfPart.setText("Volume of part (in^3)");
                                                  lblMachineShotVolume.setText("Machine shot volume (in^3)");
                                                  lblSprueVolume.setText("Volume of Sprue (in^3)");
                                                  lblRunnerVolume.setText("Volume of Runner (in^3)");
                                                  }
                                break;

		} // END switch
	}	// END intent
	return;
}




    /**
     * Styles the left-hand label of a row: grey 13sp text aligned right and given a 0.4 layout
     * weight, paired with the 0.6 weight that setStyleValue and setStyleLabelOutput give the value
     * beside it. The height is computed from the line count and line height at the moment of the
     * call.
     */
    private void setStyleLabel(TextView lbl)
    {
      LinearLayout.LayoutParams labelParm =
                    new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT, 0.4f);

        // Style Label
        lbl.setTextColor(Color.GRAY);
        lbl.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        lbl.setGravity(Gravity.RIGHT);
        lbl.setHeight(lbl.getLineCount() * lbl.getLineHeight());
        lbl.setLayoutParams(labelParm);
        return;
    }

	/**
	 * Turns an EditText into the numeric value field of a row and ties it into enabling the
	 * screen's Calculate button. Each call adds its own watcher, so after any edit in any styled
	 * field the whole screen is rechecked.
	 */
	private void  setStyleValue(EditText txt)
    {
      LinearLayout.LayoutParams txtParm =
                    new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 0.6f);

  		// Style Text
          	txt.setLayoutParams(txtParm);
          	txt.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_NUMBER_FLAG_SIGNED);
          	// The digits key listener limits typed characters to digits and the decimal point, so
          	// a minus sign cannot be entered even though the input type carries the signed flag.
          	txt.setKeyListener(DigitsKeyListener.getInstance("0123456789."));
          	// Enable the calculate button only once every value field has data.
          	txt.addTextChangedListener(new TextWatcher() {

          		@Override
          		public void afterTextChanged(Editable arg0) { }

          		@Override
          		public void beforeTextChanged(CharSequence s, int start,
          			int count, int after) { }

          		@Override
          		public void onTextChanged(CharSequence s, int start, int before,
          			int count) {
      			// Looked up through the lview field when the text changes, not when the watcher is
      			// added, so the button only has to be in lview by the first edit; the row-style
      			// builders add it after all the rows.
      			Button btn 			= (Button)lview.findViewWithTag("calculateBtn");

            				// First pass counts the EditTexts that sit directly in lview or one
            				// level down inside a horizontal row; fields nested deeper than that
            				// are not counted.
            				int num_txtFiled 	= 0;
          			for (int i = 0; i < lview.getChildCount(); i++) {
          				  View temp = lview.getChildAt(i);
          				  if(temp instanceof EditText){
          					  num_txtFiled++;
          				}
           		        else if(temp instanceof LinearLayout){	// Could be building from inside out. So drop down in.
                            LinearLayout line = (LinearLayout)lview.getChildAt(i);
                            for (int j = 0; j < line.getChildCount(); j++) {
              		      	    View temp2 = line.getChildAt(j);
              		      	    if(temp2 instanceof EditText) {
              		      		    num_txtFiled++;
              		      		    }
              		      		}
              		          }
          				  }
          			// Second pass walks the same two levels and counts only fields whose text is
          			// not empty, so both counts cover the same set of fields and can be compared
          			// directly.
          			int num_txtFiled_done	= 0;
          			for (int i = 0; i < lview.getChildCount(); i++) {
            		        View temp = lview.getChildAt(i);
            		        if(temp instanceof EditText) {
          					EditText txt = (EditText)lview.getChildAt(i);
          					String strValue = txt.getText().toString();
          				    if(strValue.length() != 0){
          				    	num_txtFiled_done++;
          				    }

          				  }

          			  else if(temp instanceof LinearLayout){	// Could be building from inside out. So drop down in.

                      LinearLayout line = (LinearLayout)lview.getChildAt(i);
          		      for (int j = 0; j < line.getChildCount(); j++) {
            		      View temp2 = line.getChildAt(j);
            		      if(temp2 instanceof EditText) {
            		    	EditText txt = (EditText)line.getChildAt(j);
            		    	String strValue = txt.getText().toString();
            		    	if(strValue.length() != 0){
            		    		num_txtFiled_done++;
            		    	}
            		    }
          		      }
          		    }
          			}

          		// The button is enabled only when no counted field is empty; on Material
          		// Consumption, for example, with 7 fields and 6 filled it stays disabled. The text
          		// colour flips with it, dark grey when enabled and white when disabled.
          		if( num_txtFiled == num_txtFiled_done ){
          			btn.setTextColor(Color.DKGRAY);
  				    btn.setEnabled(true);
          		}else {
          			btn.setTextColor(Color.WHITE);
      				btn.setEnabled(false);
          		}

          		}

          	});
      	return;
  	}

    /**
     * Styles the result TextView of an output row: dark grey 15sp text with the same 0.6 weight
     * that setStyleValue gives input fields.
     */
    private void setStyleLabelOutput(TextView outputLbl)
    {
      LinearLayout.LayoutParams outputLblParm =
                    new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 0.6f);

		outputLbl.setTextColor(Color.DKGRAY);
  		outputLbl.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
  		outputLbl.setLayoutParams(outputLblParm);

        return;
    }

    /**
     * Builds the Part Weight screen in the lview field: volume and specific gravity rows, a weight
     * output row and a Calculate button. The tags volume, gravity, lblVolume, lblWeight and
     * lblOutput are the ones the click handler and changeUnit look up later.
     */
    private void partWeight(Context context) {


        // get the root layout (LinearLayout)
        LinearLayout mainLayout = (LinearLayout)findViewById(R.id.list);

        // get the title (textView)
        TextView txt = (TextView)findViewById(R.id.title);
        txt.setText("Part Weight");

        // get the layout view
        lview = new LinearLayout(context);
        lview.setOrientation(LinearLayout.VERTICAL);
        lview.setPadding(20, 20, 20, 20);

        // -------------------------------------------------------------------------
		// ----- Get volume of part
        LinearLayout hLinearLayout = new LinearLayout(context);
        hLinearLayout.setOrientation(LinearLayout.HORIZONTAL);

    		// Create the label
    		TextView lblVol = new TextView(context);
    		// changeUnit finds this label by its tag to switch it between cm^3 and in^3.
    		lblVol.setTag("lblVolume");								// Give it a tag
    		lblVol.setText("Volume (cm^3)");						// default text
    		setStyleLabel(lblVol);
    		hLinearLayout.addView(lblVol);

    		// Create the values
    		EditText txtVol = new EditText(context);
    		txtVol.setTag("volume");								//give it a tag
    		// Besides the numeric input, setStyleValue attaches the watcher that enables Calculate
    		// once both this field and the gravity field hold text.
    		setStyleValue(txtVol);
    		hLinearLayout.addView(txtVol);

    	// Each row is a horizontal LinearLayout holding a label and its value; the watchers from
    	// setStyleValue look one level into these rows, which is how they reach the fields.
    	lview.addView(hLinearLayout);

		// ----- Get Specific Gravity
        hLinearLayout = new LinearLayout(context);
        hLinearLayout.setOrientation(LinearLayout.HORIZONTAL);

    		// Create the label
    		TextView lblSpecialGravity = new TextView(context);
    		lblSpecialGravity.setText("Specific Gravity");
    		setStyleLabel(lblSpecialGravity);
    		hLinearLayout.addView(lblSpecialGravity);

    		// Create the values
    		EditText txtSpecialGravity = new EditText(context);
    		txtSpecialGravity.setTag("gravity");		//give it a tag
    		setStyleValue(txtSpecialGravity);
    		hLinearLayout.addView(txtSpecialGravity);

    	lview.addView(hLinearLayout);

		// ----- Get Weight of part
        hLinearLayout = new LinearLayout(context);
        hLinearLayout.setOrientation(LinearLayout.HORIZONTAL);
        hLinearLayout.setPadding(30, 0, 30, 0);

    		// Create the label
    		TextView lblWeightPart = new TextView(context);
    		lblWeightPart.setText("Weight (g)");
    		lblWeightPart.setTag("lblWeight");
    		setStyleLabel(lblWeightPart);
    		hLinearLayout.addView(lblWeightPart);

    		// Create the values
    		TextView outputLbl = new TextView(context);
    		// changeUnit clears this output through the lblOutput tag whenever the unit changes.
    		outputLbl.setTag("lblOutput");
    		outputLbl.setText("");
    		setStyleLabelOutput(outputLbl);
    		hLinearLayout.addView(outputLbl);

      lview.addView(hLinearLayout);

    	// ---- Calculate button
		Button btn = new Button(context);
		btn.setTextColor(Color.WHITE);
		// Starts disabled; the watchers added by setStyleValue enable it once both input fields
		// hold text.
		btn.setEnabled(false);
		btn.setTag("calculateBtn");
		btn.setText("Calculate");
		btn.setOnClickListener(new View.OnClickListener() {
            		@Override
  		public void onClick(View v) {
  			EditText txtVol = (EditText)lview.findViewWithTag("volume");
  			EditText txtSpecialGravity = (EditText)lview.findViewWithTag("gravity");
  			// Nothing happens unless both fields hold text, so the empty-text defaults in the next
  			// two lines act only as a second guard.
  			if (txtVol.getText().toString().length() != 0 && txtSpecialGravity.getText().toString().length() != 0) {
  			double volume 	= (txtVol.getText().toString().length() == 0)?0:Double.valueOf(txtVol.getText().toString());
  			double gravity 	= (txtSpecialGravity.getText().toString().length() == 0)?0:Double.valueOf(txtSpecialGravity.getText().toString());

  			// Read at click time, so pressing Change Unit between typing and Calculate changes the
  			// factor and the unit of the result together.
  			int outcome = tool_unit_index % 4;	// get the current unit


  			// Volume times specific gravity gives grams when volume is in cm^3, since specific
  			// gravity is density relative to water at 1 g/cm^3; 10 cm^3 at 1.2 gives 12 g before
  			// the mode factor.
  			double m = volume * gravity;		// Calc the weight of the part in grams


        // Convert to the user's selected unit
        m *= Double.valueOf(unitTable.get("part_weight_unit").get(Integer.toString( outcome )));



  		// ---- Output
  		TextView output = (TextView)lview.findViewWithTag("lblOutput");
  		// Multiplying by 100, rounding and dividing by 100.0 keeps two decimals. In mode 1, 10
  		// in^3 at gravity 1.2 gives 12 × 16.387064 = 196.644768, shown as 196.64; in mode 2, 10
  		// cm^3 gives 12 × 0.03527 = 0.42324, shown as 0.42.
  		m *= 100;
  		output.setText(String.valueOf( Math.round(m)/100.0 ));
  			}
  		}});
  		lview.addView(btn);

	// ---- set all the value textView to color DARK GRAY
  	for (int i = 0; i < lview.getChildCount(); i++) {
		if(lview.getChildAt(i) instanceof EditText) {
			EditText valueTxt = (EditText)lview.getChildAt(i);
			valueTxt.setTextColor(Color.DKGRAY);
		    }
		}

      // store layout into mainLayout
      mainLayout.addView(lview);


    }

    /**
     * Builds the Material Consumption screen in the lview field: seven input rows, a consumption
     * output row and a Calculate button. Label tags match the ones changeUnit relabels, and value
     * tags match the ones the click handler reads.
     */
    public void materialConsumption() {

        // get the root layout (LinearLayout)
        LinearLayout mainLayout = (LinearLayout)findViewById(R.id.list);

        // get the title (textView)
        TextView txt = (TextView)findViewById(R.id.title);
        txt.setText("Material Consumption");

        // get the layout view
        lview = new LinearLayout(context);
        lview.setOrientation(LinearLayout.VERTICAL);
        lview.setPadding(20, 20, 20, 20);

        // -------------------------------------------------------------------------
		// -----The number of parts
        LinearLayout hLinearLayout = new LinearLayout(context);
        hLinearLayout.setOrientation(LinearLayout.HORIZONTAL);

    		// Create the label
    		TextView lblTheNumberOfParts       = new TextView(context);
    		lblTheNumberOfParts.setTag("lblTheNumberOfParts");							// Give it a tag unique to the screen (could step on other unit's tags)
    		lblTheNumberOfParts.setText("The Number of Parts");									// default text
    		setStyleLabel(lblTheNumberOfParts);													// style the label
    		hLinearLayout.addView(lblTheNumberOfParts);												// Add it back on.

    		// Create the values.
    		EditText valTheNumberOfParts = new EditText(context);
    		valTheNumberOfParts.setTag("valTheNumberOfParts");										//give it a tag
    		setStyleValue(valTheNumberOfParts);													// style the value
    		hLinearLayout.addView(valTheNumberOfParts);												// again, add it back on.

    	    lview.addView(hLinearLayout);														// add the element back onto the lview LinearLayout

		// -----Volume of cavity
        hLinearLayout = new LinearLayout(context);
        hLinearLayout.setOrientation(LinearLayout.HORIZONTAL);

    		// Create the label
    		TextView lblVolumeOfCavity = new TextView(context);
    		lblVolumeOfCavity.setTag("lblVolumeOfCavity");
    		lblVolumeOfCavity.setText("Volume of cavity (cm^3)");
    		setStyleLabel(lblVolumeOfCavity);
    		hLinearLayout.addView(lblVolumeOfCavity);

    		// Create the values.
    		EditText valVolumeOfCavity = new EditText(context);
    		valVolumeOfCavity.setTag("valVolumeOfCavity");		//give it a tag
    		setStyleValue(valVolumeOfCavity);
    		hLinearLayout.addView(valVolumeOfCavity);

    	lview.addView(hLinearLayout);

		// -----Get Specific Gravity
        hLinearLayout = new LinearLayout(context);
        hLinearLayout.setOrientation(LinearLayout.HORIZONTAL);

    		// Create the label
    		TextView lblSpecialGravity = new TextView(context);
    		lblSpecialGravity.setText("Specific Gravity");
    		setStyleLabel(lblSpecialGravity);
    		hLinearLayout.addView(lblSpecialGravity);

    		// Create the values.
    		EditText valSpecialGravity = new EditText(context);
    		valSpecialGravity.setTag("valSpecialGravity");		//give it a tag
    		setStyleValue(valSpecialGravity);
    		hLinearLayout.addView(valSpecialGravity);

    	lview.addView(hLinearLayout);

		// -----Volume of Sprue
        hLinearLayout = new LinearLayout(context);
        hLinearLayout.setOrientation(LinearLayout.HORIZONTAL);

    		// Create the label
    		TextView lblVolumeOfSprue = new TextView(context);
    		lblVolumeOfSprue.setTag("lblVolumeOfSprue");
    		lblVolumeOfSprue.setText("Volume of Sprue (cm^3)");
    		setStyleLabel(lblVolumeOfSprue);
    		hLinearLayout.addView(lblVolumeOfSprue);

    		// Create the values
    		EditText txtVolumeOfSprue = new EditText(context);
    		txtVolumeOfSprue.setTag("valVolumeOfSprue");		//give it a tag
    		setStyleValue(txtVolumeOfSprue);
    		hLinearLayout.addView(txtVolumeOfSprue);

    	lview.addView(hLinearLayout);

		// -----Volume of Runner
        hLinearLayout = new LinearLayout(context);
        hLinearLayout.setOrientation(LinearLayout.HORIZONTAL);

    		// Create the label
    		TextView lblVolumeOfRunner = new TextView(context);
    		lblVolumeOfRunner.setTag("lblVolumeOfRunner");
    		lblVolumeOfRunner.setText("Volume of Runner (cm^3)");
    		setStyleLabel(lblVolumeOfRunner);
    		hLinearLayout.addView(lblVolumeOfRunner);

    		// Create the values
    		EditText txtVolumeOfRunner = new EditText(context);
    		txtVolumeOfRunner.setTag("valVolumeOfRunner");		//give it a tag
    		setStyleValue(txtVolumeOfRunner);
    		hLinearLayout.addView(txtVolumeOfRunner);

    	lview.addView(hLinearLayout);

		// ---Get Defect Rate
        hLinearLayout = new LinearLayout(context);
        hLinearLayout.setOrientation(LinearLayout.HORIZONTAL);

    		// Create the label
    		TextView lblDefectRate = new TextView(context);
    		lblDefectRate.setText("Defect Rate (%)");
    		setStyleLabel(lblDefectRate);
    		hLinearLayout.addView(lblDefectRate);

    		// Create the values
    		EditText txtDefectRate = new EditText(context);
    		txtDefectRate.setTag("valDefectRate");		//give it a tag
    		setStyleValue(txtDefectRate);
    		hLinearLayout.addView(txtDefectRate);

      	lview.addView(hLinearLayout);

		// ---Get Recycle Rate
        hLinearLayout = new LinearLayout(context);
        hLinearLayout.setOrientation(LinearLayout.HORIZONTAL);

    		// Create the label
    		TextView lblRecykeRate = new TextView(context);
    		lblRecykeRate.setText("Recycle Rate (%)");
    		setStyleLabel(lblRecykeRate);
    		hLinearLayout.addView(lblRecykeRate);

    		// Create the values
    		EditText txtRecykeRate = new EditText(context);
    		// The tag is spelled valRecyckeRate both here and in the click handler; the two must
    		// be changed together or the lookup returns null.
    		txtRecykeRate.setTag("valRecyckeRate");		//give it a tag
    		setStyleValue(txtRecykeRate);
    		hLinearLayout.addView(txtRecykeRate);

      	lview.addView(hLinearLayout);

		// ----- Material consumption output
        hLinearLayout = new LinearLayout(context);
        hLinearLayout.setOrientation(LinearLayout.HORIZONTAL);
        hLinearLayout.setPadding(30, 0, 30, 0);

    		// Create the label
    		TextView lblMaterialConsumption = new TextView(context);
    		// changeUnit switches this label between kg and lb, matching the factor the click
    		// handler picks.
    		lblMaterialConsumption.setTag("lblMaterialConsumption");
    		lblMaterialConsumption.setText("Material Consumption (kg)");
    		setStyleLabel(lblMaterialConsumption);
    		hLinearLayout.addView(lblMaterialConsumption);

    		// Create the values
    		TextView output = new TextView(context);
    		output.setTag("lblOutput");
    		output.setText("");
    		setStyleLabelOutput(output);
    		hLinearLayout.addView(output);

      lview.addView(hLinearLayout);

		// ---- Calculate button
		Button btn = new Button(context);
		btn.setTextColor(Color.WHITE);
		// Disabled until the setStyleValue watchers see all seven input fields filled.
		btn.setEnabled(false);
		btn.setTag("calculateBtn");
		btn.setText("Calculate");
		btn.setOnClickListener(new View.OnClickListener() {
    		@Override
  		public void onClick(View v) {

  			// Do the calculation
  			EditText txtVar;
  			txtVar = (EditText)lview.findViewWithTag("valTheNumberOfParts");
  			// An empty field is written back as 0 before parsing, so Double.valueOf never receives
  			// empty text and the screen shows the value that was actually used.
  			if(txtVar.getText().toString().length() == 0)	txtVar.setText("0");
  			double n = Double.valueOf(txtVar.getText().toString());	// number of parts

  			txtVar = (EditText)lview.findViewWithTag("valVolumeOfCavity");
  			if(txtVar.getText().toString().length() == 0)	txtVar.setText("0");
  			double vc = Double.valueOf(txtVar.getText().toString());// Volume of cavity

  			txtVar = (EditText)lview.findViewWithTag("valSpecialGravity");
  			if(txtVar.getText().toString().length() == 0)	txtVar.setText("0");
  			double sg = Double.valueOf(txtVar.getText().toString());// specific gravity

  			txtVar = (EditText)lview.findViewWithTag("valVolumeOfSprue");
  			if(txtVar.getText().toString().length() == 0)	txtVar.setText("0");
  			double vs = Double.valueOf(txtVar.getText().toString());// Volume of sprue

  			txtVar = (EditText)lview.findViewWithTag("valVolumeOfRunner");
  			if(txtVar.getText().toString().length() == 0)	txtVar.setText("0");
  			double vr = Double.valueOf(txtVar.getText().toString());// Volume of runner

  			txtVar = (EditText)lview.findViewWithTag("valDefectRate");
  			if(txtVar.getText().toString().length() == 0)	txtVar.setText("0");
  			// Percent entries are divided by 100, so typing 2 gives 0.02.
  			double dr = Double.valueOf(txtVar.getText().toString())/100;// Defect Rate

  			txtVar = (EditText)lview.findViewWithTag("valRecyckeRate");
  			if(txtVar.getText().toString().length() == 0)	txtVar.setText("0");
  			double rr = Double.valueOf(txtVar.getText().toString())/100;// Recycle Rate

  			// the equation
        double mc = (n * (vc + vs + vr) * sg * Double.valueOf(unitTable.get("material_consumption").get(Integer.toString( tool_unit_index % 4 )))  + dr * n)/(1.0 - rr);

  			// ---- Output
  			TextView output = (TextView)lview.findViewWithTag("lblOutput");
  			// Example in mode 0: 1000 parts, volumes 10 + 1 + 1 cm^3, gravity 1.2, defect 2 % and
  			// recycle 10 % give (1000 × 12 × 1.2 × 0.001 + 0.02 × 1000) / 0.9 = (14.4 + 20) / 0.9
  			// = 38.22 after two-decimal rounding.
  			mc *= 100.0;
  			output.setText(String.valueOf( Math.round(mc)/100.0 ));
  		}});
  		lview.addView(btn);

	// ---- set all the value textView to color DARK GRAY
  	for (int i = 0; i < lview.getChildCount(); i++) {
		if(lview.getChildAt(i) instanceof EditText) {
			EditText valueTxt = (EditText)lview.getChildAt(i);
			valueTxt.setTextColor(Color.DKGRAY);
		    }
		}
        // store layout into mainLayout
        mainLayout.addView(lview);
    }

    /**
     * Builds the Production Rate screen in a local lview: a period spinner, a parts field, three
     * period fields whose visibility follows the spinner, Calculate and a large centred result. It
     * uses no row styling, unit counter or unitTable.
     */
    public void productionRate() {

        // get the root layout (LinearLayout)
        LinearLayout mainLayout = (LinearLayout)findViewById(R.id.list);

        // get the title (textView)
        TextView txt = (TextView)findViewById(R.id.title);
        txt.setText("Production Rate");

        // get the layout view
        final LinearLayout lview = new LinearLayout(context);
        lview.setOrientation(LinearLayout.VERTICAL);

        // The spinner position decides how many of the shift, day and week multipliers apply, both
        // for which fields are visible and for the product computed by the click handler.
        final Spinner cycle = new Spinner(context);
        cycle.setTag("cycle");
        List<String> list = new ArrayList<String>();
        list.add("Per hour");
        list.add("Per shift");
        list.add("Per day");
        list.add("Per week");
        ArrayAdapter<String> dataAdapter =
                    new ArrayAdapter<String>(this, R.layout.spinner_bits, list);
        cycle.setAdapter(dataAdapter);
        cycle.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

        			// Looks the three fields up by tag each time it runs, so it relies on them
        			// being in lview before the spinner reports a selection. Hiding all three
        			// first and then showing by position means each period shows its own field and
        			// those of the shorter periods.
        			@Override
        			public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {
            // Show only the fields needed for the selected period

            final EditText shift = (EditText)lview.findViewWithTag("shift");
            shift.setVisibility(View.GONE);
            final EditText day = (EditText)lview.findViewWithTag("day");
            day.setVisibility(View.GONE);
            final EditText week = (EditText)lview.findViewWithTag("week");
            week.setVisibility(View.GONE);

	  					switch (position) {
		        			case 0:	//Per hour

  							break;

  						case 1:	//Per shift
  							shift.setVisibility(View.VISIBLE);
  							break;

  						case 2:	//Per day
  							shift.setVisibility(View.VISIBLE);
  							day.setVisibility(View.VISIBLE);
  								break;

  						case 3:	//Per week
  							shift.setVisibility(View.VISIBLE);
  							day.setVisibility(View.VISIBLE);
  							week.setVisibility(View.VISIBLE);
  								break;
  					}


        			}

        			@Override
        			public void onNothingSelected(AdapterView<?> arg0) {
        			}

        		});


        lview.addView(cycle);

        final EditText parts = new EditText(context);
        parts.setHint("Parts produced per cycle or number or cavities");
        parts.setTag("parts");
        lview.addView(parts);

        // These fields are plain EditTexts without setStyleValue, so they carry no watcher, and
        // this screen's Calculate button is never disabled.
        EditText shift = new EditText(context);
        shift.setHint("Hours in shift");
        shift.setTag("shift");
        lview.addView(shift);

        EditText day = new EditText(context);
        day.setHint("Shifts per day");
        day.setTag("day");
        lview.addView(day);

        EditText week = new EditText(context);
        week.setHint("Operational days per week");
        week.setTag("week");
        lview.addView(week);

        Button btn = new Button(context);
        btn.setText("Calculate");
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
			public void onClick(View v) {
                 final Spinner cycle = (Spinner)lview.findViewWithTag("cycle");
                 int cyc = cycle.getSelectedItemPosition();

                 final EditText parts = (EditText)lview.findViewWithTag("parts");
                 // Every empty field, hidden ones included, is written back as 0 before parsing,
                 // so each field parses even when its period does not use it.
                 if( parts.getText().toString().length() == 0 )
				parts.setText("0");

                 double prt = Double.valueOf(parts.getText().toString());


                 final EditText shift = (EditText)lview.findViewWithTag("shift");
                 if( shift.getText().toString().length() == 0 )
				shift.setText("0");

                 double hrs = Double.valueOf(shift.getText().toString());


                 final EditText day = (EditText)lview.findViewWithTag("day");
                 if( day.getText().toString().length() == 0 )
				day.setText("0");

                 double shft = Double.valueOf(day.getText().toString());


                 final EditText week = (EditText)lview.findViewWithTag("week");
                 if( week.getText().toString().length() == 0 )
				week.setText("0");

                 double day_week = Double.valueOf(week.getText().toString());


				// Example: 120 parts, 8 hours per shift, 3 shifts a day and 5 days a week give 960
				// per shift, 2880 per day and 14400 per week. Each case multiplies only the
				// factors its period needs, so values in fields of longer periods are ignored.
				switch (cyc) {
		        			case 0:	//Per hour

							break;

						case 1:	//Per shift
							prt *= hrs;
							break;

						case 2:	//Per day
							prt = prt * hrs * shft;
								break;

						case 3:	//Per week
							prt = prt * hrs * shft * day_week;
								break;
				}

				final TextView ret = (TextView)lview.findViewWithTag("result");
				// Same two-decimal rounding as the other tools: multiply by 100, round, divide by
				// 100.0.
				double r = prt * 100;
 				ret.setText(String.valueOf(Math.round(r)/100.0));

            }
        });


        lview.addView(btn);

        TextView result = new TextView(context);
        result.setTag("result");
        result.setGravity(Gravity.CENTER_HORIZONTAL);
        result.setTextColor(Color.DKGRAY);
        // setTextSize without a unit uses scaled pixels, so the 24 follows the user's font size
        // setting.
        result.setTextSize(24);
        lview.addView(result);

        // On this screen the inputs are direct children of lview, so this loop reaches all four of
        // them.
        for(int i = 0; i<lview.getChildCount(); i++)
          if(lview.getChildAt(i) instanceof EditText)
            ((EditText)lview.getChildAt(i)).setTextColor(Color.DKGRAY);

        // store layout into mainLayout
        mainLayout.addView(lview);

    }

    /**
     * Builds the Production Time screen in the lview field: four input rows and five output rows,
     * each output tagged lblOutput1 to lblOutput5 beside a label whose tag changeUnit rewrites.
     */
    public void productionTime() {

        // get the root layout (LinearLayout)
        LinearLayout mainLayout = (LinearLayout)findViewById(R.id.list);

        // get the title (textView)
        TextView txt = (TextView)findViewById(R.id.title);
        txt.setText("Production Time");

        // get the layout view
        lview = new LinearLayout(context);
        lview.setOrientation(LinearLayout.VERTICAL);
        lview.setPadding(20, 20, 20, 20);

        // -------------------------------------------------------------------------
		// -----Quantity required
        LinearLayout hLinearLayout = new LinearLayout(context);
        hLinearLayout.setOrientation(LinearLayout.HORIZONTAL);

    		// Create the label
    		TextView lblQuantityRequired = new TextView(context);
    		lblQuantityRequired.setText("Quantity required");
    		setStyleLabel(lblQuantityRequired);
    		hLinearLayout.addView(lblQuantityRequired);

    		// Create the values
    		EditText valQuantityRequired = new EditText(context);
    		valQuantityRequired.setTag("valQuantityRequired");		//give it a tag
    		setStyleValue(valQuantityRequired);
    		hLinearLayout.addView(valQuantityRequired);

    	lview.addView(hLinearLayout);

		// -----Cycle time
        hLinearLayout = new LinearLayout(context);
        hLinearLayout.setOrientation(LinearLayout.HORIZONTAL);

    		// Create the label
    		TextView lblCycleTime = new TextView(context);
    		lblCycleTime.setText("Cycle time (s)");
    		setStyleLabel(lblCycleTime);
    		hLinearLayout.addView(lblCycleTime);

    		// Create the values
    		EditText valCycleTime = new EditText(context);
    		valCycleTime.setTag("valCycleTime");		//give it a tag
    		setStyleValue(valCycleTime);
    		hLinearLayout.addView(valCycleTime);

    	lview.addView(hLinearLayout);

		// ---- Quantity per cycle
        hLinearLayout = new LinearLayout(context);
        hLinearLayout.setOrientation(LinearLayout.HORIZONTAL);

    		// Create the label
    		TextView lblQuantityPerCycle = new TextView(context);
    		lblQuantityPerCycle.setText("Quantity per cycle");
    		setStyleLabel(lblQuantityPerCycle);
    		hLinearLayout.addView(lblQuantityPerCycle);

    		// Create the values
    		EditText valQuantityPerCycle = new EditText(context);
    		valQuantityPerCycle.setTag("valQuantityPerCycle");		//give it a tag
    		setStyleValue(valQuantityPerCycle);
    		hLinearLayout.addView(valQuantityPerCycle);

        lview.addView(hLinearLayout);

    		// ---Get Defect Rate
        hLinearLayout = new LinearLayout(context);
        hLinearLayout.setOrientation(LinearLayout.HORIZONTAL);

    		// Create the label
    		TextView lblDefectRate = new TextView(context);
    		lblDefectRate.setText("Defect Rate (%)");
    		setStyleLabel(lblDefectRate);
    		hLinearLayout.addView(lblDefectRate);

    		// Create the values
    		EditText valDefectRate = new EditText(context);
    		valDefectRate.setTag("valDefectRate");		//give it a tag
    		setStyleValue(valDefectRate);
    		hLinearLayout.addView(valDefectRate);

      lview.addView(hLinearLayout);

		// ---- Output Production time
        hLinearLayout = new LinearLayout(context);
        hLinearLayout.setOrientation(LinearLayout.HORIZONTAL);
        hLinearLayout.setPadding(30, 0, 10, 0);

    		// Create the label
    		TextView lblPtime = new TextView(context);
    		lblPtime.setTag("lblPtime");
    		lblPtime.setText("Production time (s)");
    		setStyleLabel(lblPtime);
    		hLinearLayout.addView(lblPtime);

    		// Create the values
    		TextView valPtime = new TextView(context);
    		// The numbered output tags let changeUnit clear all five results and let the click
    		// handler fill them in order.
    		valPtime.setTag("lblOutput1");
    		valPtime.setText("");
    		setStyleLabelOutput(valPtime);
    		hLinearLayout.addView(valPtime);

      lview.addView(hLinearLayout);

		// ---- Output Time to make any part
        hLinearLayout = new LinearLayout(context);
        hLinearLayout.setOrientation(LinearLayout.HORIZONTAL);
        hLinearLayout.setPadding(10, 0, 10, 0);

    		// Create the label
    		TextView lblTimeAnyPart = new TextView(context);
    		lblTimeAnyPart.setTag("lblTimeAnyPart");
    		lblTimeAnyPart.setText("Time to make any part (s)");
    		setStyleLabel(lblTimeAnyPart);
    		hLinearLayout.addView(lblTimeAnyPart);

    		// Create the values
    		TextView valTimeAnyPart = new TextView(context);
    		valTimeAnyPart.setTag("lblOutput2");
    		valTimeAnyPart.setText("");
    		setStyleLabelOutput(valTimeAnyPart);
    		hLinearLayout.addView(valTimeAnyPart);

      lview.addView(hLinearLayout);

		// ---- Output Time lost
        hLinearLayout = new LinearLayout(context);
        hLinearLayout.setOrientation(LinearLayout.HORIZONTAL);
        hLinearLayout.setPadding(10, 0, 10, 0);

    		// Create the label
    		TextView lblTimeLost = new TextView(context);
    		lblTimeLost.setTag("lblTimeLost");
    		lblTimeLost.setText("Time lost (s)");
    		setStyleLabel(lblTimeLost);
    		hLinearLayout.addView(lblTimeLost);

    		// Create the values
    		TextView valTimeLost = new TextView(context);
    		valTimeLost.setTag("lblOutput3");
    		valTimeLost.setText("");
    		setStyleLabelOutput(valTimeLost);
    		hLinearLayout.addView(valTimeLost);

      lview.addView(hLinearLayout);

		// ---- Output Total production time
        hLinearLayout = new LinearLayout(context);
        hLinearLayout.setOrientation(LinearLayout.HORIZONTAL);
        hLinearLayout.setPadding(10, 0, 10, 0);

    		// Create the label
    		TextView lblTotalPtime= new TextView(context);
    		lblTotalPtime.setTag("lblTotalPtime");
    		lblTotalPtime.setText("Total production time (s)");
    		setStyleLabel(lblTotalPtime);
    		hLinearLayout.addView(lblTotalPtime);

    		// Create the values
    		TextView valTotalPtime = new TextView(context);
    		valTotalPtime.setTag("lblOutput4");
    		valTotalPtime.setText("");
    		setStyleLabelOutput(valTotalPtime);
    		hLinearLayout.addView(valTotalPtime);

      lview.addView(hLinearLayout);

    		// ---- Output Parts per hour
            hLinearLayout = new LinearLayout(context);
            hLinearLayout.setOrientation(LinearLayout.HORIZONTAL);
            hLinearLayout.setPadding(10, 0, 10, 0);

        		// Create the label
        		TextView lblPartsPerHour= new TextView(context);
        		lblPartsPerHour.setTag("lblPartsPerHour");
        		lblPartsPerHour.setText("Parts per hour (s)");
        		setStyleLabel(lblPartsPerHour);
        		hLinearLayout.addView(lblPartsPerHour);

        		// Create the values
        		TextView valPartsPerHour = new TextView(context);
        		valPartsPerHour.setTag("lblOutput5");
        		valPartsPerHour.setText("");
        		setStyleLabelOutput(valPartsPerHour);
        		hLinearLayout.addView(valPartsPerHour);

          lview.addView(hLinearLayout);

		// ---- Calculate button
		Button btn = new Button(context);
		btn.setTextColor(Color.WHITE);
		// Enabled by the setStyleValue watchers only when all four inputs hold text.
		btn.setEnabled(false);
		btn.setTag("calculateBtn");
		btn.setText("Calculate");
		btn.setOnClickListener(new View.OnClickListener() {
		@Override
		public void onClick(View v) {

  			// Do the calculation
  			EditText txtVar;
  			txtVar = (EditText)lview.findViewWithTag("valQuantityRequired");
  			// A typed 0 still reaches the divisions below: a cycle time of 0 makes parts per hour
  			// Infinity, a quantity per cycle of 0 makes the time outputs Infinity or NaN, and
  			// String.valueOf shows those words.
  			if(txtVar.getText().toString().length() == 0)	txtVar.setText("0");
  			double qR = Double.valueOf(txtVar.getText().toString());	// quantity required

  			txtVar = (EditText)lview.findViewWithTag("valCycleTime");
  			if(txtVar.getText().toString().length() == 0)	txtVar.setText("0");
  			double cT = Double.valueOf(txtVar.getText().toString());// cycle time

  			txtVar = (EditText)lview.findViewWithTag("valQuantityPerCycle");
  			if(txtVar.getText().toString().length() == 0)	txtVar.setText("0");
  			double qpc = Double.valueOf(txtVar.getText().toString());// quantity per cycle

  			txtVar = (EditText)lview.findViewWithTag("valDefectRate");
  			if(txtVar.getText().toString().length() == 0)	txtVar.setText("0");
  			// Percent input, so 2 becomes 0.02 before it scales the lost-time term.
  			double defectRate = Double.valueOf(txtVar.getText().toString())/100;// Defect Rate


  		 //PRODUCTION TIME
         //Production time = (Quantity required * Cycle time)/Quantity per cycle
         double Ptime = (qR*cT)/qpc;

         //Time to make any part
         double Apart = cT/qpc;

         //Time lost
         double Tlost = (defectRate * qR) * Apart;

         //Total production time
         double Total = Ptime+Tlost;

         //Parts per hour
         double Phour = qpc/cT;

         //-------------
         //-- Default is in seconds, so lets see what unit we need to convert to
         //-------------
         double  defaultConv = Double.valueOf(unitTable.get("production_time").get(Integer.toString( tool_unit_index % 3 )));

         // Example: 1000 required, 30 s cycle, 4 per cycle, defect 2 % gives production 7500,
         // per part 7.5, lost 0.02 × 1000 × 7.5 = 150, total 7650 and Phour 4 / 30 × 3600 = 480.
         // Every time output is multiplied by the same factor, so mode 1 shows 7500 × 0.0166667
         // ≈ 125 for production time; parts per second become parts per hour in every mode.
         Ptime *= defaultConv;
         Apart *= defaultConv;
         Tlost *= defaultConv;
         Total *= defaultConv;
         Phour *= 3600;

  			// ---- set the outputs
  			TextView output 		= (TextView)lview.findViewWithTag("lblOutput1");
  			// These outputs are shown with full double precision rather than rounded to two
  			// decimals as on the other screens.
  			output.setText(String.valueOf( Ptime ));

  			output 		= (TextView)lview.findViewWithTag("lblOutput2");
  			output.setText(String.valueOf(Apart ));

  			output 		= (TextView)lview.findViewWithTag("lblOutput3");
  			output.setText(String.valueOf( Tlost ));

  			output 		= (TextView)lview.findViewWithTag("lblOutput4");
  			output.setText(String.valueOf(Total ));

  			output 		= (TextView)lview.findViewWithTag("lblOutput5");
  			output.setText(String.valueOf(Phour ));


  		}});
  		lview.addView(btn);

	// ---- set all the value textView to color DARK GRAY
  	for (int i = 0; i < lview.getChildCount(); i++) {
		if(lview.getChildAt(i) instanceof EditText) {
			EditText valueTxt = (EditText)lview.getChildAt(i);
			valueTxt.setTextColor(Color.DKGRAY);
		}
	}
  	// store layout into mainLayout
  	mainLayout.addView(lview);

    }


    /**
     * Builds the Percentage of Machine Capacity screen in the lview field: seven input rows, a
     * percentage output and Calculate. The output label reuses the tag lblMaterialConsumption,
     * which changeUnit does not touch on this screen.
     */
    public void percentMachineCapacity() {

        // get the root layout (LinearLayout)
        LinearLayout mainLayout = (LinearLayout)findViewById(R.id.list);

        // get the title (textView)
        TextView txt = (TextView)findViewById(R.id.title);
        txt.setText("Percentage of Machine Capacity");

        // get the layout view
        lview = new LinearLayout(context);
        lview.setOrientation(LinearLayout.VERTICAL);
        lview.setPadding(20, 20, 20, 20);

        // -------------------------------------------------------------------------
		// -----Weight of part
        LinearLayout hLinearLayout = new LinearLayout(context);
        hLinearLayout.setOrientation(LinearLayout.HORIZONTAL);

    		// Create the label
    		TextView lblWeightOfPart = new TextView(context);
    		lblWeightOfPart.setText("Weight of part (g)");
    		lblWeightOfPart.setTag("lblWeightOfPart");
    		setStyleLabel(lblWeightOfPart);
    		hLinearLayout.addView(lblWeightOfPart);

    		// Create the values
    		EditText valWeightOfPart = new EditText(context);
    		valWeightOfPart.setTag("valWeightOfPart");		//give it a tag
    		setStyleValue(valWeightOfPart);
    		hLinearLayout.addView(valWeightOfPart);

    	lview.addView(hLinearLayout);

		// ---- Specific gravity
        hLinearLayout = new LinearLayout(context);
        hLinearLayout.setOrientation(LinearLayout.HORIZONTAL);

    		// Create the label
    		TextView lblSpecialGravity = new TextView(context);
    		lblSpecialGravity.setText("Specific Gravity");
    		setStyleLabel(lblSpecialGravity);
    		hLinearLayout.addView(lblSpecialGravity);

    		// Create the values
    		EditText valSpecialGravity = new EditText(context);
    		valSpecialGravity.setTag("valSpecialGravity");		//give it a tag
    		setStyleValue(valSpecialGravity);
    		hLinearLayout.addView(valSpecialGravity);

      	lview.addView(hLinearLayout);

		// -----Volume of part
        hLinearLayout = new LinearLayout(context);
        hLinearLayout.setOrientation(LinearLayout.HORIZONTAL);

    		// Create the label
    		TextView lblVolumeOfPart = new TextView(context);
    		lblVolumeOfPart.setTag("lblVolumeOfPart");
    		lblVolumeOfPart.setText("Volume of part (cm^3)");
    		setStyleLabel(lblVolumeOfPart);
    		hLinearLayout.addView(lblVolumeOfPart);

    		// Create the values.
    		EditText valVolumeOfPart = new EditText(context);
    		valVolumeOfPart.setTag("valVolumeOfPart");			//give it a tag
    		setStyleValue(valVolumeOfPart);
    		hLinearLayout.addView(valVolumeOfPart);

      lview.addView(hLinearLayout);

    		// ---Get Shrinkage rate
        hLinearLayout = new LinearLayout(context);
        hLinearLayout.setOrientation(LinearLayout.HORIZONTAL);

    		// Create the label
    		TextView lblShrinkageRate = new TextView(context);
    		lblShrinkageRate.setText("Shrinkage rate (%)");
    		setStyleLabel(lblShrinkageRate);
    		hLinearLayout.addView(lblShrinkageRate);

    		// Create the values
    		EditText valShrinkageRate = new EditText(context);
    		valShrinkageRate.setTag("valShrinkageRate");		//give it a tag
    		setStyleValue(valShrinkageRate);
    		hLinearLayout.addView(valShrinkageRate);

    	lview.addView(hLinearLayout);

		// -----Machine shot volume
        hLinearLayout = new LinearLayout(context);
        hLinearLayout.setOrientation(LinearLayout.HORIZONTAL);

    		// Create the label
    		TextView lblMachineShotVolume = new TextView(context);
    		lblMachineShotVolume.setTag("lblMachineShotVolume");
    		lblMachineShotVolume.setText("Machine shot volume (cm^3)");
    		setStyleLabel(lblMachineShotVolume);
    		hLinearLayout.addView(lblMachineShotVolume);

    		// Create the values
    		EditText txtMachineShotVolume = new EditText(context);
    		txtMachineShotVolume.setTag("valMachineShotVolume");		//give it a tag
    		setStyleValue(txtMachineShotVolume);
    		hLinearLayout.addView(txtMachineShotVolume);

    	lview.addView(hLinearLayout);

		// -----Volume of Sprue
        hLinearLayout = new LinearLayout(context);
        hLinearLayout.setOrientation(LinearLayout.HORIZONTAL);

    		// Create the label
    		TextView lblVolumeOfSprue = new TextView(context);
    		lblVolumeOfSprue.setTag("lblVolumeOfSprue");
    		lblVolumeOfSprue.setText("Volume of Sprue (cm^3)");
    		setStyleLabel(lblVolumeOfSprue);
    		hLinearLayout.addView(lblVolumeOfSprue);

    		// Create the values
    		EditText txtVolumeOfSprue = new EditText(context);
    		txtVolumeOfSprue.setTag("valVolumeOfSprue");		//give it a tag
    		setStyleValue(txtVolumeOfSprue);
    		hLinearLayout.addView(txtVolumeOfSprue);

    	lview.addView(hLinearLayout);

		// -----Volume of Runner
        hLinearLayout = new LinearLayout(context);
        hLinearLayout.setOrientation(LinearLayout.HORIZONTAL);

    		// Create the label
    		TextView lblVolumeOfRunner = new TextView(context);
    		lblVolumeOfRunner.setTag("lblVolumeOfRunner");
    		lblVolumeOfRunner.setText("Volume of Runner (cm^3)");
    		setStyleLabel(lblVolumeOfRunner);
    		hLinearLayout.addView(lblVolumeOfRunner);

    		// Create the values
    		EditText txtVolumeOfRunner = new EditText(context);
    		txtVolumeOfRunner.setTag("valVolumeOfRunner");		//give it a tag
    		setStyleValue(txtVolumeOfRunner);
    		hLinearLayout.addView(txtVolumeOfRunner);

    	lview.addView(hLinearLayout);

		// ----- Machine capacity output
        hLinearLayout = new LinearLayout(context);
        hLinearLayout.setOrientation(LinearLayout.HORIZONTAL);
        hLinearLayout.setPadding(30, 0, 30, 0);

    		// Create the label
    		TextView lblMaterialConsumption = new TextView(context);
    		lblMaterialConsumption.setTag("lblMaterialConsumption");
    		lblMaterialConsumption.setText("Machine Capacity (%)");
    		setStyleLabel(lblMaterialConsumption);
    		hLinearLayout.addView(lblMaterialConsumption);

    		// Create the values
    		TextView output = new TextView(context);
    		output.setTag("lblOutput");
    		output.setText("");
    		setStyleLabelOutput(output);
    		hLinearLayout.addView(output);

      lview.addView(hLinearLayout);

		// ---- Calculate button
		Button btn = new Button(context);
		btn.setTextColor(Color.WHITE);
		// The click handler parses every field without an empty-to-zero step, so it depends on
		// this button staying disabled until the setStyleValue watchers see all seven inputs
		// filled.
		btn.setEnabled(false);
		btn.setTag("calculateBtn");
		btn.setText("Calculate");
		btn.setOnClickListener(new View.OnClickListener() {
    		@Override
  		public void onClick(View v) {

  			// Do the calculation
  			EditText txtVar;
  			txtVar = (EditText)lview.findViewWithTag("valWeightOfPart");
  			double wp = Double.valueOf(txtVar.getText().toString());	// Weight of part


  			txtVar = (EditText)lview.findViewWithTag("valSpecialGravity");
  			double sg = Double.valueOf(txtVar.getText().toString());// specific gravity

  			txtVar = (EditText)lview.findViewWithTag("valVolumeOfPart");
  			// A part volume of 0 selects the branch below that derives the volume from weight,
  			// gravity and the mode factor.
  			double vp = Double.valueOf(txtVar.getText().toString());// volume of part

  			txtVar = (EditText)lview.findViewWithTag("valShrinkageRate");
  			// Shrinkage is a percent; 2 means the part volume is divided by 1 − 0.02 = 0.98 in the
  			// equation below.
  			double sr = Double.valueOf(txtVar.getText().toString());// shrinkage rate

  			txtVar = (EditText)lview.findViewWithTag("valMachineShotVolume");
  			double MSV = Double.valueOf(txtVar.getText().toString());// machine shot volume

  			txtVar = (EditText)lview.findViewWithTag("valVolumeOfSprue");
  			double VoS = Double.valueOf(txtVar.getText().toString());// volume of sprue

  			txtVar = (EditText)lview.findViewWithTag("valVolumeOfRunner");
  			double VoR = Double.valueOf(txtVar.getText().toString());// volume of runner

  			// It is possible that the part volume might not be entered. This is used to check for that.
  			// Use either 'vp' or Wp/(Sg * unit conversion)
        double v3 = vp == 0.0 ? ( wp / (sg * Double.valueOf(unitTable.get("machine_capacity_unit").get(Integer.toString( tool_unit_index % 4 )))) ): vp;


  			// ---- The equation
  				double pc = ( (VoS + VoR) + v3 / ( 1 - (sr / 100.0)) ) * 100 / MSV;


  			// ---- Output
  			TextView output = (TextView)lview.findViewWithTag("lblOutput");
  			// Example in mode 0: weight 12 g, gravity 1.2 and volume 0 give v3 = 12 / 1.2 = 10
  			// cm^3; shrinkage 2 % makes that 10 / 0.98 ≈ 10.204, sprue and runner of 1 each add 2,
  			// and a shot volume of 100 gives 12.204 × 100 / 100, shown as 12.2. Any nonzero part
  			// volume is used as entered and the weight is then ignored.
  			pc *= 100.0;
  			output.setText(String.valueOf( Math.round(pc)/100.0 ));

 		}});
        lview.addView(btn);

	// ---- set all the value textView to color DARK GRAY
      for (int i = 0; i < lview.getChildCount(); i++) {
        if(lview.getChildAt(i) instanceof EditText) {
          EditText valueTxt = (EditText)lview.getChildAt(i);
          valueTxt.setTextColor(Color.DKGRAY);
		    }
      }
        // store layout into mainLayout
        mainLayout.addView(lview);
    }

    /**
     * Builds the masterbatch screen in a local lview: percentage and polymer weight fields, an
     * output unit spinner, Calculate and a result line. The spinner's item text is used directly
     * as an inner key of unitTable's grams row, so the item names must match those keys.
     */
    public void masterBatch() {

        // get the root layout (LinearLayout)
        LinearLayout mainLayout = (LinearLayout)findViewById(R.id.list);

        // get the title (textView)
        TextView txt = (TextView)findViewById(R.id.title);
        txt.setText("Master batch weight in grams");

        // get the layout view
        final LinearLayout lview = new LinearLayout(context);
        lview.setOrientation(LinearLayout.VERTICAL);

        final EditText mb = new EditText(context);
        mb.setHint("% Masterbatch required");
        mb.setTag("masterbatch");
        lview.addView(mb);

        final EditText weight = new EditText(context);
        weight.setHint("Polymer weight");
        weight.setTag("weight");
        lview.addView(weight);

        List<String> list = new ArrayList<String>();
        list.add("grams");
        list.add("ounce");
        ArrayAdapter<String> dataAdapter =
    		new ArrayAdapter<String>(this, R.layout.spinner_bits, list);
        final Spinner output = new Spinner(context);
        output.setAdapter(dataAdapter);
        output.setTag("output");
        lview.addView(output);
        Button btn = new Button(context);
        btn.setText("Calculate");
        btn.setOnClickListener(new View.OnClickListener() {

         	public void onClick(View v) {
                  final EditText mb = (EditText)lview.findViewWithTag("masterbatch");
                  if( mb.getText().toString().length() == 0 )
                 mb.setText("0");

                  double m = Double.valueOf(mb.getText().toString());

                  final EditText weight = (EditText)lview.findViewWithTag("weight");
                  if( weight.getText().toString().length() == 0 )
                 weight.setText("0");

              double w = Double.valueOf(weight.getText().toString());

              // getSelectedItem returns the adapter's string, grams or ounce, which is both the
              // lookup key and the unit written after the result.
              String out = ((Spinner)lview.findViewWithTag("output")).getSelectedItem().toString();
         // Treats the weight as grams and rounds the masterbatch amount to two decimals before
         // converting, so the ounce result is not rounded again: 2 % of 500 gives 10.0 grams, or
         // 10 × 0.035274 = 0.35274 ounce.
         double r = Math.round(w * (m / 100.0) * 100.0);
         double res = r / 100.0 * Double.valueOf(unitTable.get("grams").get(out));


         final TextView ret = (TextView)lview.findViewWithTag("result");
         ret.setText(String.valueOf(res)+" "+out);
         }});
        lview.addView(btn);

        TextView result = new TextView(context);
        result.setTag("result");
        result.setGravity(Gravity.CENTER_HORIZONTAL);
        result.setTextColor(Color.DKGRAY);
        result.setTextSize(24);
        lview.addView(result);

        for(int i = 0; i<lview.getChildCount(); i++)
          if(lview.getChildAt(i) instanceof EditText)
            ((EditText)lview.getChildAt(i)).setTextColor(Color.DKGRAY);

        // store layout into mainLayout
        mainLayout.addView(lview);
    }

    /**
     * Builds the residence time screen in a local lview: five tagged inputs for barrel, cavity,
     * cold runner, hot runner and cycle time, a Calculate button and a centred result line found
     * by the tag result.
     */
    public void residenceTime() {

        // get the root layout (LinearLayout)
        LinearLayout mainLayout = (LinearLayout)findViewById(R.id.list);

        // get the title (textView)
        TextView txt = (TextView)findViewById(R.id.title);
        txt.setText("Residence Time");

        // get the layout view
        final LinearLayout lview = new LinearLayout(context);
        lview.setOrientation(LinearLayout.VERTICAL);

        EditText barrel = new EditText(context);
        barrel.setHint("Barrel volume");
        barrel.setTag("barrel");
        lview.addView(barrel);

        final EditText cavity = new EditText(context);
        cavity.setHint("Cavity volume");
        cavity.setTag("cavity");
        lview.addView(cavity);

        EditText cold = new EditText(context);
        cold.setHint("Cold runner volume if applicable");
        cold.setTag("cold");
        lview.addView(cold);

        EditText hot = new EditText(context);
        hot.setHint("Hot runner volume if applicable");
        hot.setTag("hot");
        lview.addView(hot);

        EditText cycle = new EditText(context);
        cycle.setHint("Cycle time");
        cycle.setTag("cycle");
        lview.addView(cycle);

        Button btn = new Button(context);
        btn.setText("Calculate");
        btn.setOnClickListener(new View.OnClickListener() {

		     @Override
          public void onClick(View v) {
              double r = Math.round((0)*100);

              final TextView ret = (TextView)lview.findViewWithTag("result");
              ret.setText(String.valueOf(r/100.0));
          }
      });
      lview.addView(btn);

      TextView result = new TextView(context);
      result.setTag("result");
      result.setGravity(Gravity.CENTER_HORIZONTAL);
      result.setTextColor(Color.DKGRAY);
      result.setTextSize(24);
      lview.addView(result);

      for(int i = 0; i<lview.getChildCount(); i++)
        if(lview.getChildAt(i) instanceof EditText)
          ((EditText)lview.getChildAt(i)).setTextColor(Color.DKGRAY);

      // store layout into mainLayout
      mainLayout.addView(lview);
    }



    /**
     * Builds the parts-per-box screen in a local lview: two grams/ounce spinners tagged unit and
     * output, three weight fields and Calculate. The click handler reads only the output spinner,
     * whose text is appended after the count.
     */
    public void numPartsInBox() {

		// get the root layout (LinearLayout)
		LinearLayout mainLayout = (LinearLayout)findViewById(R.id.list);

		// get the title (textView)
		TextView txt = (TextView)findViewById(R.id.title);
		txt.setText("Number of parts in a box");

		// get the layout view
		final LinearLayout lview = new LinearLayout(context);
		lview.setOrientation(LinearLayout.VERTICAL);

		// The output entry is shown beside the count; a count needs no unit factor.
		List<String> list = new ArrayList<String>();
		list.add("grams");
		list.add("ounce");
		final ArrayAdapter<String> dataAdapter =
			new ArrayAdapter<String>(this, R.layout.spinner_bits, list);
        final Spinner output1 = new Spinner(context);
        output1.setAdapter(dataAdapter);
        output1.setTag("unit");
        lview.addView(output1);

        List<String> list2 = new ArrayList<String>();
		list2.add("grams");
		list2.add("ounce");
		final ArrayAdapter<String> dataAdapter2 =
			new ArrayAdapter<String>(this, R.layout.spinner_bits, list2);
        final Spinner output2 = new Spinner(context);
        output2.setAdapter(dataAdapter2);
        output2.setTag("output");
        lview.addView(output2);

        final EditText box = new EditText(context);
        box.setHint("Weight of Box (filled)");
        box.setTag("box");
        lview.addView(box);

        final EditText single = new EditText(context);
        single.setHint("Weight of single part");
        single.setTag("single");
        lview.addView(single);

        final EditText empty = new EditText(context);
        empty.setHint("Weight of empty box");
        empty.setTag("empty");
        lview.addView(empty);

        Button btn = new Button(context);
        btn.setText("Calculate");
        btn.setOnClickListener(new View.OnClickListener() {

         	public void onClick(View v) {
                  final EditText Box = (EditText)lview.findViewWithTag("box");
                  // Empty weights are written back as 0 before parsing, so each field parses even
                  // when left blank.
                  if( Box.getText().toString().length() == 0 )
                 Box.setText("0");

                  double b = Double.valueOf(Box.getText().toString());

                  final EditText Single = (EditText)lview.findViewWithTag("single");
                  if( Single.getText().toString().length() == 0 )
                 Single.setText("0");

                  double s = Double.valueOf(Single.getText().toString());

                  final EditText Empty = (EditText)lview.findViewWithTag("empty");
                  if( Empty.getText().toString().length() == 0 )
                 Empty.setText("0");

                  double e = Double.valueOf(Empty.getText().toString());

                  String out = ((Spinner)lview.findViewWithTag("output")).getSelectedItem().toString();

                  // Parts = (filled box − empty box) / single part, for example (1050 − 50) / 2.5
                  // = 400. All three weights share one unit, so the count needs no factor. A
                  // single-part weight of 0 divides by zero.
                  double r = Math.round(((b-e)/s) * 100);
                  final TextView ret = (TextView)lview.findViewWithTag("result");
                  ret.setText(String.valueOf(r/100.0)+" "+out);
                  }});
        lview.addView(btn);

        TextView result = new TextView(context);
        result.setTag("result");
        result.setGravity(Gravity.CENTER_HORIZONTAL);
        result.setTextColor(Color.DKGRAY);
        result.setTextSize(24);
        lview.addView(result);

        for(int i = 0; i<lview.getChildCount(); i++)
          if(lview.getChildAt(i) instanceof EditText)
            ((EditText)lview.getChildAt(i)).setTextColor(Color.DKGRAY);

        // store layout into mainLayout
        mainLayout.addView(lview);


    }

    /**
     * Builds the Actual Shrinkage screen in a local lview: two mm/inch spinners, part length,
     * mould length and tolerance fields, Calculate and a two-line result.
     */
    public void actualShinkage() {

          // get the root layout (LinearLayout)
          LinearLayout mainLayout = (LinearLayout)findViewById(R.id.list);

          // get the title (textView)
          TextView txt = (TextView)findViewById(R.id.title);
          txt.setText("Actual Shrinkage");

          // get the layout view
          final LinearLayout lview = new LinearLayout(context);
          lview.setOrientation(LinearLayout.VERTICAL);

          // The shrinkage is a percentage, so these units leave the result unchanged.
          List<String> list = new ArrayList<String>();
          list.add("mm");
          list.add("inch");
          final ArrayAdapter<String> dataAdapter =
      		new ArrayAdapter<String>(this, R.layout.spinner_bits, list);
          final Spinner unit = new Spinner(context);
          unit.setAdapter(dataAdapter);
          unit.setTag("unit");
          lview.addView(unit);

          List<String> list2 = new ArrayList<String>();
          list2.add("mm");
          list2.add("inch");
          final ArrayAdapter<String> dataAdapter2 =
      		new ArrayAdapter<String>(this, R.layout.spinner_bits, list2);
          final Spinner output = new Spinner(context);
          output.setAdapter(dataAdapter2);
          output.setTag("output");
          lview.addView(output);

          final EditText length = new EditText(context);
          length.setHint("Part length");
          length.setTag("length");
          lview.addView(length);

          final EditText mould = new EditText(context);
          mould.setHint("Mould length");
          mould.setTag("mould");
          lview.addView(mould);

          final EditText tolerance = new EditText(context);
          tolerance.setHint("Tolerance (+length value)");
          tolerance.setTag("tolerance");
          lview.addView(tolerance);

          Button btn = new Button(context);
          btn.setText("Calculate");
          btn.setOnClickListener(new View.OnClickListener() {

             public void onClick(View v) {

                    // Each empty field is written back as 0 before parsing, as on the other plain
                    // screens.
                    final EditText Mould = (EditText)lview.findViewWithTag("mould");
                    if( Mould.getText().toString().length() == 0 )
                   Mould.setText("0");

                    double m = Double.valueOf(Mould.getText().toString());

                    final EditText Length = (EditText)lview.findViewWithTag("length");
                    if( Length.getText().toString().length() == 0 )
                   Length.setText("0");

                    double l = Double.valueOf(Length.getText().toString());

                    final EditText Tolerance = (EditText)lview.findViewWithTag("tolerance");
                    if( Tolerance.getText().toString().length() == 0 )
                   Tolerance.setText("0");

                    double tol = Double.valueOf(Tolerance.getText().toString());


                    // Shrinkage as a percent of the mould length: mould 100 and part 98 give (100
                    // − 98) / 100 × 100 = 2.0.
                    double s = ((m-l)/m) *100;
                    double upperAccepted = 1-(s/100);

                    double upperLimit = upperAccepted - tol;

                    if (tol > upperAccepted + tol) {
                        int p = tol < upperLimit ? -1 : tol == upperLimit ? 0 : 1;
                    }

                    String acceptable = "yes";

                    // Two-decimal rounding of the shrinkage percent, so 1.9999 is shown as 2.0.
                    double r = Math.round(s * 100);
                    final TextView ret = (TextView)lview.findViewWithTag("result");
                    ret.setText("Actual Shinkage: "+String.valueOf(r/100.0)+"\nAcceptable? "+acceptable);
                  }});
          lview.addView(btn);

          TextView result = new TextView(context);
          result.setTag("result");
          result.setGravity(Gravity.CENTER_HORIZONTAL);
          result.setTextColor(Color.DKGRAY);
          result.setTextSize(24);
          lview.addView(result);

          for(int i = 0; i<lview.getChildCount(); i++)
            if(lview.getChildAt(i) instanceof EditText)
              ((EditText)lview.getChildAt(i)).setTextColor(Color.DKGRAY);

          // store layout into mainLayout
          mainLayout.addView(lview);


        }



    /**
     * Builds the screw speed screen in a local lview: RPM, a diameter unit spinner, the diameter,
     * an output speed spinner, Calculate and a result line. The two spinner texts serve as outer
     * and inner keys of unitTable, so each input unit's row must contain every output unit.
     */
    public void screwSpeed() {

          // get the root layout (LinearLayout)
          LinearLayout mainLayout = (LinearLayout)findViewById(R.id.list);

          // get the title (textView)
          TextView txt = (TextView)findViewById(R.id.title);
          txt.setText("Screw speed");

          // get the layout view
          final LinearLayout lview = new LinearLayout(context);
          lview.setOrientation(LinearLayout.VERTICAL);

          final EditText rpm = new EditText(context);
          rpm.setHint("RPM");
          rpm.setTag("rpm");
          lview.addView(rpm);

          List<String> list = new ArrayList<String>();
          list.add("mm");
          list.add("inch");
          ArrayAdapter<String> dataAdapter =
      		new ArrayAdapter<String>(this, R.layout.spinner_bits, list);
          final Spinner unit = new Spinner(context);
          unit.setAdapter(dataAdapter);
          unit.setTag("unit");
          lview.addView(unit);

          final EditText dimater = new EditText(context);
          dimater.setHint("Screw diameter");
          dimater.setTag("diameter");
          lview.addView(dimater);

          List<String> list2 = new ArrayList<String>();
          list2.add("meter/second");
          list2.add("feet/second");
          ArrayAdapter<String> dataAdapter2 =
      		new ArrayAdapter<String>(this, R.layout.spinner_bits, list2);
          final Spinner output = new Spinner(context);
          output.setAdapter(dataAdapter2);
          output.setTag("output");
          lview.addView(output);

          Button btn = new Button(context);
          btn.setText("Calculate");
          btn.setOnClickListener(new View.OnClickListener() {

               	public void onClick(View v) {
                    // Empty fields become 0 before parsing, which makes the speed 0 instead of
                    // failing.
                    final EditText Rpm = (EditText)lview.findViewWithTag("rpm");
                    if( Rpm.getText().toString().length() == 0 )
                   Rpm.setText("0");

                    double r = Double.valueOf(Rpm.getText().toString());

                    final EditText Dimater = (EditText)lview.findViewWithTag("diameter");
                    if( Dimater.getText().toString().length() == 0 )
                   Dimater.setText("0");

                    double d = Double.valueOf(Dimater.getText().toString());

                    // A unit name missing from unitTable, or a target missing from its row, makes
                    // get return null and the calculation throws.
                    String in = ((Spinner)lview.findViewWithTag("unit")).getSelectedItem().toString();
                    String out = ((Spinner)lview.findViewWithTag("output")).getSelectedItem().toString();

                    // Surface speed is radius times angular speed, per second: 50 mm at 382 rpm is
                    // about 1 m/s.
                    double sp = Math.round(d / 2 * (r * 6.28) / 60 * Double.valueOf(unitTable.get(in).get(out)) * 100);

                    final TextView ret = (TextView)lview.findViewWithTag("result");
                    // In feet: a 2 in diameter at 300 rpm gives 1 × 300 × 6.28 / 60 = 31.4 in/s,
                    // times 0.0833333333 ≈ 2.62 feet/second; 6.28 approximates 2π and turns
                    // revolutions into radians.
                    ret.setText(String.valueOf(sp/100.0)+" "+out);
                    }});
          lview.addView(btn);

          TextView result = new TextView(context);
          result.setTag("result");
          result.setGravity(Gravity.CENTER_HORIZONTAL);
          result.setTextColor(Color.DKGRAY);
          result.setTextSize(24);
          lview.addView(result);

          for(int i = 0; i<lview.getChildCount(); i++)
            if(lview.getChildAt(i) instanceof EditText)
              ((EditText)lview.getChildAt(i)).setTextColor(Color.DKGRAY);

          // store layout into mainLayout
          mainLayout.addView(lview);

        }



    /**
     * Shows a WebView that loads calc.html from the app's assets with JavaScript enabled, in place
     * of native fields; neither unitTable nor the unit counter is used on this screen.
     */
    public void unitConversion() {

        // get the root layout (LinearLayout)
        LinearLayout root = (LinearLayout)findViewById(R.id.list);

        // get the title (textView)
        TextView txt = (TextView)findViewById(R.id.title);
        txt.setText("Unit Conversion");

        // get the layout view
        LinearLayout main = new LinearLayout(context);
        main.setOrientation(LinearLayout.VERTICAL);

        // Adds the webview (this loads a html file)
        WebView webView = new WebView(context);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // The two file-URL settings exist only from API level 16, so they are set only on those
        // versions; they let script in the local page reach other file URLs and, with universal
        // access, content from any origin.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
    		webSettings.setAllowUniversalAccessFromFileURLs(true);
    		webSettings.setAllowFileAccessFromFileURLs(true);
        }
        webView.loadUrl("file:///android_asset/calc.html");
        main.addView(webView);

		for(int i = 0; i<main.getChildCount(); i++)
			if(main.getChildAt(i) instanceof EditText)
				((EditText)main.getChildAt(i)).setTextColor(Color.DKGRAY);

		// store layout into mainLayout
		root.addView(main);
    }

}
