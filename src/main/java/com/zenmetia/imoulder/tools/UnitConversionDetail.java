/*
 * Shows one of twelve unit conversions on a single screen. The integer extra "conversion" picks a
 * setup method in onCreate, which sets the title, a default number and the spinner's unit labels,
 * attaches listeners, then builds the result list once. After that, every edit to the number field
 * and every spinner selection reads the same extra again and reruns the matching conversion
 * method. That method parses unit_number, treats the spinner position as the source unit, and
 * replaces the ListView adapter with fresh rows of formatted value and unit label. onResume
 * separately reconfigures the header views owned by the grandparent activity.
 */
package com.zenmetia.imoulder.tools;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.zenmetia.imoulder.MainActivity;
import com.zenmetia.imoulder.R;
import com.zenmetia.imoulder.TabGroupActivity;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * Runs embedded two levels deep in activity groups: onResume casts getParent() to TabGroupActivity
 * and getParent().getParent() to MainActivity, so it depends on being launched inside that
 * nesting.
 */
public class UnitConversionDetail extends Activity {

	/**
	 * Spinner labels for the current conversion. A label's index is the position each conversion
	 * switch treats as the input unit, so reordering this list changes which case runs.
	 */
	ArrayList<String> units;
	/**
	 * Rows given to UnitConversionDetailAdapter, each {formatted value, unit label}; every
	 * conversion call rebuilds it from scratch.
	 */
	ArrayList<String[]> _content;
	ListView _listView;
	/**
	 * unit_value and unit_number are looked up by each setup method and then read by every
	 * conversion method and listener, so the setup must run before any conversion.
	 */
	Spinner unit_value;
	EditText unit_number;
	/**
	 * Activity context kept for the Toasts shown from the catch blocks.
	 */
	Context c;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		c = this;
		setContentView(R.layout.unit);
		Intent intent = getIntent();
		if (intent != null) {
			// A missing extra reads as 0 and shows temperature. A value outside 0–11 matches no
			// case, so no title, list or listeners are set up.
			switch (intent.getIntExtra("conversion", 0)) {
			case 0:
				temperature();
				break;
			case 1:
				length();
				break;
			case 2:
				area();
				break;
			case 3:
				volume();
				break;
			case 4:
				density();
				break;
			case 5:
				weight();
				break;
			case 6:
				IzodEnergy();
				break;
			case 7:
				PressureStrengthModulus();
				break;
			case 8:
				PowerDielectricStrength();
				break;
			case 9:
				ThermalExpansion();
				break;
			case 10:
				ThermalConductivity();
				break;
			case 11:
				SpecificHeat();
				break;
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The header, title and buttons belong to MainActivity's layout, not to R.layout.unit, so
		// they are found through the grandparent activity.
		MainActivity parent = (MainActivity) getParent().getParent();
		LinearLayout header = (LinearLayout) parent.findViewById(R.id.header);
		header.setVisibility(LinearLayout.VISIBLE);
		TextView title = (TextView) parent.findViewById(R.id.textView1);
		title.setText("");
		Button returnMenu = (Button) parent.findViewById(R.id.button1);
		returnMenu.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Hides the soft keyboard using whichever view holds focus, then asks the
				// TabGroupActivity parent to step back. With no focused view there is no window
				// token, so the hide is skipped.
				InputMethodManager imm = (InputMethodManager) UnitConversionDetail.this.getSystemService(Context.INPUT_METHOD_SERVICE);
				if (UnitConversionDetail.this.getCurrentFocus() != null)
					imm.hideSoftInputFromWindow(UnitConversionDetail.this.getCurrentFocus().getWindowToken(), 0);
				((TabGroupActivity) getParent()).onBackPressed();
			}
		});
		// The return button is relabelled with the menu it leads back to, and button2 is hidden on
		// this screen.
		returnMenu.setText("Unit Conversion");
		returnMenu.setVisibility(Button.VISIBLE);
		((Button) parent.findViewById(R.id.button2)).setVisibility(Button.INVISIBLE);
	}

	protected LinearLayout lview;

	/**
	 * Every setup method follows the same order: title, default number, spinner labels and
	 * adapter, listeners, then the first conversion.
	 */
	private void temperature() {
		TextView unitTitle = (TextView) findViewById(R.id.title);
		unitTitle.setText("Temperature");
		unit_number = (EditText) findViewById(R.id.unit_number);
		unit_number.setText("32");
		units = new ArrayList<String>();
		units.add("°F");
		units.add("°C");
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.spinner_bits, units);
		unit_value = (Spinner) findViewById(R.id.unit_value);
		unit_value.setAdapter(adapter);
		// The listeners are attached after the default text is set, so the setText above does not
		// fire the watcher; the explicit call below draws the first list.
		setUnitValueChaneEventListner();
		templateConversion();
	}

	/**
	 * Empty text, or a lone sign or point, counts as 0. Position 0 means the input is °F and position 1 means °C. Rows are
	 * always °F then °C.
	 */
	private void templateConversion() {
		// value holds the parsed input; value0 and value1 are the °F and °C rows. Example: 212 in
		// °F gives (212 − 32) × 0.556 = 100.08 °C, and 100 in °C gives 100 × 1.8 + 32 = 212 °F.
		double value = 0;
		double value0 = 0;
		double value1 = 0;
		// The digit check keeps empty text away from Double.valueOf; any text containing a digit
		// is parsed as it stands.
		if (unit_number.getText().toString().matches(".*\\d.*")) {
			value = Double.valueOf(unit_number.getText().toString());
		}
		switch (unit_value.getSelectedItemPosition()) {
		case 0:
			value0 = value;
			value1 = (double) (value - 32) * 0.556;
			break;
		case 1:
			value0 = (double) value * 1.8 + 32;
			value1 = value;
			break;
		}
		// Shows up to five fraction digits, rounded toward positive infinity, with no trailing
		// zeros. The default constructor takes the device locale's symbols, so the decimal
		// separator follows the locale.
		DecimalFormat df = new DecimalFormat();
		df.setRoundingMode(RoundingMode.CEILING);
		df.applyPattern("#.#####");
		_content = new ArrayList<String[]>();
		_content.add(new String[] { df.format(value0), "°F" });
		_content.add(new String[] { df.format(value1), "°C" });
		// A new adapter is set on every call rather than updating the old one, so the list shows
		// only the latest _content.
		_listView = (ListView) findViewById(R.id.unitList);
		UnitConversionDetailAdapter listAdapter = new UnitConversionDetailAdapter(this, _content);
		_listView.setAdapter(listAdapter);
	}

	private void length() {
		TextView unitTitle = (TextView) findViewById(R.id.title);
		unitTitle.setText("Length");
		unit_number = (EditText) findViewById(R.id.unit_number);
		unit_number.setText("1000");
		units = new ArrayList<String>();
		units.add("thou");
		units.add("inches");
		units.add("mm");
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.spinner_bits, units);
		unit_value = (Spinner) findViewById(R.id.unit_value);
		unit_value.setAdapter(adapter);
		setUnitValueChaneEventListner();
		lengthConversion();
	}

	private void lengthConversion() {
		double value = 0;
		try {
			// Any parse failure (empty text, a lone "-") is swallowed
			// here and the value stays 0, so every row shows 0.
			value = Double.parseDouble(unit_number.getText().toString());
		} catch (Exception e) {
			e.printStackTrace();
		}
		double value0 = 0;
		double value1 = 0;
		double value2 = 0;
		// Position 0 is thou, 1 is inches and 2 is mm; value0, value1 and value2 hold thou, inches
		// and mm in that order. Example: 1000 thou gives 1000 × 0.001 = 1 inch and 1000 × 0.0254 =
		// 25.4 mm, and 10 mm gives 394 thou and 0.394 inches.
		switch (unit_value.getSelectedItemPosition()) {
		case 0:
			value2 = (double) value * 0.0254;
			value1 = (double) value * 0.001;
			value0 = value;
			break;
		case 1:
			value0 = value * 1000;
			value2 = value * 25.4;
			value1 = value;
			break;
		case 2:
			value0 = value * 39.4;
			value2 = value;
			value1 = value * 0.0394;
			break;
		}
		DecimalFormat df = new DecimalFormat();
		df.setRoundingMode(RoundingMode.CEILING);
		df.applyPattern("#.#####");
		_content = new ArrayList<String[]>();
		_content.add(new String[] { df.format(value0), "thou" });
		_content.add(new String[] { df.format(value1), "inches" });
		_content.add(new String[] { df.format(value2), "mm" });
		_listView = (ListView) findViewById(R.id.unitList);
		UnitConversionDetailAdapter listAdapter = new UnitConversionDetailAdapter(this, _content);
		_listView.setAdapter(listAdapter);
	}

	private void area() {
		TextView unitTitle = (TextView) findViewById(R.id.title);
		unitTitle.setText("Area");
		unit_number = (EditText) findViewById(R.id.unit_number);
		unit_number.setText("1550");
		units = new ArrayList<String>();
		units.add("in^2");
		units.add("m^2");
		units.add("cm^2");
		units.add("mm^2");
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.spinner_bits, units);
		unit_value = (Spinner) findViewById(R.id.unit_value);
		unit_value.setAdapter(adapter);
		setUnitValueChaneEventListner();
		areaConversion();
	}

	private void areaConversion() {
		// value0 is both the parsed input and the in^2 row. In cases 1 to 3 it is overwritten
		// last, after the other rows have been taken from the input; assigning it earlier would
		// scale those rows twice.
		double value0 = 0;
		double value1 = 0;
		double value2 = 0;
		double value3 = 0;
		if (unit_number.getText().toString().matches(".*\\d.*")) {
			value0 = Double.valueOf(unit_number.getText().toString());
		}
		switch (unit_value.getSelectedItemPosition()) {
		case 0:
			value1 = (double) value0 * 0.000645;
			value2 = (double) value0 * 6.4516;
			value3 = (double) value0 * 645.16;
			break;
		// Example: 1 m^2 gives 1550 in^2, 10000 cm^2 and 1000000 mm^2. 1 in^2 gives 0.000645 m^2,
		// 6.4516 cm^2 and 645.16 mm^2.
		case 1:
			value1 = value0;
			value2 = value0 * 10000;
			value3 = value0 * 1000000;
			value0 = value0 * 1550;
			break;
		case 2:
			value1 = value0 * 0.0001;
			value2 = value0;
			value3 = value0 * 100;
			value0 = value0 * 0.155;
			break;
		case 3:
			value1 = value0 * 0.000001;
			value2 = value0 * 0.01;
			value3 = value0;
			value0 = value0 * 0.00155;
			break;
		// getSelectedItemPosition returns -1 when nothing is selected, and then every row shows 0.
		default:
			value0 = 0;
			break;
		}
		DecimalFormat df = new DecimalFormat();
		df.setRoundingMode(RoundingMode.CEILING);
		df.applyPattern("#.#####");
		_content = new ArrayList<String[]>();
		_content.add(new String[] { df.format(value0), "in^2" });
		_content.add(new String[] { df.format(value1), "m^2" });
		_content.add(new String[] { df.format(value2), "cm^2" });
		_content.add(new String[] { df.format(value3), "mm^2" });
		_listView = (ListView) findViewById(R.id.unitList);
		UnitConversionDetailAdapter listAdapter = new UnitConversionDetailAdapter(this, _content);
		_listView.setAdapter(listAdapter);
	}

	private void volume() {
		TextView unitTitle = (TextView) findViewById(R.id.title);
		unitTitle.setText("Volume");
		unit_number = (EditText) findViewById(R.id.unit_number);
		unit_number.setText("1");
		units = new ArrayList<String>();
		units.add("in^3");
		units.add("cm^3");
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.spinner_bits, units);
		unit_value = (Spinner) findViewById(R.id.unit_value);
		unit_value.setAdapter(adapter);
		setUnitValueChaneEventListner();
		volumeConversion();
	}

	private void volumeConversion() {
		double value0 = 0;
		double value1 = 0;
		if (unit_number.getText().toString().matches(".*\\d.*")) {
			value0 = Double.valueOf(unit_number.getText().toString());
		}
		// value0 is the in^3 row and value1 the cm^3 row. Example: 2 in^3 gives 2 × 16.3871 =
		// 32.7742 cm^3, and 10 cm^3 gives 0.61 in^3, with value1 taking the input before value0 is
		// rescaled.
		switch (unit_value.getSelectedItemPosition()) {
		case 0:
			value1 = (double) value0 * 16.3871;
			break;
		case 1:
			value1 = value0;
			value0 = (double) value0 * 0.061;
			break;
		default:
			value0 = 0;
			break;
		}
		DecimalFormat df = new DecimalFormat();
		df.setRoundingMode(RoundingMode.CEILING);
		df.applyPattern("#.#####");
		_content = new ArrayList<String[]>();
		_content.add(new String[] { df.format(value0), "in^3" });
		_content.add(new String[] { df.format(value1), "cm^3" });
		_listView = (ListView) findViewById(R.id.unitList);
		UnitConversionDetailAdapter listAdapter = new UnitConversionDetailAdapter(this, _content);
		_listView.setAdapter(listAdapter);
	}

	private void density() {
		TextView unitTitle = (TextView) findViewById(R.id.title);
		unitTitle.setText("Density");
		unit_number = (EditText) findViewById(R.id.unit_number);
		unit_number.setText("1");
		units = new ArrayList<String>();
		units.add("lbs/in3");
		units.add("gm/cm3");
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.spinner_bits, units);
		unit_value = (Spinner) findViewById(R.id.unit_value);
		unit_value.setAdapter(adapter);
		setUnitValueChaneEventListner();
		densityConversion();
	}

	private void densityConversion() {
		double value0 = 0;
		double value1 = 0;
		if (unit_number.getText().toString().matches(".*\\d.*")) {
			value0 = Double.valueOf(unit_number.getText().toString());
		}
		switch (unit_value.getSelectedItemPosition()) {
		case 0:
			// 1 lbs/in3 gives 27.6799 gm/cm3, the inverse of 0.036127292153 below.
			value1 = (double) value0 * 27.679904710;
			break;
		case 1:
			// value1 must take the input before value0 is rescaled. Example: 2 gm/cm3 gives 2 ×
			// 0.036127292153 = 0.0722546 lbs/in3.
			value1 = value0;
			value0 = (double) value0 * 0.036127292153;
			break;
		default:
			value0 = 0;
			break;
		}
		DecimalFormat df = new DecimalFormat();
		df.setRoundingMode(RoundingMode.CEILING);
		df.applyPattern("#.#####");
		_content = new ArrayList<String[]>();
		_content.add(new String[] { df.format(value0), "lbs/in3" });
		_content.add(new String[] { df.format(value1), "gm/cm3" });
		_listView = (ListView) findViewById(R.id.unitList);
		UnitConversionDetailAdapter listAdapter = new UnitConversionDetailAdapter(this, _content);
		_listView.setAdapter(listAdapter);
	}

	private void weight() {
		TextView unitTitle = (TextView) findViewById(R.id.title);
		unitTitle.setText("Weight");
		unit_number = (EditText) findViewById(R.id.unit_number);
		unit_number.setText("1");
		units = new ArrayList<String>();
		units.add("oz");
		units.add("gm");
		units.add("lb");
		units.add("kg");
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.spinner_bits, units);
		unit_value = (Spinner) findViewById(R.id.unit_value);
		unit_value.setAdapter(adapter);
		setUnitValueChaneEventListner();
		weightConversion();
	}

	private void weightConversion() {
		// Text such as "-" or "." passes the length check but makes Double.valueOf throw. The
		// catch then shows a toast, and the previous list stays on screen because the adapter is
		// only replaced at the end.
		try {
			double value = 0;
			double value0 = 0;
			double value1 = 0;
			double value2 = 0;
			double value3 = 0;
			if (unit_number.getText().toString().length() > 0) {
				value = Double.valueOf(unit_number.getText().toString());
			}
			// value0 is oz, value1 gm, value2 kg and value3 lb, which is why the lb row reads
			// value3 and the kg row reads value2. Example: 2 lb gives 32 oz, 907.184 gm and 0.9072
			// kg.
			switch (unit_value.getSelectedItemPosition()) {
			case 0:
				value0 = value;
				value1 = (double) value * 28.354;
				value2 = (double) value * 0.0284;
				value3 = (double) value * 0.0625;
				break;
			case 1:
				value0 = value * 0.0353;
				value1 = value;
				value2 = value * 0.001;
				value3 = value * 0.0022;
				break;
			case 2:
				value0 = value * 16;
				value1 = value * 453.592;
				value2 = value * 0.4536;
				value3 = value;
				break;
			case 3:
				value0 = value * 35.27;
				value1 = value * 1000;
				value2 = value;
				value3 = value * 2.2046;
				break;
			}
			DecimalFormat df = new DecimalFormat();
			df.setRoundingMode(RoundingMode.CEILING);
			df.applyPattern("#.#####");
			_content = new ArrayList<String[]>();
			_content.add(new String[] { df.format(value0), "oz" });
			_content.add(new String[] { df.format(value1), "gm" });
			_content.add(new String[] { df.format(value3), "lb" });
			_content.add(new String[] { df.format(value2), "kg" });
			_listView = (ListView) findViewById(R.id.unitList);
			UnitConversionDetailAdapter listAdapter = new UnitConversionDetailAdapter(this, _content);
			_listView.setAdapter(listAdapter);
		} catch (Exception e) {
			Toast.makeText(c, "Something went wrong!", Toast.LENGTH_SHORT).show();
			e.printStackTrace();
		}
	}

	/**
	 * The spinner offers six units; the rows shown for each are decided in IzodEnergyConversion.
	 */
	private void IzodEnergy() {
		TextView unitTitle = (TextView) findViewById(R.id.title);
		unitTitle.setText("Izod / Energy");
		unit_number = (EditText) findViewById(R.id.unit_number);
		unit_number.setText("1");
		units = new ArrayList<String>();
		units.add("J/cm");
		units.add("J/m");
		units.add("ft-lbs/in");
		units.add("ft-lbs/in^2");
		units.add("kJ/m2");
		units.add("kg-cm/cm");
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.spinner_bits, units);
		unit_value = (Spinner) findViewById(R.id.unit_value);
		unit_value.setAdapter(adapter);
		setUnitValueChaneEventListner();
		IzodEnergyConversion();
	}

	private void IzodEnergyConversion() {
		double value = 0;
		if (unit_number.getText().toString().matches(".*\\d.*")) {
			value = Double.valueOf(unit_number.getText().toString());
		}
		// Rows are added inside each case, so their number and units depend on the selected input:
		// positions 0 and 1 give three rows, 2 gives four, and 3, 4 and 5 give two. Example: 10
		// J/m gives 0.1 J/cm and 0.187 ft-lbs/in.
		_content = new ArrayList<String[]>();
		int position = unit_value.getSelectedItemPosition();
		DecimalFormat df = new DecimalFormat();
		df.setRoundingMode(RoundingMode.CEILING);
		df.applyPattern("#.#####");
		// Position -1, with nothing selected, matches no case, so an empty list is shown.
		switch (position) {
		case 0: {
			_content.add(new String[] { df.format(value), "J/cm" });
			_content.add(new String[] { df.format(value * 100), "J/m" });
			_content.add(new String[] { df.format(value * 1.87), "ft-lbs/in" });
			break;
		}
		case 1: {
			_content.add(new String[] { df.format((value) * 0.01), "J/cm" });
			_content.add(new String[] { df.format(value), "J/m" });
			_content.add(new String[] { df.format((value) * 0.0187), "ft-lbs/in" });
			break;
		}
		case 2: {
			// Example: 1 ft-lbs/in gives 0.534 J/cm, 53.4 J/m and 5.4432 kg-cm/cm.
			_content.add(new String[] { df.format((value) * 0.534), "J/cm" });
			_content.add(new String[] { df.format((value) * 53.4), "J/m" });
			_content.add(new String[] { df.format(value), "ft-lbs/in" });
			_content.add(new String[] { df.format(value * 5.4432), "kg-cm/cm" });
			break;
		}
		case 3: {
			_content.add(new String[] { df.format(value), "ft-lbs/in^2" });
			_content.add(new String[] { df.format((value) * 2.103), "kJ/m2" });
			break;
		}
		case 4: {
			_content.add(new String[] { df.format((value) * 0.4755), "ft-lbs/in^2" });
			_content.add(new String[] { df.format(value), "kJ/m2" });
			break;
		}
		case 5: {
			_content.add(new String[] { df.format((value) * 0.1837), "ft-lbs/in"});
			_content.add(new String[] { df.format((value)) ,"kg-cm/cm" });
			break;
		}
		}
		_listView = (ListView) findViewById(R.id.unitList);
		UnitConversionDetailAdapter listAdapter = new UnitConversionDetailAdapter(this, _content);
		_listView.setAdapter(listAdapter);
	}

	private void PressureStrengthModulus() {
		TextView unitTitle = (TextView) findViewById(R.id.title);
		unitTitle.setText("Pressure / Strength / Modulus");
		unit_number = (EditText) findViewById(R.id.unit_number);
		unit_number.setText("1");
		units = new ArrayList<String>();
		units.add("psi");
		units.add("kPa");
		units.add("MPa");
		units.add("kg/cm^2");
		units.add("N/mm^2");

		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.spinner_bits, units);
		unit_value = (Spinner) findViewById(R.id.unit_value);
		unit_value.setAdapter(adapter);
		setUnitValueChaneEventListner();
		PressureStrengthModulusConversion();
	}

	private void PressureStrengthModulusConversion() {
		try {
			double value = 0;
			double v0 = 0;
			double v1 = 0;
			double v2 = 0;
			double v3 = 0;
			double v4 = 0;
			// As in weightConversion, text that fails to parse lands in the catch and the old list
			// stays.
			if (unit_number.getText().toString().length() > 0) {
				value = Double.valueOf(unit_number.getText().toString());
			}
			int position = unit_value.getSelectedItemPosition();
			// v0: psi, v1: kg/cm^2, v2: MPa, v3: kPa, v4: N/mm^2
			switch (position) {
			case 0:
				// Example: 1 psi gives 6.8949 kPa, 0.0069 MPa, 0.07031 kg/cm^2 and 0.0069 N/mm^2.
				v1 = (double) value * 0.07031;
				v2 = (double) value * 0.0069;
				v3 = (double) value * 6.8949;
				v4 = (double) value * 0.0069;
				v0 = value;
				break;
			case 1:
				// Cases 1, 2 and 4 compute psi first and derive kg/cm^2 and N/mm^2 from it, so v0
				// must be set before v1 and v4. Example: 1 MPa gives v0 = 145 psi, v1 = 145 ×
				// 0.07031 = 10.19495 kg/cm^2, v3 = 1000 kPa and v4 = 145 × 0.0069 = 1.0005 N/mm^2.
				v0 = value * 0.145;
				v1 = v0 * 0.07031;
				v2 = value * 0.001;
				v3 = value;
				v4 = (double) v0 * 0.0069;
				break;
			case 2:
				v0 = value * 145.0;
				v1 = v0 * 0.07031;
				v2 = value;
				v3 = value * 1000;
				v4 = (double) v0 * 0.0069;
				break;
			case 3:
				// A kg/cm^2 input also goes through psi: it is scaled by 14.2231 first, and MPa,
				// kPa and N/mm^2 are all taken from that psi value.
				v0 = (double) value * 14.2231;
				v2 = (double) v0 * 0.0069;
				v3 = (double) v0 * 6.8949;
				v4 = (double) v0 * 0.0069;
				v1 = value;
				break;
			case 4:
				v0 = value * 145.0;
				v1 = v0 * 0.07031;
				v2 = (double) v0 * 0.0069;
				v3 = v0 * 6.8949;
				v4 = value;
				break;
			}
			DecimalFormat df = new DecimalFormat();
			df.setRoundingMode(RoundingMode.CEILING);
			df.applyPattern("#.#####");
			_content = new ArrayList<String[]>();
			// Rows follow the spinner's order (psi, kPa, MPa, kg/cm^2, N/mm^2), which is not the
			// order of the v indexes.
			_content.add(new String[] { df.format(v0), "psi" });
			_content.add(new String[] { df.format(v3), "kPa" });
			_content.add(new String[] { df.format(v2), "MPa" });
			_content.add(new String[] { df.format(v1), "kg/cm^2" });
			_content.add(new String[] { df.format(v4), "N/mm^2" });
			_listView = (ListView) findViewById(R.id.unitList);
			UnitConversionDetailAdapter listAdapter = new UnitConversionDetailAdapter(this, _content);
			_listView.setAdapter(listAdapter);
		} catch (Exception e) {
			Toast.makeText(c, "Something went wrong!", Toast.LENGTH_SHORT).show();
			e.printStackTrace();
		}
	}

	private void PowerDielectricStrength() {
		// The whole setup runs in a try, so a failure while finding views or building the first
		// list shows a toast instead of propagating out of onCreate.
		try {
			TextView unitTitle = (TextView) findViewById(R.id.title);
			unitTitle.setText("Power/Dielectric strength");
			unit_number = (EditText) findViewById(R.id.unit_number);
			unit_number.setText("1");
			units = new ArrayList<String>();
			units.add("V/mil");
			units.add("kV/mm");
			ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.spinner_bits, units);
			unit_value = (Spinner) findViewById(R.id.unit_value);
			unit_value.setAdapter(adapter);
			setUnitValueChaneEventListner();
			PowerDielectricStrengthConversion();
		} catch (Exception e) {
			Toast.makeText(c, "Something went wrong!", Toast.LENGTH_SHORT).show();
			e.printStackTrace();
		}
	}

	private void PowerDielectricStrengthConversion() {
		try {
			double value0 = 0;
			double value1 = 0;
			if (unit_number.getText().toString().length() > 0) {
				value0 = Double.valueOf(unit_number.getText().toString());
			}
			// value0 is V/mil and value1 is kV/mm. Example: 1 V/mil gives 0.0394 kV/mm, and 2
			// kV/mm gives 2 × 25.381 = 50.762 V/mil.
			switch (unit_value.getSelectedItemPosition()) {
			case 0:
				value1 = (double) value0 * 0.0394;
				break;
			case 1:
				value1 = value0;
				value0 = (double) value0 * 25.381;
				break;
			default:
				value0 = 0;
				break;
			}
			DecimalFormat df = new DecimalFormat();
			df.setRoundingMode(RoundingMode.CEILING);
			df.applyPattern("#.#####");
			_content = new ArrayList<String[]>();
			_content.add(new String[] { df.format(value0), "V/mil" });
			_content.add(new String[] { df.format(value1), "kV/mm" });
			_listView = (ListView) findViewById(R.id.unitList);
			UnitConversionDetailAdapter listAdapter = new UnitConversionDetailAdapter(this, _content);
			_listView.setAdapter(listAdapter);
		} catch (Exception e) {
			Toast.makeText(c, "Something went wrong!", Toast.LENGTH_SHORT).show();
			e.printStackTrace();
		}
	}

	private void ThermalExpansion() {
		try {
			TextView unitTitle = (TextView) findViewById(R.id.title);
			unitTitle.setText("Thermal Expansion");
			unit_number = (EditText) findViewById(R.id.unit_number);
			unit_number.setText("1");
			units = new ArrayList<String>();
			units.add("in/(in, °F)");
			units.add("m/(m, °C)");
			ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.spinner_bits, units);
			unit_value = (Spinner) findViewById(R.id.unit_value);
			unit_value.setAdapter(adapter);
			setUnitValueChaneEventListner();
			ThermalExpansionConversion();
		} catch (Exception e) {
			Toast.makeText(c, "Something went wrong!", Toast.LENGTH_SHORT).show();
			e.printStackTrace();
		}
	}

	private void ThermalExpansionConversion() {
		try {
			double value0 = 0;
			double value1 = 0;
			if (unit_number.getText().toString().length() > 0) {
				value0 = Double.valueOf(unit_number.getText().toString());
			}
			// value0 is per °F and value1 is per °C. Example: 5 in/(in, °F) gives 5 × 1.8 = 9
			// m/(m, °C), and 9 per °C gives 9 × 0.556 = 5.004 per °F.
			switch (unit_value.getSelectedItemPosition()) {
			case 0:
				value1 = (double) value0 * 1.8;
				break;
			case 1:
				value1 = value0;
				value0 = (double) value0 * 0.556;
				break;
			default:
				value0 = 0;
				break;
			}
			DecimalFormat df = new DecimalFormat();
			df.setRoundingMode(RoundingMode.CEILING);
			df.applyPattern("#.#####");
			_content = new ArrayList<String[]>();
			_content.add(new String[] { df.format(value0), "in/(in, °F)" });
			_content.add(new String[] { df.format(value1), "m/(m, °C)" });
			_listView = (ListView) findViewById(R.id.unitList);
			UnitConversionDetailAdapter listAdapter = new UnitConversionDetailAdapter(this, _content);
			_listView.setAdapter(listAdapter);
		} catch (Exception e) {
			Toast.makeText(c, "Something went wrong!", Toast.LENGTH_SHORT).show();
			e.printStackTrace();
		}
	}

	private void ThermalConductivity() {
		TextView unitTitle = (TextView) findViewById(R.id.title);
		unitTitle.setText("Thermal Conductivity");
		unit_number = (EditText) findViewById(R.id.unit_number);
		unit_number.setText("1");
		units = new ArrayList<String>();
		units.add("BTU-in/(hr, ft2, °F)");
		units.add("W/(m, °K)");
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.spinner_bits, units);
		unit_value = (Spinner) findViewById(R.id.unit_value);
		unit_value.setAdapter(adapter);
		setUnitValueChaneEventListner();
		ThermalConductivityConversion();
	}

	private void ThermalConductivityConversion() {
		try {
			double value0 = 0;
			double value1 = 0;
			if (unit_number.getText().toString().length() > 0) {
				value0 = Double.valueOf(unit_number.getText().toString());
			}
			// Example: 1 BTU-in/(hr, ft2, °F) gives 0.1442 W/(m, °K), and 1 W/(m, °K) gives 6.933
			// in the BTU unit.
			switch (unit_value.getSelectedItemPosition()) {
			case 0:
				value1 = (double) value0 * 0.1442;
				break;
			case 1:
				value1 = value0;
				value0 = (double) value0 * 6.933;
				break;
			default:
				value0 = 0;
				break;
			}
			DecimalFormat df = new DecimalFormat();
			df.setRoundingMode(RoundingMode.CEILING);
			df.applyPattern("#.#####");
			_content = new ArrayList<String[]>();
			_content.add(new String[] { df.format(value0), "BTU-in/(hr, ft2, °F)" });
			_content.add(new String[] { df.format(value1), "W/(m, °K)" });
			_listView = (ListView) findViewById(R.id.unitList);
			UnitConversionDetailAdapter listAdapter = new UnitConversionDetailAdapter(this, _content);
			_listView.setAdapter(listAdapter);
		} catch (Exception e) {
			Toast.makeText(c, "Something went wrong!", Toast.LENGTH_SHORT).show();
			e.printStackTrace();
		}
	}

	private void SpecificHeat() {
		try {
			TextView unitTitle = (TextView) findViewById(R.id.title);
			unitTitle.setText("Specific Heat");
			unit_number = (EditText) findViewById(R.id.unit_number);
			unit_number.setText("1");
			units = new ArrayList<String>();
			units.add("BTU/(lb, °F)");
			units.add("J/(g, °K)");
			ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.spinner_bits, units);
			unit_value = (Spinner) findViewById(R.id.unit_value);
			unit_value.setAdapter(adapter);
			setUnitValueChaneEventListner();
			SpecificHeatConversion();
		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(c, "Something went wrong!", Toast.LENGTH_SHORT).show();
		}
	}

	private void SpecificHeatConversion() {
		try {
			double value0 = 0;
			double value1 = 0;
			if (unit_number.getText().toString().length() > 0) {
				value0 = Double.valueOf(unit_number.getText().toString());
			}
			// Example: 1 BTU/(lb, °F) gives 4.187 J/(g, °K), and 2 J/(g, °K) gives 2 × 0.239 =
			// 0.478 BTU/(lb, °F).
			switch (unit_value.getSelectedItemPosition()) {
			case 0:
				value1 = (double) value0 * 4.187;
				break;
			case 1:
				value1 = value0;
				value0 = (double) value0 * 0.239;
				break;
			default:
				value0 = 0;
				break;
			}
			DecimalFormat df = new DecimalFormat();
			df.setRoundingMode(RoundingMode.CEILING);
			df.applyPattern("#.#####");
			_content = new ArrayList<String[]>();
			_content.add(new String[] { df.format(value0), "BTU/(lb, °F)" });
			_content.add(new String[] { df.format(value1), "J/(g, °K)" });
			_listView = (ListView) findViewById(R.id.unitList);
			UnitConversionDetailAdapter listAdapter = new UnitConversionDetailAdapter(this, _content);
			_listView.setAdapter(listAdapter);
		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(c, "Something went wrong!", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Wires both inputs to rerun the current conversion. It dereferences unit_number and
	 * unit_value, so each setup method calls it only after both fields are assigned.
	 */
	private void setUnitValueChaneEventListner() {
		unit_number.addTextChangedListener(new TextWatcher() {

			// Runs on every keystroke, so each character typed rebuilds the whole list.
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// The conversion is chosen again from the intent extra rather than from stored
				// state, so this mapping must match onCreate's case for case.
				Intent intent = getIntent();
				if (intent != null) {
					switch (intent.getIntExtra("conversion", 0)) {
					case 0:
						templateConversion();
						break;
					case 1:
						lengthConversion();
						break;
					case 2:
						areaConversion();
						break;
					case 3:
						volumeConversion();
						break;
					case 4:
						densityConversion();
						break;
					case 5:
						weightConversion();
						break;
					case 6:
						IzodEnergyConversion();
						break;
					case 7:
						PressureStrengthModulusConversion();
						break;
					case 8:
						PowerDielectricStrengthConversion();
						break;
					case 9:
						ThermalExpansionConversion();
						break;
					case 10:
						ThermalConductivityConversion();
						break;
					case 11:
						SpecificHeatConversion();
						break;
					}
				}
			}

			// Only onTextChanged acts; TextWatcher requires the before and after hooks, and they
			// are left empty.
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		unit_value.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			// Fires when a different source unit is picked. The typed number is kept and
			// reinterpreted in the new unit.
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				// Uses the same dispatch as the text watcher; this switch, that one and onCreate's
				// must all list the same cases.
				Intent intent = getIntent();
				if (intent != null) {
					switch (intent.getIntExtra("conversion", 0)) {
					case 0:
						templateConversion();
						break;
					case 1:
						lengthConversion();
						break;
					case 2:
						areaConversion();
						break;
					case 3:
						volumeConversion();
						break;
					case 4:
						densityConversion();
						break;
					case 5:
						weightConversion();
						break;
					case 6:
						IzodEnergyConversion();
						break;
					case 7:
						PressureStrengthModulusConversion();
						break;
					case 8:
						PowerDielectricStrengthConversion();
						break;
					case 9:
						ThermalExpansionConversion();
						break;
					case 10:
						ThermalConductivityConversion();
						break;
					case 11:
						SpecificHeatConversion();
						break;
					}
				}
			}

			// With nothing selected, no conversion runs and the list keeps what it last showed.
			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
	}
}
