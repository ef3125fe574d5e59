/*
 * Lists twelve unit conversion categories and opens a detail screen for the tapped one inside the
 * hosting tab group. The tapped row position travels as the conversion extra, so the order of the
 * list defines what each index means to the detail screen. On every resume it reconfigures the
 * shared header of the grandparent MainActivity: header shown, title cleared, back button labelled
 * Tools Menu, edit button hidden.
 */
package com.zenmetia.imoulder.tools;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zenmetia.imoulder.MainActivity;
import com.zenmetia.imoulder.R;
import com.zenmetia.imoulder.TabGroupActivity;

import java.util.ArrayList;

public class UnitConversion extends Activity {
    /**
     * Holds this activity as the Context used to build the detail Intent inside the click
     * listener.
     */
    Context c;
    ArrayList<String> _content; 
	ListView _listView;
	UnitConversionAdapter _adapter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		c = this;
		setContentView(R.layout.unit_list);
        _content = new ArrayList<String>();
        
        // Insertion order matters: position 0 is Temperature and position 11 is Specific Heat when
        // passed to the detail screen.
        _content.add("Temperature");        
        _content.add("Length");        
        _content.add("Area");        
        _content.add("Volume");        
        _content.add("Density");        
        _content.add("Weight");        
        _content.add("Izod/Energy");        
        _content.add("Pressure/Strength/Modulus");
        _content.add("Power/Dielectric strength");
        _content.add("Thermal Expansion");
        _content.add("Thermal Conductivity");
        _content.add("Specific Heat");
        
        _listView = (ListView)findViewById(R.id.unitList);
        _adapter = new UnitConversionAdapter(UnitConversion.this, _content);
        _listView.setVisibility(View.VISIBLE); 
        _listView.setAdapter(_adapter); 
        
        _listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				 // The row position, not its text, is what reaches UnitConversionDetail under the
				 // key conversion.
				 Intent i = new Intent(c, UnitConversionDetail.class);
				 i.putExtra("conversion", position);
	                
	               // The detail screen is pushed as a child of the parent TabGroupActivity, so
	               // this activity must be hosted by one.
	               TabGroupActivity tga = (TabGroupActivity) getParent();
	            tga.startChildActivity("UnitConversionDetail", i);
			}
		});
	}
	
	
	@Override
    protected void onResume() {
        super.onResume();
        // The header views belong to the MainActivity two levels up, reached through the parent
        // tab group.
        MainActivity mainActivity = (MainActivity)this.getParent().getParent();
        LinearLayout headerLayout = (LinearLayout)mainActivity.findViewById(R.id.header);
        headerLayout.setVisibility(View.VISIBLE);
        
        TextView titleTv = (TextView)mainActivity.findViewById(R.id.textView1);
        titleTv.setText("");
        
        Button btn = (Button)mainActivity.findViewById(R.id.button1);	//Back button
        // The listener is set again on every resume because the header button is shared, so it
        // must point back to this tab group each time.
        btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				TabGroupActivity activity = (TabGroupActivity)(UnitConversion.this.getParent());
				activity.onBackPressed();
			}
		});
        btn.setText("Tools Menu");
        btn.setVisibility(View.VISIBLE);
        Button editBtn = (Button)mainActivity.findViewById(R.id.button2);
        // INVISIBLE hides the edit button while keeping its space in the header layout.
        editBtn.setVisibility(View.INVISIBLE);
    } 
}
