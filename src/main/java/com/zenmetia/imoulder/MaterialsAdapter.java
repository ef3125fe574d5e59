/*
 * Adapts a list of Material objects to rows showing each name and definition. Row views are
 * recycled, and a tap on a row's root is forwarded to the OnMaterialClick callback with that row's
 * position. The list is kept as the reference passed in, not copied.
 */
package com.zenmetia.imoulder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenmetia.imoulder.interfaces.OnMaterialClick;

import java.util.ArrayList;

public class MaterialsAdapter extends BaseAdapter {

    private LayoutInflater _inflater;
    private ArrayList<Material> _materials;
    private OnMaterialClick onMaterialClick;

    public MaterialsAdapter(Context context, ArrayList<Material> materials, OnMaterialClick onMaterialClick) {
        _inflater = LayoutInflater.from(context);
        _materials = materials;
        this.onMaterialClick = onMaterialClick;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A recycled view already holds the inflated row, so inflation happens only when there is
        // none to reuse.
        if (convertView == null) {
            convertView = _inflater.inflate(R.layout.materials_list_item, parent, false);
        }

        LinearLayout rootItem = (LinearLayout) convertView.findViewById(R.id.root_item);

        TextView tvText = (TextView) convertView.findViewById(R.id.listItem_text);
        TextView tvDetailedText = (TextView) convertView.findViewById(R.id.listItem_detailText);

        Material material = _materials.get(position);

        // A new listener is set on each bind so that a recycled view reports its current position,
        // not the one it was first built for. Taps do nothing when no callback was given.
        rootItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onMaterialClick != null)
                    onMaterialClick.onMaterialClickListener(position);
            }
        });

        tvText.setText(material.getName());
        tvDetailedText.setText(material.getDefinition());

        return convertView;
    }

    @Override
    public int getCount() {
        return _materials.size();
    }

    @Override
    public Object getItem(int i) {
        return _materials.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position itself serves as the id.
        return i;
    }

}
