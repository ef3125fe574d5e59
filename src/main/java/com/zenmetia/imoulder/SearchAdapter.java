/*
 * Feeds a ListView from a list of sections, each a list of Trader objects, flattening them into
 * one run of positions and giving the fast-scroll index one letter per section. getCount, getItem
 * and both section lookups walk _filteredContent in order, subtracting each section's size until
 * the position falls inside one. The inner filter builds new sections whose chosen field starts
 * with the lowercased search text. publishResults swaps that in as _filteredContent, enables fast
 * scroll only when the result count equals the number of sections in the full content, and
 * notifies the list. setFilterType picks both the field matched and the field shown as each row's
 * main text.
 */
package com.zenmetia.imoulder;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.ListView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import java.util.ArrayList;

public class SearchAdapter extends BaseAdapter implements SectionIndexer {
	public static int FILTER_TRADENAME = 0;

	public static int FILTER_MATERIALS = 1;

	public static int FILTER_MANUFACTURER = 2;

	/**
	 * Equals the length of SECTIONS; the last index, 26, is the "#" bucket that the trade-name
	 * filter uses for a search not starting with a to z.
	 */
	public static int SECTION_COUNT = 27;

	public static String SECTIONS[] = { "A", "B", "C", "D", "E", "F", "G", "H",
			"I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U",
			"V", "W", "X", "Y", "Z", "#" };

	/**
	 * Monitor held while the empty-search branch of performFiltering reads _content.
	 */
	final private Object _lock = new Object();

	private int _type = FILTER_TRADENAME;

	private LayoutInflater _inflater;
	/**
	 * Unfiltered sections in the order of SECTIONS; the trade-name filter reads section i as the
	 * list for letter 'a' + i.
	 */
	private ArrayList<ArrayList<Trader>> _content;
	/**
	 * Sections currently shown; each published filter result replaces it, so after filtering its
	 * indexes need not line up with SECTIONS.
	 */
	private ArrayList<ArrayList<Trader>> _filteredContent;

	private Filter _filter;

	private ListView _listView;

	public SearchAdapter(Context context, ListView listView,
			ArrayList<ArrayList<Trader>> content) {
		_inflater = LayoutInflater.from(context);
		_content = content;
		// Only the outer list is copied; the section lists inside are the same objects as in
		// _content.
		_filteredContent = new ArrayList<ArrayList<Trader>>(content);

		_listView = listView;
	}

	/**
	 * Does not refilter or notify the list by itself; the new type takes effect on the next bind
	 * or filter run.
	 */
	public void setFilterType(int type) {
		_type = type;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		View view;
		Trader trader;
		TextView text;
		TextView detailText;
		if (convertView == null) {
			view = _inflater.inflate(R.layout.search_list_item, parent, false);
		} else {
			view = convertView;
		}
		// position must be below getCount(), because getItem returns null past the last section.
		trader = (Trader) getItem(position);
		text = (TextView) view.findViewById(R.id.listItem_text);
		detailText = (TextView) view.findViewById(R.id.listItem_detailText);
		Log.d("TRADER", ":::::::" + trader.getName());
		// In materials and manufacturer mode the trader name moves to the detail line, so the
		// matched field is the one shown large.
		if (_type == FILTER_TRADENAME) {
			text.setText(trader.getName());
			detailText.setText(trader.getMaterials());
		} else if (_type == FILTER_MATERIALS) {
			text.setText(trader.getMaterials());
			detailText.setText(trader.getName());
		} else {
			text.setText(trader.getManufacturer());
			detailText.setText(trader.getName());
		}
		return view;
	}

	public int getCount() {
		int count = 0;
		for (ArrayList<Trader> list : _filteredContent) {
			count += list.size();
		}
		return count;
	}

	/**
	 * Example: with sections of sizes 3 and 2, position 4 skips the first section (4 - 3 = 1) and
	 * returns element 1 of the second.
	 */
	public Object getItem(int position) {
		for (ArrayList<Trader> list : _filteredContent) {
			int listSize = list.size();
			if (position < listSize) {
				return list.get(position);
			} else {
				position -= listSize;
			}
		}
		return null;
	}

	public long getItemId(int position) {
		return position;
	}

	/**
	 * Sums the sizes of the sections before the given one; sizes 3, 0, 2 with section 2 give 3,
	 * and a section past the end gives getCount().
	 */
	public int getPositionForSection(int section) {
		int contentSize = _filteredContent.size();
		int count = 0;
		for (int i = 0; i < contentSize && i < section; i++) {
			count += _filteredContent.get(i).size();
		}
		return count;
	}

	/**
	 * Empty sections are never returned, since no position is below 0; a position past the last
	 * row gives -1.
	 */
	public int getSectionForPosition(int position) {
		int contentSize = _filteredContent.size();
		for (int i = 0; i < contentSize; i++) {
			int listSize = _filteredContent.get(i).size();
			if (position < listSize) {
				return i;
			} else {
				position -= listSize;
			}
		}
		return -1;
	}

	public Object[] getSections() {
		return SECTIONS;
	}

	public Filter getFilter() {
		if (_filter == null) {
			_filter = new SearchFilter();
		}
		return _filter;
	}

	private class SearchFilter extends Filter {

		protected FilterResults performFiltering(CharSequence search) {
			FilterResults results = new FilterResults();

			// An empty search returns the full content itself, with its section count, which
			// publishResults treats as the full list.
			if (search == null || search.length() == 0) {
				synchronized (_lock) {
					results.values = _content;
					results.count = _content.size();
				}
			} else {
				search = search.toString().toLowerCase();
				ArrayList<ArrayList<Trader>> contentValues = new ArrayList<ArrayList<Trader>>(
						1);
				if (_type == FILTER_TRADENAME) {
					ArrayList<Trader> sectionList;
					// Only the section for the first character is scanned: 'm' gives index 'm' -
					// 'a' = 12, while a digit or symbol goes to the last section.
					char first = search.charAt(0);
					if (first >= 'a' && first <= 'z') {
						sectionList = _content.get(first - 'a');
					} else {
						sectionList = _content.get(SECTION_COUNT - 1);
					}

					ArrayList<Trader> values = new ArrayList<Trader>(
							sectionList.size());
					for (Trader trader : sectionList) {
						if (trader.getName().toLowerCase().startsWith(
								search.toString())) {
							values.add(trader);
						}
					}
					// This mode yields at most one section.
					if (!values.isEmpty()) {
						contentValues.add(values);
					}
				} else if (_type == FILTER_MATERIALS) {
					// Materials and manufacturer are searched in every section, keeping section
					// order and dropping sections with no match.
					for (ArrayList<Trader> sectionList : _content) {
						ArrayList<Trader> values = new ArrayList<Trader>(
								sectionList.size());
						for (Trader trader : sectionList) {
							if (trader.getMaterials().toLowerCase().startsWith(
									search.toString())) {
								values.add(trader);
							}
						}
						if (!values.isEmpty()) {
							contentValues.add(values);
						}
					}
				} else {
					for (ArrayList<Trader> sectionList : _content) {
						ArrayList<Trader> values = new ArrayList<Trader>(
								sectionList.size());
						for (Trader trader : sectionList) {
							if (trader.getManufacturer().toLowerCase()
									.startsWith(search.toString())) {
								values.add(trader);
							}
						}
						if (!values.isEmpty()) {
							contentValues.add(values);
						}
					}
				}

				results.values = contentValues;
				// count is the number of non-empty sections, not the number of traders.
				results.count = contentValues.size();
			}

			return results;
		}

		protected void publishResults(CharSequence constraint,
				FilterResults results) {
			// Fast scroll being on is used as the record that the full list was shown before this
			// result.
			boolean wasFullList = _listView.isFastScrollEnabled();
			boolean isFullList = results.count == _content.size();
			_listView.setFastScrollEnabled(isFullList);
			// When the list turns from full to filtered or back, the width moves by one pixel, in
			// opposite directions, so the new layout params differ and the list is laid out again.
			if (_listView.getWidth() > 0 && isFullList != wasFullList) {
				int width = isFullList ? _listView.getWidth() - 1 : _listView
						.getWidth() + 1;
				ViewGroup.LayoutParams lp = _listView.getLayoutParams();
				lp.width = width;
				_listView.setLayoutParams(lp);
			}
			_filteredContent = (ArrayList<ArrayList<Trader>>) results.values;
			// A result with no sections invalidates the data set instead of reporting a change.
			if (results.count > 0) {
				notifyDataSetChanged();
			} else {
				notifyDataSetInvalidated();
			}
		}

	}

}
