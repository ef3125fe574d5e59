/*
 * Robolectric tests for the solutions tab: the problem list, the problem → solution → back
 * navigation through the header buttons, and a check that every problem's pages are bundled. Pages
 * are checked through the WebView shadow's last loaded URL rather than through rendered content.
 */
package com.zenmetia.imoulder;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SolutionsTest {

	private static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	private static String page(Activity screen) {
		return shadowOf((WebView) screen.findViewById(R.id.webView1)).getLastLoadedUrl();
	}

	@Test
	public void listShowsEachProblemFromTheData() {
		TestApp app = new TestApp();
		Activity screen = app.tab(TestApp.SOLUTIONS);
		assertEquals("Moulding Problems", text(screen, R.id.title));
		ListView list = (ListView) screen.findViewById(R.id.list);
		// Eight problems come from the data; row 2 carries both the title and its one-line
		// description.
		assertEquals(8, list.getAdapter().getCount());
		View row = list.getAdapter().getView(2, null, list);
		assertEquals("Sink Marks", ((TextView) row.findViewById(R.id.listItem_text)).getText().toString());
		assertEquals("Shallow depressions on the surface over thick sections.",
				((TextView) row.findViewById(R.id.listItem_detailText)).getText().toString());
	}

	@Test
	public void problemSolutionBackAndMenu() {
		TestApp app = new TestApp();
		app.tab(TestApp.SOLUTIONS);
		Activity problem = app.tapRootItem(1);
		assertEquals(SolutionsProblemActivity.class, problem.getClass());
		assertEquals("Flash", text(problem, R.id.textView1));
		assertEquals("file:///android_asset/problems/flash.html", page(problem));
		assertEquals("Problems Menu", app.button(R.id.button1).getText().toString());

		// On a problem screen button2 opens the solution; on the solution screen button1 returns
		// to the same problem instance.
		Activity solution = app.click(app.button(R.id.button2));
		assertEquals(SolutionsSolutionActivity.class, solution.getClass());
		assertEquals("Flash Solution", text(solution, R.id.textView1));
		assertEquals("file:///android_asset/solutions/flash.html", page(solution));
		assertEquals("Solution", app.title());

		assertEquals(problem, app.click(app.button(R.id.button1)));
		// The header is shared, so returning must restore the problem's button2 label and
		// visibility.
		assertEquals("Show Solution", app.button(R.id.button2).getText().toString());
		assertEquals(View.VISIBLE, app.button(R.id.button2).getVisibility());

		// From the problem, button1 leads back to the list, which hides the header.
		assertEquals(SolutionsActivity.class, app.click(app.button(R.id.button1)).getClass());
		assertEquals(View.GONE, app.header().getVisibility());
	}

	@Test
	public void everyProblemHasBothPages() throws Exception {
		TestApp app = new TestApp();
		SolutionsActivity screen = (SolutionsActivity) app.tab(TestApp.SOLUTIONS);
		// _solutions is read directly. Each entry's web name must have a page under both asset
		// folders, and open throws, failing the test, if one is missing.
		for (Solution solution : screen._solutions) {
			screen.getAssets().open("problems/" + solution.getWeb() + ".html").close();
			screen.getAssets().open("solutions/" + solution.getWeb() + ".html").close();
		}
	}
}
