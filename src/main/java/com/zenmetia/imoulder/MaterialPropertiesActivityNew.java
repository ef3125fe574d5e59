/*
 * Shows one material's processing properties as a two-column table built from intent extras, and
 * lets the user switch the temperature rows between Celsius and Fahrenheit. onCreate reads the
 * extras, fills the definition and description views, then adds a spanning title row plus one row
 * per entry of unitNames, tagging each value cell with its label plus "_val". onResume rewires the
 * header owned by the grandparent MainActivity, pointing its second button at changeUnit.
 * changeUnit reads the original extras from _bundle on each call, flips _celsius, converts the
 * temperature fields when Fahrenheit is due, and rewrites the value cells it finds by tag, so
 * conversions never compound.
 */
package com.zenmetia.imoulder;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.icu.text.NumberFormat;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

public class MaterialPropertiesActivityNew extends Activity
{
    /**
     * On any message, opens the description screen as a child of the enclosing TabGroupActivity
     * and passes the current description and definition. The message's contents are not read.
     */
    protected final Handler _handler = new Handler()
    {
        public void handleMessage(Message message)
        {
            Intent intent = new Intent(getParent(), MaterialDescriptionActivity.class);
            intent.putExtra("description", _description);
            intent.putExtra("definition", _definition);
            ((TabGroupActivity) getParent()).startChildActivity("MaterialDescriptionActivity", intent);
        }
    };
    protected WebView _webView = null;
    protected Bundle _bundle = null;
    protected String _description = null;
    protected String _definition = null;
    /**
     * True while the table shows Celsius. changeUnit flips it before choosing which values to
     * show, so the first call switches to Fahrenheit.
     */
    protected Boolean _celsius = true;
    /**
     * Row labels, in the same order as the vals arrays built in onCreate and changeUnit, so index
     * i of both describes one row. The labels also form the tags changeUnit searches for.
     */
    private String[] unitNames;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.material_properties);

        // The launching intent must carry extras, because getExtras returns null when there are
        // none and the next line dereferences the bundle. The bundle is kept so that changeUnit
        // can rebuild values from the original Celsius strings.
        _bundle = this.getIntent().getExtras();
        _description = _bundle.getString("description");
        _definition = _bundle.getString("definition");

        TextView definitionTxt = (TextView) findViewById(R.id.textView1);
        TextView descriptionTxt = (TextView) findViewById(R.id.textView2);

        definitionTxt.setText(_definition);
        descriptionTxt.setText(_description);

        String process = _bundle.getString("process");
        String moldLow = _bundle.getString("moldLow");
        String moldHigh = _bundle.getString("moldHigh");
        String meltLow = _bundle.getString("meltLow");
        String meltHigh = _bundle.getString("meltHigh");
        String maxTemp = _bundle.getString("maxTemp");
        String dryingLow = _bundle.getString("dryingLow");
        String dryingHigh = _bundle.getString("dryingHigh");
        String injectionSpeed = _bundle.getString("injectionSpeed");
        String purge = _bundle.getString("purge");
        String structure = _bundle.getString("structure");
        String opacity = _bundle.getString("opacity");
        String physical = _bundle.getString("physical");
        String sg = _bundle.getString("sg");
        String shrinkage = _bundle.getString("shrinkage");
        String meltingPoint = _bundle.getString("meltingPoint");
        String hdtLow = _bundle.getString("hdtLow");
        String hdtHigh = _bundle.getString("hdtHigh");
        String serviceTemp = _bundle.getString("serviceTemp");

        TableLayout materialLayout = (TableLayout) findViewById(R.id.materials);
        materialLayout.setPadding(20,20,20,20);
        Display display = getWindowManager().getDefaultDisplay();

        // Entry 0 is the material's process string, not a fixed label, and with the unit text in
        // vals it forms the bold header row.
        unitNames = new String[]{
                process,
                "mold",
                "melt",
                "max temp",
                "drying",
                "injection speed",
                "purge",
                "structure",
                "opacity",
                "physical",
                "sg",
                "shrinkage",
                "melting point",
                "hdt",
                "service temp"
        };

        // Ranges are joined as low-high. For example, moldLow "40" and moldHigh "80" give "40-80".
        // Entry 0 is the unit label that changeUnit later swaps.
        String[] vals = {
                "Deg C",
                moldLow+"-"+moldHigh,
                meltLow+"-"+meltHigh,
                maxTemp,
                dryingLow+"-"+dryingHigh,
                injectionSpeed,
                purge,
                structure,
                opacity,
                physical,
                sg,
                shrinkage,
                meltingPoint,
                hdtLow+"-"+hdtHigh,
                serviceTemp,
        };

        // Each column gets half the display width in pixels, less 25. For example, a 1080 px
        // display gives 515.
        int halfWidth = (display.getWidth()/2)-25;

        // Title row: the definition sits in one cell spanning both columns, with 20 px of bottom
        // padding before the table rows.
        TableRow tbrow0 = new TableRow(this);
        TextView materialDef= new TextView(this);
        materialDef.setText(_definition);
        materialDef.setTextSize(20);
        materialDef.setGravity(Gravity.CENTER_HORIZONTAL);
        materialDef.setTextColor(Color.parseColor("#ffaa6200"));
        materialDef.setWidth(halfWidth);
        TableRow.LayoutParams params = new TableRow.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // A span of 2 stretches the cell across both the label column and the value column.
        params.span = 2;
        materialDef.setLayoutParams(params);
        tbrow0.addView(materialDef);
        tbrow0.setPadding(0,0,0,20);
        materialLayout.addView(tbrow0);

        for(int i = 0; i < unitNames.length; i++){

            TableRow tbrow = new TableRow(this);
            tbrow.setBackgroundColor(Color.LTGRAY);
            tbrow.setPadding(5,3,5,3);
            TextView t1 = new TextView(this);
            t1.setText(unitNames[i].toUpperCase());
            // The label cell is tagged with the raw label. The value cell below gets the label
            // plus "_val", which is the only tag changeUnit matches.
            t1.setTag(unitNames[i]);
            t1.setWidth(halfWidth);
            t1.setTextColor(Color.parseColor("#ff666666"));
            TextView t2 = new TextView(this);
            t2.setText(vals[i]);
            t2.setTag(unitNames[i]+"_val");
            t2.setGravity(Gravity.RIGHT);
            t2.setWidth(halfWidth);
            t2.setTextColor(Color.parseColor("#ff666666"));
            tbrow.addView(t1);
            tbrow.addView(t2);
            // Stripes alternate by index: even rows get tan and odd rows white. So mold (1) is
            // white and melt (2) is tan. Either colour replaces the gray set above.
            if(i % 2 == 0)
                tbrow.setBackgroundColor(Color.parseColor("#ffe7cdaa"));
            else
                tbrow.setBackgroundColor(Color.parseColor("#ffffffff"));

            // Row 0 is the header. It is bold, and its fully transparent background (alpha 00)
            // overrides the stripe colour set just before, so this step must come after the
            // striping.
            if(i == 0){
                t1.setTypeface(null, Typeface.BOLD);
                t2.setTypeface(null, Typeface.BOLD);
                tbrow.setBackgroundColor(Color.parseColor("#00ffffff"));
            }

            materialLayout.addView(tbrow);
        }
    }

    @Override
    protected void onResume()
    {
        super.onResume();

        // This screen must run inside a TabGroupActivity whose parent is MainActivity, or the
        // casts fail. The header views belong to MainActivity and other screens change them, so
        // they are set again on every resume.
        MainActivity mainActivity = (MainActivity)getParent().getParent();
        LinearLayout titleBar = (LinearLayout) mainActivity.findViewById(R.id.header);
        titleBar.setVisibility(View.VISIBLE);
        TextView title = (TextView) mainActivity.findViewById(R.id.textView1);
        title.setText("");
        Button button = (Button) mainActivity.findViewById(R.id.button1);
        // Back goes through the tab group's own back handling, which leaves this child screen.
        button.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                ((TabGroupActivity) getParent()).onBackPressed();
            }
        });
        button.setText("Materials Menu");
        button.setVisibility(View.VISIBLE);
        // The second header button drives the unit switch. MaterialsActivity hides both buttons
        // again when it resumes.
        Button unitBtn = (Button) mainActivity.findViewById(R.id.button2);
        unitBtn.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                changeUnit();
            }
        });
        unitBtn.setText("Change Unit");
        unitBtn.setVisibility(View.VISIBLE);
    }

    /**
     * Values are rebuilt from the untouched extras, not from the text on screen, so switching
     * twice gives back exactly the original strings.
     */
    protected void changeUnit() {

        String moldLow = _bundle.getString("moldLow");
        String moldHigh = _bundle.getString("moldHigh");
        String meltLow = _bundle.getString("meltLow");
        String meltHigh = _bundle.getString("meltHigh");
        String maxTemp = _bundle.getString("maxTemp");
        String dryingLow = _bundle.getString("dryingLow");
        String dryingHigh = _bundle.getString("dryingHigh");
        String injectionSpeed = _bundle.getString("injectionSpeed");
        String purge = _bundle.getString("purge");
        String structure = _bundle.getString("structure");
        String opacity = _bundle.getString("opacity");
        String physical = _bundle.getString("physical");
        String sg = _bundle.getString("sg");
        String shrinkage = _bundle.getString("shrinkage");
        String meltingPoint = _bundle.getString("meltingPoint");
        String hdtLow = _bundle.getString("hdtLow");
        String hdtHigh = _bundle.getString("hdtHigh");
        String serviceTemp = _bundle.getString("serviceTemp");

        _celsius=!_celsius;
        String currUnit = "Deg C";

        // NumberFormat here comes from android.icu, which exists from API 24 (N). Older devices
        // take the integer branch below. Service temperature and melting point go through the
        // range-aware converter in both branches, because one string may hold a range.
        if (!_celsius && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {

            currUnit = "Deg F";

            moldLow = convertToFahrenheit(moldLow);
            moldHigh = convertToFahrenheit(moldHigh);
            meltLow = convertToFahrenheit(meltLow);
            meltHigh = convertToFahrenheit(meltHigh);
            maxTemp = convertToFahrenheit(maxTemp);
            dryingLow = convertToFahrenheit(dryingLow);
            dryingHigh = convertToFahrenheit(dryingHigh);
            hdtLow = convertToFahrenheit(hdtLow);
            hdtHigh = convertToFahrenheit(hdtHigh);
            serviceTemp = convertToFahrenheitSafe(serviceTemp);
            meltingPoint = convertToFahrenheitSafe(meltingPoint);
        } else if (!_celsius) {

            currUnit = "Deg F";

            // Each value is truncated to a whole number. For example, "230" gives 9*230/5+32 =
            // 446, and unparseable text gives "0".
            moldLow = String.valueOf(convertCelciusToFahrenheit(moldLow));
            moldHigh = String.valueOf(convertCelciusToFahrenheit(moldHigh));
            meltLow = String.valueOf(convertCelciusToFahrenheit(meltLow));
            meltHigh = String.valueOf(convertCelciusToFahrenheit(meltHigh));
            maxTemp = String.valueOf(convertCelciusToFahrenheit(maxTemp));
            dryingLow = String.valueOf(convertCelciusToFahrenheit(dryingLow));
            dryingHigh = String.valueOf(convertCelciusToFahrenheit(dryingHigh));
            hdtLow = String.valueOf(convertCelciusToFahrenheit(hdtLow));
            hdtHigh = String.valueOf(convertCelciusToFahrenheit(hdtHigh));
            serviceTemp = convertToFahrenheitSafe(serviceTemp);
            meltingPoint = convertToFahrenheitSafe(meltingPoint);
        }

        // When switching back to Celsius neither branch runs, so these are the original extra
        // strings with "Deg C".
        String[] vals = new String[]{
                currUnit,
                moldLow + "-" + moldHigh,
                meltLow + "-" + meltHigh,
                maxTemp,
                dryingLow + "-" + dryingHigh,
                injectionSpeed,
                purge,
                structure,
                opacity,
                physical,
                sg,
                shrinkage,
                meltingPoint,
                hdtLow + "-" + hdtHigh,
                serviceTemp,
        };

        // replace old values with new ones where tags are equal
        for (int i = 0; i < unitNames.length; i++) {

            // For each label, every cell of every row is checked for the matching "_val" tag. The
            // title row's cell has no tag, so the null check skips it.
            TableLayout materialLayout = (TableLayout) findViewById(R.id.materials);
            for (int j = 0; j < materialLayout.getChildCount(); j++) {
                TableRow row = (TableRow) materialLayout.getChildAt(j);
                for (int k = 0; k < row.getChildCount(); k++) {
                    if (row.getChildAt(k).getTag() != null) {
                        String tag = row.getChildAt(k).getTag().toString();
                        if (tag != null && tag.equals(unitNames[i] + "_val")) {
                            ((TextView) row.getChildAt(k)).setText(vals[i]);
                        }
                    }
                }
            }
        }
    }

    /**
     * Parses as a float, applies 9t/5+32, and truncates toward zero with the int cast. For
     * example, "37.5" gives 99.5, which becomes 99, and "-50" gives -58. If parsing fails,
     * including on null, the trace is printed and 0 is returned.
     */
    private int convertCelciusToFahrenheit(String tempStr){

        float temp = 0;
        try {
            temp = Float.parseFloat(tempStr);
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }

        int convertedF = (int) ((9.0f * temp / 5.0f) + 32.0f);

        return convertedF;
    }

    /**
     * Text with a '-' after its first character is treated as a range and split at that dash, so a
     * leading minus stays with the low end. For example, "200-250" becomes "392 - 482", with
     * spaces around the dash, and "-50-80" becomes "-58 - 176". Other text is converted whole.
     */
    private String convertToFahrenheitSafe(String temp) {

        String ret = "";

        // Only the first dash after index 0 splits the text, so a negative high end also survives.
        // For example, "-50--10" splits at index 3 into "-50" and "-10", giving "-58 - 14".
        int dash = temp.indexOf("-", 1);
        if(dash > 0) {

            ret = convertToFahrenheit(temp.substring(0, dash))+" - "+convertToFahrenheit(temp.substring(dash + 1));

        } else {

            ret = convertToFahrenheit(temp);
        }

        return ret;

    }

    // Falls back to integer conversion when formatting is unavailable or parsing fails
    protected String convertToFahrenheit(String temp) {

        String ret = "";

        try {
            // Double.valueOf throws on text such as "n/a" and on null. Both are caught below, and
            // the fallback then yields "0". For example, "250" gives 482.0.
            Double converted = (Double.valueOf(temp) * 9 / 5) + 32;

            // The format follows the device's default locale, so grouping marks can appear, as in
            // "1,004". With no fraction digits it rounds rather than truncating, so 37.5 gives
            // 99.5, shown as "100" here but 99 in the fallback.
            NumberFormat format = NumberFormat.getInstance();
            format.setMaximumFractionDigits(0);
            ret = format.format(converted);

        } catch (Throwable throwable) {

            // Catching Throwable also covers the error raised when android.icu is absent below API
            // 24. The older branch of changeUnit reaches that case through
            // convertToFahrenheitSafe.
            throwable.printStackTrace();

            ret = String.valueOf(convertCelciusToFahrenheit(temp));

        }

        return ret;
    }
}
