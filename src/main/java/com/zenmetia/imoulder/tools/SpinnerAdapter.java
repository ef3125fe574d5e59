/*
 * Renders MaterialShear entries as single text rows inflated from spinner_bits. BaseAdapter's
 * drop-down view falls back to getView, so the closed spinner and its open list look the same.
 */
package com.zenmetia.imoulder.tools;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenmetia.imoulder.R;

import java.util.ArrayList;

/**
 * Shows the shear rate materials by name; the selected item is the MaterialShear itself.
 */
public class SpinnerAdapter extends BaseAdapter {
	private LayoutInflater _inflater;
	private ArrayList<MaterialShear> _materials;

	public SpinnerAdapter(ArrayList<MaterialShear> materials, Context context) {
		_inflater = LayoutInflater.from(context);
		// The caller's list is held by reference, so getCount and getView always read its current
		// contents.
		_materials = materials;
	}

	public Object getItem(int index) {
		return _materials.get(index);
	}

	public long getItemId(int index) {
		return index;
	}

	public int getCount() {
		return _materials.size();
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled view is assumed to be a TextView from this adapter; inflating with
		// attachToRoot false takes the parent's layout params without adding the view.
		TextView v = (TextView) convertView;
		if (v == null) {
			v = (TextView) _inflater.inflate(R.layout.spinner_bits, parent, false);
		}
		v.setText(_materials.get(position).getName());
		return v;
	}
}
