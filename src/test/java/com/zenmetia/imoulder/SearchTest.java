/*
 * Robolectric tests for the search tab: the sectioned trader list, its text filter in each of the
 * three spinner modes, tapping through to a trader's detail screen, and SearchTraderActivity's
 * host extraction. JUnit builds a new instance per test, so the field initialisers start a fresh
 * app and open the search tab before every test.
 */
package com.zenmetia.imoulder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SearchTest {

	private TestApp app = new TestApp();
	private Activity screen = app.tab(TestApp.SEARCH);
	private ListView list = (ListView) screen.findViewById(R.id.list);

	/** The rows' first line once the filter, which runs on its own thread, has published. */
	private List<String> rowsAfter(String search, int expectedCount) throws InterruptedException {
		((EditText) screen.findViewById(R.id.search)).setText(search);
		// Polls up to 200 times at 10 ms, about two seconds, idling the main looper so the
		// filter's posted results are applied. After the limit it returns whatever rows exist, and
		// the caller's assertion reports them.
		for (int i = 0; i < 200 && list.getAdapter().getCount() != expectedCount; i++) {
			Thread.sleep(10);
			TestApp.idle();
		}
		return rows();
	}

	private List<String> rows() {
		ListAdapter adapter = list.getAdapter();
		ArrayList<String> rows = new ArrayList<String>();
		for (int i = 0; i < adapter.getCount(); i++) {
			rows.add(((TextView) adapter.getView(i, null, list).findViewById(R.id.listItem_text)).getText().toString());
		}
		return rows;
	}

	@Test
	public void fullListIsInSectionOrder() {
		List<String> rows = rows();
		// The bundled data holds 25 traders.
		assertEquals(25, rows.size());
		SearchAdapter adapter = (SearchAdapter) list.getAdapter();
		for (int i = 1; i < rows.size(); i++) {
			int before = adapter.getSectionForPosition(i - 1), section = adapter.getSectionForPosition(i);
			// Adjacent rows must be in ascending section order, or in the same section with
			// strictly increasing names ignoring case.
			assertTrue(before < section || (before == section && rows.get(i - 1).compareToIgnoreCase(rows.get(i)) < 0));
			String letter = SearchAdapter.SECTIONS[section];
			assertTrue(rows.get(i).toUpperCase().startsWith(letter) || letter.equals("#"));
		}
		// The one name starting with a digit sorts last, in the "#" section; section 26 starting
		// at row 24 makes that the final section.
		assertEquals("4PROP", rows.get(24));
		assertEquals(24, adapter.getPositionForSection(26));
		assertTrue(list.isFastScrollEnabled());
	}

	@Test
	public void filtersByTradeNameMaterialsAndManufacturer() throws Exception {
		assertEquals(Arrays.asList("Ultem", "Ultradur", "Ultraform", "Ultramid"), rowsAfter("ult", 4));
		assertEquals(Arrays.asList("4PROP"), rowsAfter("4", 1));

		((Spinner) screen.findViewById(R.id.searchType)).setSelection(SearchAdapter.FILTER_MATERIALS);
		// setSelection above takes a FILTER_ constant because the spinner's positions follow the
		// same order.
		assertEquals(Arrays.asList("PBT", "PBT", "PBT"), rowsAfter("PB", 3));
		// In materials mode the row's first line shows the material, and the detail line shows the
		// trade name.
		TextView detail = (TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.listItem_detailText);
		assertEquals("Crastin", detail.getText().toString());

		((Spinner) screen.findViewById(R.id.searchType)).setSelection(SearchAdapter.FILTER_MANUFACTURER);
		assertEquals(Arrays.asList("Celanese", "Celanese", "Celanese", "Celanese"), rowsAfter("cel", 4));
	}

	@Test
	public void noMatchEmptiesTheListAndClearingRestoresIt() throws Exception {
		assertEquals(0, rowsAfter("xyz", 0).size());
		assertEquals(25, rowsAfter("", 25).size());
	}

	@Test
	public void tapShowsTheTrader() {
		// The row is found by name, so the test does not depend on that row's position in the
		// data.
		int lexan = rows().indexOf("Lexan");
		Activity trader = app.tapItem(list, lexan);
		assertEquals(SearchTraderActivity.class, trader.getClass());
		String[] shown = new String[4];
		int[] ids = { R.id.textView1, R.id.textView2, R.id.textView3, R.id.textView4 };
		for (int i = 0; i < 4; i++) {
			shown[i] = ((TextView) trader.findViewById(ids[i])).getText().toString();
		}
		assertEquals(Arrays.asList("Lexan", "PC", "SABIC", "www.sabic.com"), Arrays.asList(shown));
		assertEquals("Materials Detail", app.title());
		assertEquals("Material Search", app.button(R.id.button1).getText().toString());

		assertEquals(SearchActivity.class, app.click(app.button(R.id.button1)).getClass());
		assertEquals(View.GONE, app.header().getVisibility());
	}

	@Test
	public void hostRules() {
		SearchTraderActivity trader = new SearchTraderActivity();
		// getHost drops the scheme, any port and the path, keeps a bare host when no scheme is
		// given, and returns an empty string for empty or null input.
		assertEquals("www.sabic.com", trader.getHost("https://www.sabic.com/en/products"));
		assertEquals("example.com", trader.getHost("http://example.com:8080/path"));
		assertEquals("example.com", trader.getHost("example.com/path"));
		assertEquals("example.com", trader.getHost("ftp://example.com"));
		assertEquals("", trader.getHost(""));
		assertEquals("", trader.getHost(null));
	}
}
