/*
 * Fragment form of the materials list. It inflates the same layout and loads materials from the
 * same raw resource. On a tap it starts MaterialPropertiesActivity as a standalone activity with
 * the same extras, rather than as a tab-group child. The fields material and intent keep the last
 * tapped item and the intent built for it.
 */
package com.zenmetia.imoulder;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.zenmetia.imoulder.interfaces.OnMaterialClick;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;

public class MaterialsFragment extends Fragment
{
    protected ArrayList<Material> _materials;

    Material material;
    Intent intent;
    private Context context;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.materials, container, false);

        // Context taken from the inflated view is later used to build the launch intent. The
        // adapter gets the application context instead.
        context = view.getContext();

        // Must fill _materials before the adapter is built, because the adapter keeps the list
        // reference.
        loadMaterials();

        ListView list = (ListView) view.findViewById(R.id.list);
        list.setAdapter(new MaterialsAdapter(getActivity().getApplicationContext(), _materials, new OnMaterialClick() {
            @Override
            public void onMaterialClickListener(int position) {

                try {
                    material = _materials.get(position);

                    // Targets MaterialPropertiesActivity and launches it with startActivity, with
                    // no tab-group parent involved.
                    intent = new Intent(context, MaterialPropertiesActivity.class);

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

                    startActivity(intent);

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

        }));

        return view;
    }

    private void loadMaterials()
    {
        _materials = new ArrayList<Material>();
        // Called from onCreateView, while the fragment is attached, which getResources needs.
        // Failures behave as in MaterialsActivity: the list is left empty or partly filled.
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
