/*
 * Calculates the gate shear rate for a molded part and colours the result red or green against the
 * chosen material's maximum shear. A built-in material list fills the spinner, and picking a
 * material copies its density and maximum shear into editable fields. Two shape icons switch
 * between a round gate (diameter) and a rectangular gate (width and height), and a button toggles
 * metric and imperial labels and density. The calculate button validates the fields with
 * hasErrors, spreads the part weight over the gates with partWeightPerGate, then applies the
 * formula for the selected shape and a unit scale factor.
 */
package com.zenmetia.imoulder.tools;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import com.zenmetia.imoulder.R;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class ShearRateActivity extends Activity {

    /**
     * Starts false, so the rectangular formula and its width and height fields are used until the
     * circle icon is tapped; the calculation and hasErrors both read this flag.
     */
    private boolean isCircleSelected = false;
    /**
     * Chooses which density the spinner copies in and whether the calculation divides the part
     * weight by 16 and adjusts its scale factor.
     */
    boolean isMetrics = true;
    LinearLayout roundSelectedLl, rectangleSelectedLl;


    ImageView rectangleIv, circleIv;
    EditText densityEdt, maxShearEdt, widthEdt, heightEdt, diameterEdt, partWeightEdt, injectionTimeEdt, numberOfGatesEdt;
    Button calculateBtn, changeUnitBtn, materialTools;
    TextView resultTv, gateDimensLabel, injectionTimeLabel, sherRateLabel, partWeightLabel, densityLabel;

    /**
     * Filled once by setData; its order is the order of the spinner entries.
     */
    ArrayList<MaterialShear> materials = new ArrayList<MaterialShear>();

    Spinner materialsSpn;

    Switch switchIt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_shear_rate);
        // Runs before the adapter is built so the spinner receives the full material list.
        setData();

        materialsSpn = (Spinner) findViewById(R.id.materialsSpn);
        densityEdt = (EditText) findViewById(R.id.densityEdt);
        maxShearEdt = (EditText) findViewById(R.id.maxShearEdt);
        rectangleIv = (ImageView) findViewById(R.id.rectangleIv);
        circleIv = (ImageView) findViewById(R.id.circleIv);
        widthEdt = (EditText) findViewById(R.id.widthEdt);
        heightEdt = (EditText) findViewById(R.id.heightEdt);
        diameterEdt = (EditText) findViewById(R.id.diameterEdt);
        partWeightEdt = (EditText) findViewById(R.id.partWeightEdt);
        injectionTimeEdt = (EditText) findViewById(R.id.injectionTimeEdt);
        switchIt = (Switch) findViewById(R.id.switchIt);
        resultTv = (TextView) findViewById(R.id.resultTv);
        gateDimensLabel = (TextView) findViewById(R.id.gateDimensLabel);
        partWeightLabel = (TextView) findViewById(R.id.partWeightLabel);
        // The generic button1 and button2 views serve here as the back-to-tools button and the
        // unit toggle.
        changeUnitBtn = (Button) findViewById(R.id.button2);
        materialTools = (Button) findViewById(R.id.button1);
        densityLabel = (TextView) findViewById(R.id.densityLabel);
        injectionTimeLabel = (TextView) findViewById(R.id.injectionTimeLabel);
        sherRateLabel = (TextView) findViewById(R.id.shearRateLabel);
        rectangleSelectedLl = (LinearLayout) findViewById(R.id.rectangleSelectedLl);
        roundSelectedLl = (LinearLayout) findViewById(R.id.roundSelectedLl);
        calculateBtn = (Button) findViewById(R.id.calculateBtn);
        numberOfGatesEdt = (EditText) findViewById(R.id.numberOfGatesEdt);

        changeUnitBtn.setText(getString(R.string.change_unit));
        materialTools.setText(getString(R.string.tools_menu));

        SpinnerAdapter adapter = new SpinnerAdapter(materials, ShearRateActivity.this);
        materialsSpn.setAdapter(adapter);

        materialsSpn.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The selected item is read from the spinner rather than the position argument;
                // both refer to the same entry of materials.
                MaterialShear material = (MaterialShear) materialsSpn.getSelectedItem();

                // The density field follows the current unit, so switching units and reselecting a
                // material refills it in that unit.
                if (isMetrics)
                    densityEdt.setText(material.getDensity() + "");
                else
                    densityEdt.setText(material.getImperialDensity() + "");

                maxShearEdt.setText(material.getMaxShear() + "");
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        circleIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Acts only while the rectangle holds the SELECTED tag, so tapping the circle when
                // it is already selected changes nothing.
                if (rectangleIv.getTag().equals("SELECTED")) {
                    circleIv.setTag("SELECTED");
                    rectangleIv.setTag("NOT_SELECTED");

                    circleIv.setImageResource(R.drawable.circle_fill);
                    rectangleIv.setImageResource(R.drawable.rectangle_border);

                    // Besides swapping the visible input group, this flag makes hasErrors require
                    // the diameter instead of width and height.
                    isCircleSelected = true;

                    roundSelectedLl.setVisibility(View.VISIBLE);
                    rectangleSelectedLl.setVisibility(View.GONE);
                }
            }
        });

        rectangleIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Mirror of the circle handler: it runs only when the circle is currently
                // selected.
                if (circleIv.getTag().equals("SELECTED")) {
                    rectangleIv.setTag("SELECTED");
                    circleIv.setTag("NOT_SELECTED");

                    circleIv.setImageResource(R.drawable.circle_border);
                    rectangleIv.setImageResource(R.drawable.rectangle_fill);

                    isCircleSelected = false;

                    roundSelectedLl.setVisibility(View.GONE);
                    rectangleSelectedLl.setVisibility(View.VISIBLE);
                }
            }
        });

        changeUnitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips the unit flag and swaps the three unit-bearing labels; values already
                // typed into the fields are not converted.
                if (isMetrics) {
                    isMetrics = false;
                    gateDimensLabel.setText(getString(R.string.gate_dimensions_inch));
                    partWeightLabel.setText(getString(R.string.part_weight_oz));
                    densityLabel.setText(getString(R.string.density_lbs));
                } else {
                    isMetrics = true;
                    gateDimensLabel.setText(getString(R.string.gate_dimensions_mm));
                    partWeightLabel.setText(getString(R.string.part_weight_gm));
                    densityLabel.setText(getString(R.string.density_cm));
                }

                // A fresh adapter replaces the old one, so the material list is rebuilt and the
                // selection listener can refill density with the unit now chosen.
                SpinnerAdapter adapter = new SpinnerAdapter(materials, ShearRateActivity.this);
                materialsSpn.setAdapter(adapter);
            }
        });

        calculateBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // hasErrors checks only the fields the current shape needs; the parses below
                // assume each holds a number.
                if (hasErrors())
                    Toast.makeText(ShearRateActivity.this, "Please, fill out all fileds", Toast.LENGTH_LONG).show();
                else {
                    // The result is shown with exactly two decimals, for example 101859.1577
                    // appears as 101859.16.
                    DecimalFormat df = new DecimalFormat("0.00");
                    // Unchecked switch: the injection time field is read as seconds of fill time.
                    if (!switchIt.isChecked()) {
                        double density = Double.parseDouble(densityEdt.getText().toString());
                        int maxShear = Integer.parseInt(maxShearEdt.getText().toString());
                        // Part weight is already divided by the gate count here, so every formula
                        // below works per gate.
                        double part_weight = partWeightPerGate(partWeightEdt.getText().toString());
                        double injection_time = Double.parseDouble(injectionTimeEdt.getText().toString());
                        double shear_rate = 0;

                        if (isCircleSelected) {
                            double diameter = Double.parseDouble(diameterEdt.getText().toString());

                            // In imperial mode the weight is multiplied by 1/16 (0.0625), so 32
                            // becomes 2 before the flow rate is taken.
                            if (!isMetrics)
                                part_weight = part_weight * (1 / (float) 16);

                            // Volumetric flow per second: weight over density gives volume,
                            // divided by fill time.
                            double flow_rate = (part_weight / density) / injection_time;
                            // Round gate shear rate is 32Q/(pi d^3); with weight 10, density 1,
                            // time 1 and diameter 1, Q is 10 and the raw value is about 101.86.
                            shear_rate = (flow_rate * 32) / (Math.PI * Math.pow(diameter, 3));
                        } else {
                            double width = Double.parseDouble(widthEdt.getText().toString());
                            double height = Double.parseDouble(heightEdt.getText().toString());

                            if (!isMetrics) {
                                // Imperial width and height are multiplied by 10 before the
                                // rectangular formula is applied.
                                width *= 10;
                                height *= 10;
                                part_weight = part_weight * (1 / (float) 16);
                            }

                            double flow_rate = (part_weight / density) / injection_time;
                            // Rectangular gate shear rate is 6Q/(w h^2); with weight 12, density
                            // 1, time 1, width 2 and height 1 the raw value is 36.
                            shear_rate = (flow_rate * 6) / (width * Math.pow(height, 2));
                        }

                        // Scale by case: metric round multiplies by 1000, metric or imperial
                        // rectangular by 100, imperial round stays unscaled, so the examples above
                        // become 101859.16 and 3600.00.
                        if (isMetrics && isCircleSelected)
                            shear_rate *= 1000;
                        else if ((!isMetrics && !isCircleSelected) || isMetrics)
                            shear_rate *= 100;
                        String result = df.format(shear_rate);
                        resultTv.setText(result);
                        // The maximum shear is parsed as an int, and a result equal to it still
                        // gets the green background.
                        if (shear_rate > maxShear)
                            resultTv.setBackgroundResource(R.drawable.red_round_rect);
                        else
                            resultTv.setBackgroundResource(R.drawable.green_round_rect);
                    } else {
                        // Checked switch: the same inputs are parsed and the same formulas and
                        // scaling run as in the unchecked branch.
                        double density = Double.parseDouble(densityEdt.getText().toString());
                        int maxShear = Integer.parseInt(maxShearEdt.getText().toString());
                        double part_weight = partWeightPerGate(partWeightEdt.getText().toString());
                        double injection_time = Double.parseDouble(injectionTimeEdt.getText().toString());
                        double shear_rate = 0;

                        if (isCircleSelected) {
                            double diameter = Double.parseDouble(diameterEdt.getText().toString());

                            if (!isMetrics)
                                part_weight = part_weight * (1 / (float) 16);

                            double flow_rate = (part_weight / density);
                            double flow_per_time = flow_rate / injection_time;
                            shear_rate = (32 * flow_per_time) / (Math.PI * Math.pow(diameter, 3));

                            // Logs the diameter, volume, flow and raw shear rate under the tag
                            // Values before scaling.
                            Log.d("Values", diameter + ": " + flow_rate + ": " + flow_per_time + ": " + shear_rate);
                        } else {
                            double width = Double.parseDouble(widthEdt.getText().toString());
                            double height = Double.parseDouble(heightEdt.getText().toString());

                            if (!isMetrics) {
                                width *= 10;
                                height *= 10;
                                part_weight = part_weight * (1 / (float) 16);
                            }

                            double flow_rate = (part_weight / density) / injection_time;
                            shear_rate = (flow_rate * 6) / (width * Math.pow(height, 2));
                        }

                        if (isMetrics && isCircleSelected)
                            shear_rate *= 1000;
                        else if ((!isMetrics && !isCircleSelected) || isMetrics)
                            shear_rate *= 100;

                        String result = df.format(shear_rate);
                        resultTv.setText(result);

                        if (shear_rate > maxShear)
                            resultTv.setBackgroundResource(R.drawable.red_round_rect);
                        else
                            resultTv.setBackgroundResource(R.drawable.green_round_rect);
                    }
                }
            }
        });

        switchIt.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                                @Override
                                                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                                    // Clears the injection time and the old result so a
                                                    // value entered under the previous labels is not
                                                    // reused.
                                                    injectionTimeEdt.setText("");
                                                    resultTv.setText("");
                                                    // When checked, the injection time and shear rate
                                                    // labels trade texts; unchecked restores them.
                                                    if (buttonView.isChecked()) {
                                                        injectionTimeLabel.setText(getString(R.string.shear_rate));
                                                        sherRateLabel.setText(getString(R.string.injenction_time));
                                                    } else {
                                                        injectionTimeLabel.setText(getString(R.string.injenction_time));
                                                        sherRateLabel.setText(getString(R.string.shear_rate));
                                                    }
                                                }
                                            }
        );

        materialTools.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The Tools Menu button leaves this screen through the normal back handling.
                ShearRateActivity.this.onBackPressed();
            }
        });
    }

    /**
     * Adds 31 materials, each with a name, a density and a maximum shear rate that the spinner
     * copies into the fields.
     */
    private void setData() {
        materials.add(new MaterialShear("PMMA", 1.18, 40000));
        materials.add(new MaterialShear("ABS", 1.05, 50000));
        materials.add(new MaterialShear("GPPS", 1.05, 40000));
        materials.add(new MaterialShear("HIPS", 1.04, 40000));
        materials.add(new MaterialShear("ASA", 1.08, 50000));
        materials.add(new MaterialShear("SAN", 1.08, 40000));
        materials.add(new MaterialShear("SBS", 1.02, 40000));
        materials.add(new MaterialShear("PC", 1.21, 40000));
        materials.add(new MaterialShear("PC + ABS", 1.13, 40000));
        materials.add(new MaterialShear("PES", 1.37, 100000));
        materials.add(new MaterialShear("PSU", 1.37, 50000));
        materials.add(new MaterialShear("PUR", 1.1, 100000));
        materials.add(new MaterialShear("FPVC", 1.3, 30000));
        materials.add(new MaterialShear("RPVC", 1.45, 30000));
        materials.add(new MaterialShear("PP", 0.9, 100000));
        materials.add(new MaterialShear("PP Talc", 1.07, 24000));
        materials.add(new MaterialShear("PP Glass", 1.13, 24000));
        materials.add(new MaterialShear("PPO", 1.15, 50000));
        materials.add(new MaterialShear("HDPE", 0.95, 65000));
        materials.add(new MaterialShear("LDPE", 0.92, 40000));
        materials.add(new MaterialShear("PA6", 1.12, 60000));
        materials.add(new MaterialShear("PA66", 1.15, 60000));
        materials.add(new MaterialShear("PA11", 1.04, 100000));
        materials.add(new MaterialShear("PA12", 1.02, 100000));
        materials.add(new MaterialShear("PBT", 1.36, 40000));
        materials.add(new MaterialShear("PET", 1.34, 50000));
        materials.add(new MaterialShear("POM-Homo", 1.43, 40000));
        materials.add(new MaterialShear("POM-Co", 1.41, 40000));
        materials.add(new MaterialShear("PPS", 1.5, 50000));
        materials.add(new MaterialShear("PEI", 1.27, 50000));
        materials.add(new MaterialShear("PEEK", 1.34, 10000));
    }

    /**
     * Parses the weight and gate count and returns the weight carried by one gate.
     */
    private double partWeightPerGate(String partWeightString) {
        double partWeight = Double.parseDouble(partWeightString);
        double numberOfGates = Double.parseDouble(numberOfGatesEdt.getText().toString());

        // Only a gate count above 1 divides the weight: 30 with 3 gates gives 10, while 1, 0 or a
        // negative count returns 30.
        if (numberOfGates > 1)
            return partWeight / numberOfGates;
        return partWeight;
    }

    /**
     * Collects all checks and returns true if any required field for the selected shape holds no
     * digit, so that it is blank or a lone point.
     */
    private boolean hasErrors() {
        // Every check runs and sets the flag; a field passes if it contains at least one digit
        // anywhere.
        boolean hasError = false;
        if (!partWeightEdt.getText().toString().matches(".*\\d.*") ||
                !injectionTimeEdt.getText().toString().matches(".*\\d.*") ||
                !numberOfGatesEdt.getText().toString().matches(".*\\d.*") ||
                !densityEdt.getText().toString().matches(".*\\d.*") ||
                !maxShearEdt.getText().toString().matches(".*\\d.*"))
            hasError = true;

        // Only the inputs of the selected shape are required, so hidden fields may stay blank.
        if (isCircleSelected && !diameterEdt.getText().toString().matches(".*\\d.*"))
            hasError = true;

        if (!isCircleSelected && !widthEdt.getText().toString().matches(".*\\d.*"))
            hasError = true;

        if (!isCircleSelected && !heightEdt.getText().toString().matches(".*\\d.*"))
            hasError = true;

        return hasError;
    }
}
