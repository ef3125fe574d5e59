/*
 * Builds a production-time calculator screen in code and computes its results from four numeric
 * inputs. onCreate fills the unit table and then calls loadContentAndCalculate, which creates
 * lview with four input rows, five output rows and a Calculate button, and adds it to the layout's
 * list view. Each input's text watcher enables Calculate only while every input holds a digit; the
 * click handler reads the inputs, works in seconds and writes hour-scaled results. onResume
 * reaches the header controls of the MainActivity two parents up and routes the Tools Menu button
 * to the TabGroupActivity parent's back handling. changeUnit relabels the outputs by cycling
 * tool_unit_index through three units.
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
import android.view.View.OnClickListener;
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

public class ProductionTime extends Activity{

	/**
	 * Set to this activity in onCreate before any view is built, because every dynamic view is
	 * created with it.
	 */
	Context context;
	/**
	 * Vertical container holding every input row, output row and the Calculate button; all later
	 * lookups find their views in it by tag, so loadContentAndCalculate must build it before
	 * changeUnit or any listener runs.
	 */
	protected LinearLayout lview;
	/**
	 * Grows by one on each changeUnit call and is reduced modulo 3 to pick a unit; the Calculate
	 * handler resets it to 2, so the next changeUnit call gives 3 % 3 = 0.
	 */
	protected int tool_unit_index=0;
	
	/**
	 * Maps a quantity name to a map from unit index string to a divisor, stored as text and parsed
	 * with Double.valueOf when used.
	 */
	private HashMap< String, HashMap<String,String> > unitTable;
	
	/**
	 * The annotation covers the anonymous HashMap subclass built with double-brace initialization
	 * below, which declares no serialVersionUID. unitTable is filled before the view is built
	 * because the Calculate handler reads it.
	 */
	@SuppressWarnings("serial")
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        context = this;
        setContentView(R.layout.toolintent);
        
        unitTable= new HashMap<String,HashMap<String,String>>();
        // Indexes "0", "1" and "2" give divisors 1, 60 and 3600, matching the (s), (min) and (hr)
        // labels that changeUnit sets for units 0, 1 and 2.
        unitTable.put("production_time",new HashMap<String,String>() {{
		    put("0", "1");
		    put("1", "60");
		    put("2","3600");
		}});
        
        loadContentAndCalculate();
	}
	
	protected void onResume(){
        super.onResume();

        // Assumes this activity sits two levels below MainActivity; the cast throws
        // ClassCastException if the grandparent is another type.
        MainActivity main =(MainActivity) this.getParent().getParent();
        LinearLayout header = (LinearLayout)main.findViewById(R.id.header);
        header.setVisibility(View.VISIBLE);
        
        TextView headerlbl = (TextView)main.findViewById(R.id.textView1);
        // Blanks the shared header title; this screen's title is set on R.id.title in
        // loadContentAndCalculate instead.
        headerlbl.setText("");
        
        Button tools_btn =(Button)main.findViewById(R.id.button1);
		tools_btn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Hides the soft keyboard when a view holds focus, then hands navigation to the
				// TabGroupActivity parent's onBackPressed.
				InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
				if(null != getCurrentFocus())
				    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
				((TabGroupActivity)getParent()).onBackPressed();
			}
		});
		tools_btn.setText("Tools Menu");
        tools_btn.setVisibility(View.VISIBLE);
        
        // The unit button gets its listener and text but is left invisible, so changeUnit can't be
        // reached from it while this screen is resumed.
        Button unit_btn =(Button)main.findViewById(R.id.button2);
		unit_btn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				changeUnit(v);
			}
		});
		unit_btn.setText("Change Unit");
        unit_btn.setVisibility(View.INVISIBLE);
    	
	}
	
	private void changeUnit(View v){
		// The index has no bound; only its remainder modulo 3 matters, e.g. index 4 gives unit 1,
		// the (min) labels.
		tool_unit_index++;
		int unit=tool_unit_index%3;
		
		// Clears all five results, since values computed earlier would not match the new labels.
		TextView lblOutput1=(TextView) lview.findViewWithTag("lblOutput1");
		lblOutput1.setText("");
		TextView lblOutput2=(TextView) lview.findViewWithTag("lblOutput2");
		lblOutput2.setText("");
		TextView lblOutput3=(TextView) lview.findViewWithTag("lblOutput3");
		lblOutput3.setText("");
		TextView lblOutput4=(TextView) lview.findViewWithTag("lblOutput4");
		lblOutput4.setText("");
		TextView lblOutput5=(TextView) lview.findViewWithTag("lblOutput5");
		lblOutput5.setText("");

		
		TextView lblPtime= (TextView) lview.findViewWithTag("lblPtime");
		final TextView lblTimeAnyPart=(TextView) lview.findViewWithTag("lblTimeAnyPart");
		final TextView lblTimeLost=(TextView) lview.findViewWithTag("lblTimeLost");
		final TextView lblTotalPtime=(TextView) lview.findViewWithTag("lblTotalPtime");
		final TextView lblPartsPerHour=(TextView) lview.findViewWithTag("lblPartsPerHour");
		// Only label text changes; outputs stay empty until Calculate runs again, and that handler
		// works in hours whatever label is shown.
		if(unit==0){
			lblPtime.setText("Production Time (s)");
			lblTimeAnyPart.setText("Time to Make One Part (s)");
			lblTimeLost.setText("Defects,Time Lost (s)");
			lblTotalPtime.setText("Total Production Time (s)");
			lblPartsPerHour.setText("Parts Per Hour (1/s)");
		}else if(unit==1){
			lblPtime.setText("Production Time (min)");
			lblTimeAnyPart.setText("Time to Make One Part (min)");
			lblTimeLost.setText("Defects,Time Lost (min)");
			lblTotalPtime.setText("Total Production Time (min)");
			lblPartsPerHour.setText("Parts Per Hour (1/min)");
		}else if(unit==2){
			lblPtime.setText("Production Time (hr)");
			lblTimeAnyPart.setText("Time to Make One Part (hr)");
			lblTimeLost.setText("Defects,Time Lost (hr)");
			lblTotalPtime.setText("Total Production Time (hr)");
			lblPartsPerHour.setText("Parts Per Hour (1/hr)");
		}
	}
	
	/**
	 * Every row is a horizontal LinearLayout holding a label and a field, tagged so handlers find
	 * views by tag instead of keeping references.
	 */
	private void loadContentAndCalculate(){
		
		//Scroll List
		LinearLayout list = (LinearLayout)this.findViewById(R.id.list);
		//Title
		TextView title = (TextView)this.findViewById(R.id.title);
		title.setText("Production Time");
		
		lview = new LinearLayout(context);
		lview.setOrientation(LinearLayout.VERTICAL);
		lview.setPadding(20, 20, 20, 20);
             
        //Input Fields
         
          //Quantity Required
	        LinearLayout l1 = new LinearLayout (context);
	        l1.setOrientation(LinearLayout.HORIZONTAL);
	        
	        TextView tlabel1 = new TextView(context);
	        tlabel1.setText("Quantity Required");
	        setStyleLabel(tlabel1);
	        l1.addView(tlabel1);
	        
	        EditText q1 = new EditText(context);
	        // Input tags are the keys used by the Calculate handler's findViewWithTag calls;
	        // renaming one here needs the same change there.
	        q1.setTag("valQuantityRequired");
	        setStyleValue(q1);
	        l1.addView(q1);
	        
	      //Add to the Main Linear Layout
	        lview.addView(l1);
	        
          //Cycle Time
	        LinearLayout l2 = new LinearLayout (context);
	        l2.setOrientation(LinearLayout.HORIZONTAL);
	        
	        TextView tlabel2 = new TextView(context);
	        tlabel2.setText("Cycle Time (s)");
	        setStyleLabel(tlabel2);
	        l2.addView(tlabel2);
	        
	        EditText q2 = new EditText(context);
	        q2.setTag("valCycleTime");
	        setStyleValue(q2);
	        l2.addView(q2);
	      //Add to the Main Linear Layout
	        lview.addView(l2);
	        
          //Quantity per Cycle
	        LinearLayout l3 = new LinearLayout (context);
	        l3.setOrientation(LinearLayout.HORIZONTAL);
	        
	        TextView tlabel3 = new TextView(context);
	        tlabel3.setText("Number of Cavities");
	        setStyleLabel(tlabel3);
	        l3.addView(tlabel3);
	        
	        EditText q3 = new EditText(context);
	        // The "Number of Cavities" field is tagged valQuantityPerCycle; the handler treats it
	        // as parts made per cycle.
	        q3.setTag("valQuantityPerCycle");
	        setStyleValue(q3);
	        l3.addView(q3);
	      //Add to the Main Linear Layout
	        lview.addView(l3);
	        
          //Defect Rate in %
	        LinearLayout l4 = new LinearLayout (context);
	        l4.setOrientation(LinearLayout.HORIZONTAL);
	        
	        TextView tlabel4 = new TextView(context);
	        tlabel4.setText("Defect Rate (%)");
	        setStyleLabel(tlabel4);
	        l4.addView(tlabel4);
	        
	        EditText q4 = new EditText(context);
	        q4.setTag("valDefectRate");
	        setStyleValue(q4);
	        l4.addView(q4);
	      //Add to the Main Linear Layout
	        lview.addView(l4);
	        
        //Output Fields
	      //Production Time
	        LinearLayout l5 = new LinearLayout (context);
	        l5.setOrientation(LinearLayout.HORIZONTAL);
	        // The larger top padding separates the output block from the inputs above it.
	        l5.setPadding(0, 30, 0, 5);
	        
	        TextView tlabel5 = new TextView(context);
	        // The lbl tags let changeUnit rewrite these label texts, while the lblOutput tags
	        // receive the computed values.
	        tlabel5.setTag("lblPtime");
	        tlabel5.setText("Production Time (hr)");
	        setStyleLabelOutputLabel(tlabel5);
	        l5.addView(tlabel5);
	        
	        TextView outp1 = new TextView(context);
	        outp1.setTag("lblOutput1");
	        outp1.setText("");
	        setStyleLabelOutput(outp1);
	        l5.addView(outp1);
	      //Add to the Main Linear Layout
	        lview.addView(l5);
	          
	      //Time to make any one part
	        LinearLayout l6 = new LinearLayout (context);
	        l6.setOrientation(LinearLayout.HORIZONTAL);
	        l6.setPadding(0, 5, 0, 5);
	        
	        TextView tlabel6 = new TextView(context);
	        tlabel6.setTag("lblTimeAnyPart");
	        tlabel6.setText("Time to Make One Part (s)");
	        setStyleLabelOutputLabel(tlabel6);
	        l6.addView(tlabel6);
	        
	        TextView outp2 = new TextView(context);
	        outp2.setTag("lblOutput2");
	        outp2.setText("");
	        setStyleLabelOutput(outp2);
	        l6.addView(outp2);
	      //Add to the Main Linear Layout
	        lview.addView(l6);
	        
	      //Time lost for Defects
	        LinearLayout l7 = new LinearLayout (context);
	        l7.setOrientation(LinearLayout.HORIZONTAL);
	        l7.setPadding(0, 5, 0, 5);
	        
	        TextView tlabel7 = new TextView(context);
	        tlabel7.setTag("lblTimeLost");
	        tlabel7.setText("Defects: Time Lost (hr)");
	        setStyleLabelOutputLabel(tlabel7);
	        l7.addView(tlabel7);
	        
	        TextView outp3 = new TextView(context);
	        outp3.setTag("lblOutput3");
	        outp3.setText("");
	        setStyleLabelOutput(outp3);
	        l7.addView(outp3);
	      //Add to the Main Linear Layout
	        lview.addView(l7);
	        
	      //Total Production Time
	        LinearLayout l8 = new LinearLayout (context);
	        l8.setOrientation(LinearLayout.HORIZONTAL);
	        l8.setPadding(0, 5, 0, 5);
	        
	        TextView tlabel8 = new TextView(context);
	        tlabel8.setTag("lblTotalPtime");
	        tlabel8.setText("Total Production Time (hr)");
	        setStyleLabelOutputLabel(tlabel8);
	        l8.addView(tlabel8);
	        
	        TextView outp4 = new TextView(context);
	        outp4.setTag("lblOutput4");
	        outp4.setText("");
	        setStyleLabelOutput(outp4);
	        l8.addView(outp4);
	      //Add to the Main Linear Layout
	        lview.addView(l8);
	        
	      //Parts Per Hour
	        LinearLayout l9 = new LinearLayout (context);
	        l9.setOrientation(LinearLayout.HORIZONTAL);
	        l9.setPadding(0, 5, 0, 5);
	        
	        TextView tlabel9 = new TextView(context);
	        tlabel9.setTag("lblPartsPerHour");
	        tlabel9.setText("Parts Per Hour");
	        setStyleLabelOutputLabel(tlabel9);
	        l9.addView(tlabel9);
	        
	        TextView outp5 = new TextView(context);
	        outp5.setTag("lblOutput5");
	        outp5.setText("");
	        setStyleLabelOutput(outp5);
	        l9.addView(outp5);
	      //Add to the Main Linear Layout
	        lview.addView(l9);
	        		
      //Calculate Button
        Button calcbtn = new Button(context);
		calcbtn.setTextColor(Color.WHITE);
		// Starts disabled and is only enabled by the input watcher once all four inputs hold a digit.
		calcbtn.setEnabled(false);
		calcbtn.setTag("calculateBtn");
		calcbtn.setText("Calculate");
		calcbtn.setOnClickListener(new OnClickListener() {
             public void onClick(View v) {
            	 // An empty field is written back as "0" before parsing; that setText also fires
            	 // the field's text watcher, which re-checks the button state.
            	 EditText quantityReq = (EditText)lview.findViewWithTag("valQuantityRequired");
            	 if(quantityReq.getText().toString().length()==0){
            		 quantityReq.setText("0");
	             }
 				// Double.valueOf throws NumberFormatException for text that is not a valid number,
 				// such as "1-", even though it holds a digit.
 				double valQuantityReq=Double.valueOf(quantityReq.getText().toString());
 				
            	 EditText cycleTime = (EditText)lview.findViewWithTag("valCycleTime");
            	 if(cycleTime.getText().toString().length()==0){
            		 cycleTime.setText("0");
	             }
 				double valCycleTime=Double.valueOf(cycleTime.getText().toString());
 				
            	 EditText quantityPerCycle = (EditText)lview.findViewWithTag("valQuantityPerCycle");
            	 if(quantityPerCycle.getText().toString().length()==0){
            		 quantityPerCycle.setText("0");
	             }
 				double valQuantityPerCycle=Double.valueOf(quantityPerCycle.getText().toString());
 				
            	 EditText defectRate = (EditText)lview.findViewWithTag("valDefectRate");
            	 if(defectRate.getText().toString().length()==0){
            		 defectRate.setText("0");
	             }
 				// The percent becomes a fraction: 5 becomes 0.05.
 				double valDefectRate=Double.valueOf(defectRate.getText().toString())/100;
 				// Fixes the scale to unit 2, so units is 3600 and outputs 1, 3 and 4 are in hours
 				// while output 5 is per hour; this also changes tool_unit_index for later
 				// changeUnit calls.
 				tool_unit_index=2;//set to hr for calculation purposes
 				double units = Double.valueOf(unitTable.get("production_time").get(Integer.toString(tool_unit_index%3)));
 				
 				// Cycle time is taken as seconds per cycle, each cycle making valQuantityPerCycle
 				// parts. Example: 1000 parts, 30 s cycle, 4 cavities gives 1000*30/4 = 7500 s. A
 				// zero cavity count gives Infinity or NaN, which DecimalFormat prints as its
 				// infinity or NaN symbol.
 				double prodTime = (valQuantityReq*valCycleTime)/valQuantityPerCycle;
 				// Seconds per part, 30/4 = 7.5 in the example; output 2 shows it without dividing
 				// by units.
 				double timeAnyPart = (valCycleTime)/valQuantityPerCycle;
 				// Extra time to remake defective parts: at 5% the example gives 0.05*1000*7.5 =
 				// 375 s.
 				double timeLost = (valDefectRate*valQuantityReq)*timeAnyPart;
				
 	            // At most two decimals, rounded up: 7500/3600 = 2.0833 shows as 2.09, and whole
 	            // values show with no decimals.
 	            DecimalFormat df = new DecimalFormat("#.##");
 	            df.setRoundingMode(RoundingMode.CEILING); 
 	            
  				TextView lblOutput1=(TextView) lview.findViewWithTag("lblOutput1");
  				lblOutput1.setText(df.format(prodTime/units));
  				TextView lblOutput2=(TextView) lview.findViewWithTag("lblOutput2");
  				lblOutput2.setText(df.format(timeAnyPart));
  				TextView lblOutput3=(TextView) lview.findViewWithTag("lblOutput3");
  				lblOutput3.setText(df.format((timeLost)/units));
  				TextView lblOutput4=(TextView) lview.findViewWithTag("lblOutput4");
  				// Example: (7500+375)/3600 = 2.1875 shows as 2.19.
  				lblOutput4.setText(df.format((prodTime+timeLost)/units));
  				TextView lblOutput5=(TextView) lview.findViewWithTag("lblOutput5");
  				// Parts per second times 3600: 4/30*3600 = 480 parts per hour in the example.
  				lblOutput5.setText(df.format((valQuantityPerCycle/valCycleTime)*units));
             }
        });
        lview.addView(calcbtn);
		
        for(int i=0;i<lview.getChildCount();i++){
            if(lview.getChildAt(i) instanceof EditText){
            	EditText iet = (EditText)lview.getChildAt(i);
            	iet.setTextColor(Color.DKGRAY);
           }
        }
        
        //Add View to Scroll List
        list.addView(lview);
	}
	
	/**
	 * Input label: half the row by weight, text right-aligned and vertically centred, with a 15 px
	 * gap before the field.
	 */
	private void setStyleLabel(TextView tlabel1){
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 0.50f);
        tlabel1.setTextColor(Color.GRAY);
        tlabel1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        tlabel1.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
        params.setMargins(0, 0, 15, 0);
        tlabel1.setLayoutParams(params);
	}
	/**
	 * Input field: the other half of the row by weight, with numeric input and the watcher that
	 * enables Calculate.
	 */
	private void setStyleValue(EditText q1){
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 0.50f);
        q1.setLayoutParams(params);
        // Signed decimal input is allowed. Text such as "-" or "." holds no digit, so it counts as empty.
        q1.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_NUMBER_FLAG_SIGNED);
        // Runs on every edit of any input. It enables Calculate only when every EditText in lview,
        // direct or one row level down, holds a digit.
        q1.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            	
            	// The button is looked up on each edit by its tag, so it must already be in lview
            	// when typing starts.
            	Button calcbtn=(Button)lview.findViewWithTag("calculateBtn");
            	//input text counter
            	   int icount=0;
                   // Counts every EditText directly in lview or in one of its direct child
                   // layouts; with the four input rows this is 4, and a field nested deeper would
                   // not be counted.
                   for(int i=0;i<lview.getChildCount();i++){
                       if(lview.getChildAt(i) instanceof EditText){
                    	   icount=icount+1;
             		   }else if(lview.getChildAt(i) instanceof LinearLayout){
             			LinearLayout l =(LinearLayout)lview.getChildAt(i);
             			for(int j=0;j<l.getChildCount();j++){
             				if(l.getChildAt(j) instanceof EditText)
             					icount=icount+1;
             			}
             		   }
                   }
                   //all input text length
                   int txtlength=0;
                   // Counts the same fields that contain at least one digit, so "0.5" and "-3"
                   // count while "" does not.
                   for(int i=0;i<lview.getChildCount();i++){
                       if(lview.getChildAt(i) instanceof EditText){
                    	   EditText iet = (EditText)lview.getChildAt(i);
                    	if(iet.getText().toString().matches(".*\\d.*"))
                 		   txtlength=txtlength+1;
                 	}else if(lview.getChildAt(i) instanceof LinearLayout){
	             			LinearLayout l =(LinearLayout)lview.getChildAt(i);
	             			for(int j=0;j<l.getChildCount();j++){
	             				if(l.getChildAt(j) instanceof EditText){
	             					EditText ietv=(EditText)l.getChildAt(j);
	             					if(ietv.getText().toString().matches(".*\\d.*"))
	             						txtlength=txtlength+1;
	                 		   }
	             			}
	             		   }
                   }
                   // Equal counts mean no field lacks a digit; the text colour switches with the
                   // enabled state, dark gray when enabled and white when disabled.
                   if(icount==txtlength){
		        	    calcbtn.setTextColor(Color.DKGRAY);
		        		calcbtn.setEnabled(true);
                   }else{
                	    calcbtn.setTextColor(Color.WHITE);
            			calcbtn.setEnabled(false);
                   }
                   	
            }

            // Only onTextChanged does work; TextWatcher requires these two callbacks, and both are
            // left empty.
            @Override
            public void beforeTextChanged(CharSequence s, int start,
                    int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        }); 
	}
	
	/**
	 * Output label: 35% of the row by weight, right-aligned and vertically centred, with no
	 * margin.
	 */
	private void setStyleLabelOutputLabel(TextView tlabel1){
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 0.35f);
		tlabel1.setTextColor(Color.GRAY);
		tlabel1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
		tlabel1.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
		params.setMargins(0, 0, 0, 0);
		tlabel1.setLayoutParams(params);
	}
	/**
	 * Output value: the remaining 65% by weight, in larger dark gray text with small margins.
	 */
	private void setStyleLabelOutput(TextView q1){
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 0.65f);
		params.setMargins(10, 5, 0, 5);
		q1.setTextColor(Color.DKGRAY);
        q1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        q1.setLayoutParams(params);
	}
}
