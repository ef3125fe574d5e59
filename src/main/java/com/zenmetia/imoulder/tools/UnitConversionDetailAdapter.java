/*
 * Adapts a list of two-part string arrays to list rows, showing element 0 as the unit number and
 * element 1 as the unit value in each unit_item view. The list is kept by reference, and the row
 * count and items come straight from it.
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

public class UnitConversionDetailAdapter extends BaseAdapter {
	private LayoutInflater _inflater; 
	/**
	 * Each array must hold at least two strings, since the row view reads indexes 0 and 1.
	 */
	private ArrayList<String[]> _content; 
	
	public UnitConversionDetailAdapter(Context context, ArrayList<String[]> _content) { 
		_inflater = LayoutInflater.from(context); 
		this._content = _content; 
	} 

	public Object getItem(int index) { 
		return _content.get(index); 
	} 

	/**
	 * The id is simply the row position.
	 */
	public long getItemId(int index) { 
		return index; 
	} 
	
	public int getCount() { 
		return _content.size(); 
	} 

	public View getView(int position, 
			View convertView, 
			ViewGroup parent) { 
		View v = convertView; 
		// Inflates a new row only when no recycled view is offered; otherwise the existing row's
		// texts are overwritten.
		if (v == null) { 
			v = _inflater.inflate(R.layout.unit_item, parent, false); 
		} 
		
		TextView itemNumberTv = (TextView)v.findViewById(R.id.unit_number); 
		TextView itemValueTv = (TextView)v.findViewById(R.id.unit_value); 
		// Index 0 fills the number view and index 1 the value view; an array shorter than two
		// throws when the row is drawn.
		itemNumberTv.setText(_content.get(position)[0]); 
		itemValueTv.setText(_content.get(position)[1]); 
		return v; 
	} 
}
