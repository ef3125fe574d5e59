/*
 * Lists the materials read from a raw property-list resource. Tapping one opens its property table
 * as a child screen of the enclosing tab group. onCreate fills _materials before building the
 * adapter, which keeps that same list. The tap callback copies each field of the chosen Material
 * into extras under the keys that MaterialPropertiesActivityNew reads. onResume resets the header
 * shared through MainActivity for this top-level list.
 */
package com.zenmetia.imoulder;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zenmetia.imoulder.interfaces.OnMaterialClick;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;

public class MaterialsActivity extends Activity
{
    protected ArrayList<Material> _materials;
    private MaterialsAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Must run before the adapter is created, since the adapter holds this list. If loading
        // fails, the list is left empty or partly filled, never null.
        loadMaterials();

        setContentView(R.layout.materials);

        ListView list = (ListView) findViewById(R.id.list);
        list.setAdapter(adapter = new MaterialsAdapter(this, _materials, new OnMaterialClick() {
            @Override
            public void onMaterialClickListener(int position) {

                try
                {
                    // The position comes from the adapter row, which indexes the same list. Any
                    // failure in looking it up or launching is printed, and the tap has no effect.
                    Material material = _materials.get(position);

                    Intent intent = new Intent(getParent(), MaterialPropertiesActivityNew.class);

                    intent.putExtra("definition", material.getDefinition());

                    intent.putExtra("process", material.getProcess());
                    intent.putExtra("moldLow", material.getMoldLow());
                    intent.putExtra("moldHigh", material.getMoldHigh());
                    intent.putExtra("meltLow", material.getMeltLow());
                    intent.putExtra("meltHigh", material.getMeltHigh());
                    intent.putExtra("maxTemp", material.getMaxTemp());
                    intent.putExtra("dryingLow", material.getDryingLow());
                    intent.putExtra("dryingHigh", material.getDryingHigh());
                    intent.putExtra("injectionSpeed", material.getInjectionSpeed());
                    intent.putExtra("purge", material.getPurge());
                    intent.putExtra("structure", material.getStructure());
                    intent.putExtra("opacity", material.getOpacity());
                    intent.putExtra("physical", material.getPhysical());
                    intent.putExtra("sg", material.getSG());
                    intent.putExtra("shrinkage", material.getShrinkage());
                    intent.putExtra("meltingPoint", material.getMeltingPoint());
                    intent.putExtra("hdtLow", material.getHDTLow());
                    intent.putExtra("hdtHigh", material.getHDTHigh());
                    intent.putExtra("serviceTemp", material.getServiceTemp());
                    intent.putExtra("description", material.getDescription());

                    ((TabGroupActivity) getParent()).startChildActivity("MaterialPropertiesActivityNew", intent);

                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }

            }
        }));

    }

    @Override
    protected void onResume()
    {
        super.onResume();

        // Runs on each return to this screen and undoes what the property screen set: the header
        // is hidden and both buttons made invisible. The title text is still set.
        MainActivity mainActivity = (MainActivity)getParent().getParent();
        LinearLayout titleBar = (LinearLayout) mainActivity.findViewById(R.id.header);
        titleBar.setVisibility(View.GONE);
        TextView title = (TextView) mainActivity.findViewById(R.id.textView1);
        title.setText("Materials Process Guide");
        Button button1 = (Button) mainActivity.findViewById(R.id.button1);
        Button button2 = (Button) mainActivity.findViewById(R.id.button2);
        button1.setVisibility(View.INVISIBLE);
        button2.setVisibility(View.INVISIBLE);
    }

    private void loadMaterials()
    {
        _materials = new ArrayList<Material>();
        // The stream is closed by try-with-resources. The cast expects the root to be an array of
        // dicts. If it is not, or parse returns null, the exception is caught and _materials keeps
        // whatever was added.
        try (InputStream stream = getResources().openRawResource(R.raw.materials))
        {
            ArrayList<HashMap<String, Object>> list = (ArrayList<HashMap<String, Object>>) PropertyList.parse(stream);
            for (HashMap<String, Object> properties : list)
                _materials.add(new Material(properties));
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

    }
}
