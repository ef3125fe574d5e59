/*
 * Builds a sectioned, searchable list of trade names from a raw plist resource, and opens a detail
 * screen for the tapped one inside the enclosing tab group. onCreate loads the traders into
 * per-letter sections first, then hands those lists to SearchAdapter. Both the text box and the
 * spinner's filter type drive the adapter's filter. onResume reaches two parents up to
 * MainActivity to hide the shared header, so the screen must run in a TabGroupActivity that itself
 * runs in MainActivity.
 */
package com.zenmetia.imoulder;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;

/**
 * Lists the trade names in SearchAdapter's sections. The text typed filters the list, and the
 * spinner picks what is searched: trade name, materials or manufacturer, in the adapter's
 * FILTER_ order.
 */
public class SearchActivity extends Activity {

	/**
	 * One list per SearchAdapter section, filled by loadTraders before the adapter is built; the
	 * adapter is given this same structure.
	 */
	protected ArrayList<ArrayList<Trader>> _traders;
	private SearchAdapter _adapter;
	private EditText _search;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		loadTraders();

		setContentView(R.layout.search);

		ListView listView = (ListView) findViewById(R.id.list);
		_adapter = new SearchAdapter(this, listView, _traders);
		listView.setAdapter(_adapter);
		listView.setFastScrollEnabled(true);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The position is in the adapter's current, possibly filtered, row order, so the
				// item is read from the adapter rather than from _traders.
				Trader trader = (Trader) _adapter.getItem(position);
				// getParent() is the tab group, which hosts the new screen as a child so the tab
				// bar stays; the four trader fields travel as string extras under these keys.
				Intent intent = new Intent(getParent(), SearchTraderActivity.class);
				intent.putExtra("name",			trader.getName());
				intent.putExtra("materials",	trader.getMaterials());
				intent.putExtra("manufacturer",	trader.getManufacturer());
				intent.putExtra("url",			trader.getUrl());
				((TabGroupActivity) getParent()).startChildActivity("SearchTraderActivity", intent);
			}
		});

		_search = (EditText) findViewById(R.id.search);
		_search.addTextChangedListener(new TextWatcher() {
			public void afterTextChanged(Editable s) {
			}
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Refilters on every keystroke with the current filter type; the filter publishes
				// its results asynchronously.
				_adapter.getFilter().filter(s);
			}
		});

		Spinner type = (Spinner) findViewById(R.id.searchType);
		type.setAdapter(new ArrayAdapter<String>(this, R.layout.spinner_bits,
				new String[] { "Trade Name", "Materials", "Manufacturer" }));
		type.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				// Spinner positions must line up with the adapter's FILTER_ values; the current
				// text is filtered again so switching the type updates the list without retyping.
				_adapter.setFilterType(position);
				_adapter.getFilter().filter(_search.getText());
			}
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
	}

	protected void onResume() {
		super.onResume();

		// Hide top header
		MainActivity main = (MainActivity) getParent().getParent();
		LinearLayout header = (LinearLayout) main.findViewById(R.id.header);
		header.setVisibility(View.GONE);
		Button button1 = (Button) main.findViewById(R.id.button1);
		// INVISIBLE, unlike GONE, keeps the buttons' space in the header layout.
		button1.setVisibility(View.INVISIBLE);
		Button button2 = (Button) main.findViewById(R.id.button2);
		button2.setVisibility(View.INVISIBLE);
	}

	/**
	 * Sorts the traders by name into SECTION_COUNT lists: one a letter, then "#" for names that
	 * do not start with one.
	 */
	private void loadTraders() {
		_traders = new ArrayList<ArrayList<Trader>>();
		for (int i = 0; i < SearchAdapter.SECTION_COUNT; i++) {
			_traders.add(new ArrayList<Trader>());
		}
		try (InputStream is = getResources().openRawResource(R.raw.traders)) {
			// The root must be an array of dictionaries; anything else fails here or in the loop
			// and falls to the catch.
			ArrayList<HashMap<String,Object>> array = (ArrayList<HashMap<String,Object>>) PropertyList.parse(is);
			ArrayList<Trader> all = new ArrayList<Trader>();
			for (HashMap<String,Object> item : array) {
				all.add(new Trader(item));
			}
			Collections.sort(all, new Comparator<Trader>() {
				public int compare(Trader a, Trader b) {
					return a.getName().compareToIgnoreCase(b.getName());
				}
			});
			for (Trader trader : all) {
				// Sorting before bucketing keeps each section in case-insensitive name order.
				// Example: a name starting with 'c' goes to section 2, while one starting with '4'
				// falls outside a–z and lands in the last section.
				char first = Character.toLowerCase(trader.getName().charAt(0));
				int section = (first >= 'a' && first <= 'z') ? first - 'a' : SearchAdapter.SECTION_COUNT - 1;
				_traders.get(section).add(trader);
			}
		} catch (Exception e) {
			// Any failure while reading or building traders is only printed; the sections keep
			// whatever was added, possibly nothing, and the screen still opens.
			e.printStackTrace();
		}
	}
}
