/*
 * Adapts a list of strings to list rows, one unit_list_item view per entry showing the string as
 * its text. Row count, items and ids all come straight from the list passed in, which it keeps by
 * reference.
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

public class UnitConversionAdapter  extends BaseAdapter { 
	private LayoutInflater _inflater; 
	/**
	 * Kept by reference, so changes to the caller's list appear after the list view refreshes.
	 */
	private ArrayList<String> _content; 

	public UnitConversionAdapter(Context context, ArrayList<String> _content) { 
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
		// Inflates a new row only when the list view offers no recycled one; recycled rows just
		// get their text replaced.
		if (v == null) { 
			v = _inflater.inflate(R.layout.unit_list_item, parent, false); 
		} 
		
		TextView itemText = (TextView)v.findViewById(R.id.listItem_text); 
		itemText.setText(_content.get(position)); 
		
		return v; 
	} 
}
