/*
 * Robolectric tests for the materials tab: the material list, each material's property table with
 * its Celsius/Fahrenheit toggle, the web properties page, and the plist parser the data comes
 * from. Each test starts a fresh TestApp, so the materials tab, the first one, is already showing.
 * Screens are reached by tapping rows and header buttons as a user would.
 */
package com.zenmetia.imoulder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TableLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class MaterialsTest {

	/**
	 * Property cells are looked up by view tag inside the materials table, so the tags serve as
	 * the test's names for each property.
	 */
	private static String cell(Activity screen, String tag) {
		TableLayout table = (TableLayout) screen.findViewById(R.id.materials);
		return ((TextView) table.findViewWithTag(tag)).getText().toString();
	}

	@Test
	public void listShowsEachMaterialFromTheData() {
		TestApp app = new TestApp();
		ListView list = (ListView) app.screen().findViewById(R.id.list);
		// Eight entries come from the bundled materials data, and the root list hides the shared
		// header.
		assertEquals(8, list.getAdapter().getCount());
		View row = list.getAdapter().getView(3, null, list);
		assertEquals("PA66", ((TextView) row.findViewById(R.id.listItem_text)).getText().toString());
		assertEquals("Polyamide 66 (Nylon 66)", ((TextView) row.findViewById(R.id.listItem_detailText)).getText().toString());
		assertEquals(View.GONE, app.header().getVisibility());
	}

	@Test
	public void tapShowsThatMaterialsTable() {
		TestApp app = new TestApp();
		Activity screen = app.tapRootItem(1);
		assertEquals(MaterialPropertiesActivityNew.class, screen.getClass());
		assertEquals("Polypropylene", ((TextView) screen.findViewById(R.id.textView1)).getText().toString());
		assertEquals("INJECTION MOULDING", cell(screen, "Injection Moulding"));
		assertEquals("Deg C", cell(screen, "Injection Moulding_val"));
		assertEquals("20-60", cell(screen, "mold_val"));
		assertEquals("200-260", cell(screen, "melt_val"));
		assertEquals("Semi-crystalline", cell(screen, "structure_val"));
		assertEquals("55-100", cell(screen, "hdt_val"));
		// Pushing the table shows the header, with button1 leading back to the menu and button2
		// toggling the unit.
		assertEquals(View.VISIBLE, app.header().getVisibility());
		assertEquals("Materials Menu", app.button(R.id.button1).getText().toString());
		assertEquals("Change Unit", app.button(R.id.button2).getText().toString());
	}

	@Test
	public void changeUnitShowsFahrenheitAndBack() {
		TestApp app = new TestApp();
		Activity screen = app.tapRootItem(1);
		app.click(app.button(R.id.button2));
		assertEquals("Deg F", cell(screen, "Injection Moulding_val"));
		// Worked values: 200 °C × 9/5 + 32 = 392 and 260 °C gives 500; each end of a range is
		// converted on its own.
		assertEquals("392-500", cell(screen, "melt_val"));
		assertEquals("536", cell(screen, "max temp_val"));
		assertEquals("320 - 338", cell(screen, "melting point_val"));
		assertEquals("0.90", cell(screen, "sg_val"));
		// A second press restores the stored Celsius strings: the melting point goes back to
		// "160-170" without the spaces the Fahrenheit form adds.
		app.click(app.button(R.id.button2));
		assertEquals("Deg C", cell(screen, "Injection Moulding_val"));
		assertEquals("200-260", cell(screen, "melt_val"));
		assertEquals("160-170", cell(screen, "melting point_val"));

		// A range that starts below zero keeps its minus sign.
		app.click(app.button(R.id.button1));
		// The menu button returns to the list so another material can be pushed.
		screen = app.tapRootItem(5);
		app.click(app.button(R.id.button2));
		// The Fahrenheit ends -58 and 176 correspond to -50 °C and 80 °C.
		assertEquals("-58 - 176", cell(screen, "service temp_val"));
	}

	@Test
	public void webPropertiesPageConvertsServiceTemperature() {
		TestApp app = new TestApp();
		Activity table = app.tapRootItem(5);
		TabGroupActivity group = (TabGroupActivity) table.getParent();
		// The web-based properties screen is pushed by hand into the same tab group, reusing the
		// table's extras and overriding serviceTemp with a range whose first end is negative.
		Intent intent = new Intent(group, MaterialPropertiesActivity.class).putExtras(table.getIntent());
		group.startChildActivity("MaterialPropertiesActivity", intent.putExtra("serviceTemp", "-40-21"));
		TestApp.idle();
		WebView page = (WebView) app.screen().findViewById(R.id.webView1);
		assertEquals("file:///android_asset/materials/material.html", shadowOf(page).getLastLoadedUrl());
		app.click(app.button(R.id.button2));
		// The unit button updates the page by loading a JavaScript URL: -40 °C stays -40, and 21
		// °C becomes 21 × 9/5 + 32 = 69.8.
		assertEquals("javascript:setLabel('servicetemp','-40 - 69.8');", shadowOf(page).getLastLoadedUrl());
	}

	@Test
	public void materialsMenuReturnsToTheList() {
		TestApp app = new TestApp();
		app.tapRootItem(0);
		Activity screen = app.click(app.button(R.id.button1));
		assertEquals(MaterialsActivity.class, screen.getClass());
		assertEquals(View.GONE, app.header().getVisibility());
	}

	private static Object parse(String xml) {
		return PropertyList.parse(new ByteArrayInputStream(xml.getBytes()));
	}

	@Test
	public void propertyListRules() {
		HashMap<?, ?> dict = (HashMap<?, ?>) parse("<plist><dict>"
				+ "<key>s</key><string>text</string>"
				+ "<key>i</key><integer>42</integer>"
				+ "<key>r</key><real>1.5</real>"
				+ "<key>d</key><date>2020-01-01</date>"
				+ "<key>a</key><array><string>x</string><dict><key>k</key><string>v</string></dict></array>"
				+ "<key>after</key><string>kept</string>"
				+ "</dict></plist>");
		assertEquals("text", dict.get("s"));
		// integer and real values come back as Integer and Float, and a date entry is dropped
		// entirely, so six keys yield a size of five.
		assertEquals(Integer.valueOf(42), dict.get("i"));
		assertEquals(Float.valueOf(1.5f), dict.get("r"));
		assertEquals(false, dict.containsKey("d"));
		ArrayList<?> array = (ArrayList<?>) dict.get("a");
		assertEquals("x", array.get(0));
		assertEquals("v", ((HashMap<?, ?>) array.get(1)).get("k"));
		// The key that follows a nested array and dict is still read into the outer dict after
		// they close.
		assertEquals("kept", dict.get("after"));
		assertEquals(5, dict.size());

		// A broken document gives back its root with what was read before it broke.
		assertEquals(Arrays.asList("a", Arrays.asList("b")), parse("<plist><array><string>a</string><array><string>b</string>"));
		// A bad integer stops the read at that point, leaving the inner array empty.
		assertEquals(Arrays.asList("a", Arrays.asList()), parse("<plist><array><string>a</string><array><integer>x</integer>"));
		// A value with no container around it is not a document.
		assertNull(parse("<plist><string>alone</string></plist>"));
	}
}
