/*
 * Robolectric tests for three tools reached from the tools menu: every unit-conversion family with
 * a sample value, clamp force in metric and imperial units plus its zero-cavity error, and shear
 * rate for rectangular and circular gates with its validation and unit switch. The field
 * initialisers build a fresh app and open the tools tab for each test. The helpers act on whatever
 * screen the test last opened.
 */
package com.zenmetia.imoulder;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.zenmetia.imoulder.tools.ClampForceActivity;
import com.zenmetia.imoulder.tools.ShearRateActivity;
import com.zenmetia.imoulder.tools.UnitConversionDetail;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Unit Conversion, Clamp Force and Shear Rate, each opened from the tools menu. */
@RunWith(RobolectricTestRunner.class)
public class ToolScreensTest {

	private final TestApp app = new TestApp();
	/**
	 * Menu rows 10, 11 and 12 are unit conversion, clamp force and shear rate, following
	 * ToolsActivity's TITLES order.
	 */
	private final ListView menu = (ListView) app.tab(TestApp.TOOLS).findViewById(R.id.unitList);
	private Activity screen;

	private String text(int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	private void type(int id, String value) {
		((EditText) screen.findViewById(id)).setText(value);
	}

	private void select(int spinnerId, int position) {
		((Spinner) screen.findViewById(spinnerId)).setSelection(position);
		// Idling lets any posted selection callback run before the next step.
		TestApp.idle();
	}

	private void click(int id) {
		app.click(screen.findViewById(id));
	}

	private List<String> conversionRows() {
		ListView list = (ListView) screen.findViewById(R.id.unitList);
		ListAdapter adapter = list.getAdapter();
		ArrayList<String> rows = new ArrayList<String>();
		for (int i = 0; i < adapter.getCount(); i++) {
			View row = adapter.getView(i, null, list);
			// Each row is read as "value unit" to compare with the expected strings.
			rows.add(((TextView) row.findViewById(R.id.unit_number)).getText() + " "
					+ ((TextView) row.findViewById(R.id.unit_value)).getText());
		}
		return rows;
	}

	@Test
	public void unitConversionFamilies() {
		Activity families = app.tapItem(menu, 10);
		ListView list = (ListView) families.findViewById(R.id.unitList);
		assertEquals(12, list.getAdapter().getCount());
		assertEquals("Tools Menu", app.button(R.id.button1).getText().toString());
		// family: the number typed, the unit chosen, and the rows the screen then shows
		Object[][] cases = {
				{ "100", 1, new String[] { "212 °F", "100 °C" } },
				{ "1", 1, new String[] { "1000 thou", "1 inches", "25.4 mm" } },
				{ "1550", 0, new String[] { "1550 in^2", "0.99975 m^2", "9999.98 cm^2", "999998 mm^2" } },
				{ "1", 0, new String[] { "1 in^3", "16.3871 cm^3" } },
				{ "1", 1, new String[] { "0.03613 lbs/in3", "1 gm/cm3" } },
				{ "1", 2, new String[] { "16 oz", "453.592 gm", "1 lb", "0.4536 kg" } },
				{ "1", 2, new String[] { "0.534 J/cm", "53.4 J/m", "1 ft-lbs/in", "5.4432 kg-cm/cm" } },
				{ "1", 2, new String[] { "145 psi", "1000 kPa", "1 MPa", "10.19495 kg/cm^2", "1.0005 N/mm^2" } },
				{ "1", 1, new String[] { "25.381 V/mil", "1 kV/mm" } },
				{ "2", 0, new String[] { "2 in/(in, °F)", "3.6 m/(m, °C)" } },
				{ "1", 1, new String[] { "6.933 BTU-in/(hr, ft2, °F)", "1 W/(m, °K)" } },
				{ "1", 0, new String[] { "1 BTU/(lb, °F)", "4.187 J/(g, °K)" } },
		};
		// The twelve families match the list count checked above; each is opened, filled and left
		// through the header's Unit Conversion button.
		for (int family = 0; family < 12; family++) {
			screen = app.tapItem(list, family);
			assertEquals(UnitConversionDetail.class, screen.getClass());
			assertEquals("Unit Conversion", app.button(R.id.button1).getText().toString());
			// The unit is chosen before the number is typed, and the rows show the typed value
			// against the chosen unit. For instance, 100 in the temperature family's second unit,
			// °C, shows 212 °F, which is 100 × 9/5 + 32.
			select(R.id.unit_value, (Integer) cases[family][1]);
			type(R.id.unit_number, (String) cases[family][0]);
			assertEquals(Arrays.asList((String[]) cases[family][2]), conversionRows());
			// A lone minus, as typing a negative value starts, converts without a crash.
			type(R.id.unit_number, "-");
			// Leaving returns to the same families screen instance, not a new one.
			assertEquals(families, app.click(app.button(R.id.button1)));
		}
		assertEquals(ToolsActivity.class, app.click(app.button(R.id.button1)).getClass());
	}

	private void fillClampForce(String area, String cavities, String pressure) {
		type(R.id.editTextProjectedAreaOfPart, area);
		type(R.id.editTextNumberOfCavities, cavities);
		type(R.id.editTextPressure, pressure);
		type(R.id.editTextSafetyFactor, "10");
		click(R.id.btnCalculate);
	}

	@Test
	public void clampForceMetricAndImperial() {
		screen = app.tapItem(menu, 11);
		assertEquals(ClampForceActivity.class, screen.getClass());
		fillClampForce("50", "4", "50");
		assertEquals("112.25", text(R.id.textViewResultAnswer));

		app.click(app.button(R.id.button2));
		assertEquals("Projected Area of Part (in^2)", text(R.id.textViewProjectedAreaOfPart));
		assertEquals("Pressure (PSI)", text(R.id.textViewPressure));
		assertEquals("Clamp Force USA Tons", text(R.id.textViewResultLabel));
		// Switching units clears the previous answer.
		assertEquals("", text(R.id.textViewResultAnswer));
		fillClampForce("10", "4", "3000");
		// 66 is 10 in² × 4 cavities × 3000 psi = 120000 lbf, or 60 US tons at 2000 lb each, plus
		// the 10 percent safety factor.
		assertEquals("66", text(R.id.textViewResultAnswer));
	}

	@Test
	public void clampForceZeroCavitiesShowsTheError() {
		screen = app.tapItem(menu, 11);
		fillClampForce("50", "0", "50");
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// Zero cavities is rejected with a dialog, and no answer is written.
		assertEquals("There should be at least 1 cavity.", shadowOf(dialog).getMessage().toString());
		assertEquals("", text(R.id.textViewResultAnswer));
	}

	private int resultBackground() {
		// Identifies the result background by the drawable resource it was created from.
		return shadowOf(screen.findViewById(R.id.resultTv).getBackground()).getCreatedFromResId();
	}

	@Test
	public void shearRateRectangleAndCircle() {
		screen = app.tapItem(menu, 12);
		assertEquals(ShearRateActivity.class, screen.getClass());
		// The first material's density is filled in on opening; picking another material replaces
		// both density and the maximum shear rate.
		assertEquals("1.18", text(R.id.densityEdt));
		select(R.id.materialsSpn, 1);
		assertEquals("1.05", text(R.id.densityEdt));
		assertEquals("50000", text(R.id.maxShearEdt));

		type(R.id.partWeightEdt, "21");
		type(R.id.injectionTimeEdt, "1");
		type(R.id.widthEdt, "2");
		type(R.id.heightEdt, "1");
		click(R.id.calculateBtn);
		assertEquals("6000.00", text(R.id.resultTv));
		// 6000 is under the 50000 maximum shown for this material and gets the green background;
		// 203718.33 below exceeds it and gets red.
		assertEquals(R.drawable.green_round_rect, resultBackground());

		click(R.id.circleIv);
		// Tapping the circle icon swaps the rectangle inputs for a diameter input.
		assertEquals(View.VISIBLE, screen.findViewById(R.id.roundSelectedLl).getVisibility());
		assertEquals(View.GONE, screen.findViewById(R.id.rectangleSelectedLl).getVisibility());
		type(R.id.diameterEdt, "1");
		click(R.id.calculateBtn);
		assertEquals("203718.33", text(R.id.resultTv));
		assertEquals(R.drawable.red_round_rect, resultBackground());

		type(R.id.diameterEdt, "");
		click(R.id.calculateBtn);
		assertEquals("Please, fill out all fileds", ShadowToast.getTextOfLatestToast());

		type(R.id.diameterEdt, "1");
		type(R.id.numberOfGatesEdt, "");
		// Clears the earlier toast, so the assertion sees one raised by this click.
		ShadowToast.reset();
		click(R.id.calculateBtn);
		assertEquals("Please, fill out all fileds", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void shearRateChangeUnitAndToolsMenu() {
		screen = app.tapItem(menu, 12);
		click(R.id.button2);
		TestApp.idle();
		assertEquals("Gate Dimensions (inch)", text(R.id.gateDimensLabel));
		assertEquals("Part Weight (oz)", text(R.id.partWeightLabel));
		assertEquals("Density (lb/in^3)", text(R.id.densityLabel));
		// 0.04 is 1.18 g/cm³ × 0.03613, about 0.0426, shown to two places, so the density field is
		// converted along with the labels.
		assertEquals("0.04", text(R.id.densityEdt));
		assertEquals(ToolsActivity.class, app.click(screen.findViewById(R.id.button1)).getClass());
	}
}
