package com.zenmetia.imoulder.tools;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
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

/**
 * Clamp force calculator. Metric takes cm² and MPa and gives metric tonnes; imperial takes in² and
 * psi and gives US tons. A percentage safety factor is added to either.
 */
public class ClampForceActivity extends Activity {

    TextView outputTextView;
    TextView projectedAreaTextView;
    TextView projectedAreaOfColdRunnerTextView;
    TextView pressureTextView;
    EditText outputResultTextView;
    EditText noOfCavitiesTextField;
    EditText noOfColdRunnersTextField;
    EditText projectedAreaColdRunnerTextField;
    EditText pressureTextField;
    EditText projectedAreaPartTextField;
    EditText safetyFactorTextField;
    Button calculateButton;
    boolean isMetric = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tool_clamp_force);
        // This only binds the header buttons. changeUnit touches fields assigned below, but it
        // runs only on a later click.
        initialUISetup();

        calculateButton= (Button) findViewById(R.id.btnCalculate);
        calculateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                calculate();
            }
        });

        //find all the ui components
        outputTextView = (TextView) findViewById(R.id.textViewResultLabel);
        outputResultTextView = (EditText) findViewById(R.id.textViewResultAnswer);
        projectedAreaTextView = (TextView) findViewById(R.id.textViewProjectedAreaOfPart);
        projectedAreaOfColdRunnerTextView = (TextView) findViewById(R.id.textViewProjectedAreaOfColdRunner);
        pressureTextView = (TextView) findViewById(R.id.textViewPressure);
        noOfCavitiesTextField = (EditText)findViewById(R.id.editTextNumberOfCavities);
        noOfColdRunnersTextField = (EditText)findViewById(R.id.editTextNumberOfColdRunners);
        projectedAreaColdRunnerTextField = (EditText)findViewById(R.id.editTextProjectedAreaOfColdRunner);
        pressureTextField = (EditText) findViewById(R.id.editTextPressure);
        projectedAreaPartTextField = (EditText)findViewById(R.id.editTextProjectedAreaOfPart);
        safetyFactorTextField = (EditText) findViewById(R.id.editTextSafetyFactor);

        // Cavities start at 0, so calculating before entering a count shows an alert. One cold
        // runner with area 0 adds nothing by default.
        noOfCavitiesTextField.setText("0");
        projectedAreaColdRunnerTextField.setText("0");
        noOfColdRunnersTextField.setText("1");
    }

    /**
     * Perform the initial setup of this activity
     */
    private void initialUISetup() {
        MainActivity tabs = (MainActivity) this.getParent().getParent();

        //show and set header
        LinearLayout header = (LinearLayout) tabs.findViewById(R.id.header);
        header.setVisibility(View.VISIBLE);

        TextView headerTextView = (TextView) tabs.findViewById(R.id.textView1);
        headerTextView.setText("");

        //code below is for the "Tools Menu" button
        final Button btnGoBack = (Button) tabs.findViewById(R.id.button1);
        btnGoBack.setOnClickListener(new Button.OnClickListener() {
            public void onClick(View v) {
                InputMethodManager imm =
                        (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

                // Hide the keyboard before going back. This needs a focused view for its window
                // token.
                if (getCurrentFocus() != null) {
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
                }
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
     * Handles the measurement units used on this page
     */
    private void changeUnit(View view) {
        isMetric = !isMetric;
        updateLabels();
        // The result is cleared because it was computed in the other unit. Inputs are not
        // converted.
        outputResultTextView.setText("");
    }

    /**
     * Update the label when we change units between Metric and USA Standard
     */
    private void updateLabels(){
        if (isMetric) {
            projectedAreaTextView.setText("Projected Area of Part (cm^2)");
            projectedAreaOfColdRunnerTextView.setText("Projected Area of Cold Runner (cm^2)");
            pressureTextView.setText("Pressure (Mpa)");
            outputTextView.setText("Clamp Force Metric Tonnes");
        }else{
            projectedAreaTextView.setText("Projected Area of Part (in^2)");
            projectedAreaOfColdRunnerTextView.setText("Projected Area of Cold Runner (in^2)");
            pressureTextView.setText("Pressure (PSI)");
            outputTextView.setText("Clamp Force USA Tons");
        }
    }

    /**
     * Parses the text of the field as a double value, returning 0 when it is not a number.
     *
     * @return the parsed value or 0
     */
    private double getDoubleValue(EditText textField) {
        // Empty or non-numeric text such as "" or "abc" gives 0 instead of throwing.
        double value;
        try {
            value = Double.parseDouble(textField.getText().toString());
            return value;
        } catch (NumberFormatException ex) {
            value = 0.0;
        }
        return value;
    }

    /**
     * Logic that will perform the calculation for Clamp Force
     */
    private void calculate() {
        double noOfCavities = getDoubleValue(noOfCavitiesTextField);
        double noOfColdRunners = getDoubleValue(noOfColdRunnersTextField);
        double clampForce;

        //some unit formatting
        double metricPrefix = (isMetric) ? Math.pow(100,2) : 1.0;

        //projected area of cold runner values
        double projectedAreaOfColdRunner =
               (getDoubleValue(projectedAreaColdRunnerTextField) / metricPrefix) * noOfColdRunners;

        //projected area of part values
        double projectedAreaOfPart = (getDoubleValue(projectedAreaPartTextField) / metricPrefix)* noOfCavities;

        // Both areas were divided by metricPrefix = 100^2 = 10000 to go from cm² to m², so 50 cm²
        // becomes 0.005 m². The part area was then multiplied by cavities, so 0.005 m² × 4 gives
        // 0.02 m². Zero cavities make this product 0, so the cavity check comes first and names
        // the cavity count.
        if(noOfCavities<=0){
            showAlertMessage("There should be at least 1 cavity.");
            return;
        }

        if (projectedAreaOfPart <= 0){
            showAlertMessage("Part component should be a positive number.");
            return;
        }

        if(isMetric){
            // 1 Mpa = 1000000 N/m^2

            //This is the conversion factor for going from N to Kg = 1/9.8 Kgf = N
            double conversionFactorForNToKg = 9.8f;
            double conversionFactorForTonne = 1000.0;
            // MPa × 10^6 gives N/m², times m² gives N, dividing by 9.8 gives kgf, and dividing by
            // 1000 gives tonnes. For example, 0.02 m² at 50 MPa is 10^6 N ≈ 102,041 kgf ≈ 102.04
            // tonnes. The 9.8f float literal widens to a double slightly above 9.8.
            clampForce = (projectedAreaOfPart + projectedAreaOfColdRunner) * ((getDoubleValue(pressureTextField) * 1000000 )/ conversionFactorForNToKg);
            clampForce = clampForce / conversionFactorForTonne;
        }else{
            double conversionFactorForTon = 2000.0;
            // in² × psi gives lbf, and dividing by 2000 gives US tons. For example, 10 in² at 3000
            // psi is 30,000 lbf, which is 15 tons.
            clampForce = (projectedAreaOfPart + projectedAreaOfColdRunner) * (getDoubleValue(pressureTextField));
            clampForce = clampForce / conversionFactorForTon;
        }

        //factor in the saftey factor
        double percentValue =  clampForce * getDoubleValue(safetyFactorTextField) / 100.0;
        // The safety factor is a percentage added on top. A value of 10 turns 102.04 into 112.24,
        // and an empty field adds nothing.
        clampForce = clampForce + percentValue;

        //convert to decimal, limit the decimal places
        //set up decimal format
        DecimalFormat df = new DecimalFormat("#.##");
        // Two decimals, rounded up, with trailing zeros dropped. So 112.241 prints as 112.25 and
        // 15.0 prints as 15.
        df.setRoundingMode(RoundingMode.CEILING);

        //print to the result section
        outputResultTextView.setText(df.format(clampForce) );
    }

    private void showAlertMessage(String msg) {
        // The dialog is built on the enclosing activity, since this one is embedded in a tab
        // group.
        AlertDialog.Builder builder = new AlertDialog.Builder(getParent());
        builder.setTitle("Error");
        builder.setMessage(msg);

        //Add OK Button, Dismiss the dialog
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                //user pressed OK button, do nothing and close the dialog.
            }
        });

        AlertDialog dialog = builder.create();
        dialog.show();
    }
}
