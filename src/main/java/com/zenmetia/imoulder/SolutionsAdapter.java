/*
 * Adapts a list of Solution entries to rows showing each title with its problem text below, and
 * passes a tapped row's position to an OnMaterialClick callback. The list is held by reference, so
 * the owner's list and the rows shown are the same data.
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

public class SolutionsAdapter extends BaseAdapter {
	
	private LayoutInflater _inflater;
	
	private ArrayList<Solution> _solutions;
	private OnMaterialClick onMaterialClick;
	
	public SolutionsAdapter(Context context, ArrayList<Solution> solutions, OnMaterialClick clickListener) {
		_inflater = LayoutInflater.from(context);
		_solutions = solutions;
		this.onMaterialClick = clickListener;
	}
	
	public View getView(final int position, View convertView, ViewGroup parent) {
		View view;
		LinearLayout rootItem;
		TextView text;
		TextView detailText;
		if (convertView == null) {
			view = _inflater.inflate(R.layout.solutions_list_item, parent, false);
		} else {
			view = convertView;
		}
		rootItem = (LinearLayout) view.findViewById(R.id.root_item);
		text = (TextView) view.findViewById(R.id.listItem_text);
		detailText = (TextView) view.findViewById(R.id.listItem_detailText);
		final Solution solution = _solutions.get(position);
		// A new listener is set on every bind, capturing this call's position, so a recycled row
		// reports the position it currently shows.
		rootItem.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// With a null callback a tap does nothing.
				if (onMaterialClick != null) {
					onMaterialClick.onMaterialClickListener(position);
				}
			}
		});
		
		text.setText(solution.getTitle());
		detailText.setText(solution.getProblem());
		
		return view;
	}
	
	public int getCount() {
		return _solutions.size();
	}
	
	public Object getItem(int position) {
		return _solutions.get(position);
	}
	
	public long getItemId(int position) {
		return position;
	}
}
