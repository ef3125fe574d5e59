/*
 * Shows the list of calculators and opens the chosen one as a child screen of the tools tab group.
 * Row titles come from TITLES and the class to launch from TOOLS at the same index, so a tap on
 * row 11 starts ClampForceActivity. onResume hides the header of the MainActivity two parents up,
 * so the screen must be hosted in a tab group inside MainActivity.
 */
package com.zenmetia.imoulder;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.zenmetia.imoulder.tools.ActualShinkage;
import com.zenmetia.imoulder.tools.ClampForceActivity;
import com.zenmetia.imoulder.tools.MachineCapacity;
import com.zenmetia.imoulder.tools.MasterBatch;
import com.zenmetia.imoulder.tools.MaterialConsumption;
import com.zenmetia.imoulder.tools.NumberPartsInBox;
import com.zenmetia.imoulder.tools.PartWeight;
import com.zenmetia.imoulder.tools.ProductionRate;
import com.zenmetia.imoulder.tools.ProductionTime;
import com.zenmetia.imoulder.tools.ResidenceTime;
import com.zenmetia.imoulder.tools.ScrewSpeed;
import com.zenmetia.imoulder.tools.ShearRateActivity;
import com.zenmetia.imoulder.tools.UnitConversion;
import com.zenmetia.imoulder.tools.UnitConversionAdapter;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The tools menu: one row a tool, titled as the tool's screen titles itself. A tap pushes that
 * screen into the same tab group.
 */
public class ToolsActivity extends Activity {

	/**
	 * Must keep the same length and order as TOOLS, because the row position is used directly as
	 * an index into TOOLS.
	 */
	protected static final String[] TITLES = { "Part Weight", "Material Consumption",
			"Production Rate", "Production Time", "Percentage of Machine Capacity",
			"Masterbatch Weight", "Residence Time", "Actual Shrinkage", "Number of parts in a box",
			"Screw Speed", "Unit Conversion", "Clamp Force", "Shear Rate" };

	/**
	 * Index i here launches the tool titled TITLES[i]; the tests tap rows 10, 11 and 12 for unit
	 * conversion, clamp force and shear rate.
	 */
	protected static final Class<?>[] TOOLS = { PartWeight.class, MaterialConsumption.class,
			ProductionRate.class, ProductionTime.class, MachineCapacity.class, MasterBatch.class,
			ResidenceTime.class, ActualShinkage.class, NumberPartsInBox.class, ScrewSpeed.class,
			UnitConversion.class, ClampForceActivity.class, ShearRateActivity.class };

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.unit_list);

		ListView listView = (ListView) findViewById(R.id.unitList);
		// UnitConversionAdapter is reused to render plain title rows, fed from a new ArrayList
		// holding the titles.
		listView.setAdapter(new UnitConversionAdapter(this, new ArrayList<String>(Arrays.asList(TITLES))));
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The intent takes getParent(), the tab group, as its context, and the child is
				// registered under the tool class's simple name.
				Intent intent = new Intent(getParent(), TOOLS[position]);
				((TabGroupActivity) getParent()).startChildActivity(TOOLS[position].getSimpleName(), intent);
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Like the other tab roots, the menu hides the shared header; each tool shows it again.
		MainActivity main = (MainActivity) getParent().getParent();
		LinearLayout header = (LinearLayout) main.findViewById(R.id.header);
		header.setVisibility(View.GONE);
		Button button1 = (Button) main.findViewById(R.id.button1);
		button1.setVisibility(View.INVISIBLE);
		Button button2 = (Button) main.findViewById(R.id.button2);
		button2.setVisibility(View.INVISIBLE);
	}
}
