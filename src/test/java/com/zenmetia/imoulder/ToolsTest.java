/*
 * Drives the Tools tab through Robolectric as a user would: open taps a menu row and keeps the
 * started calculator in tool, and the helpers find its widgets by tag, type into them and click
 * its buttons. Each test checks that Calculate stays off until the last required field holds a
 * number, then reads the rounded results. It then switches units with button2 and checks the
 * relabelled fields and the cleared results. Every helper except open and openToolIntent reads
 * tool, so a test opens a screen first.
 */
package com.zenmetia.imoulder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ToolsTest {

	/**
	 * JUnit makes a new instance for each test, so each test gets its own app and no screen state
	 * carries over.
	 */
	private final TestApp app = new TestApp();
	private final ListView menu = (ListView) app.tab(TestApp.TOOLS).findViewById(R.id.unitList);
	private Activity tool;

	private void open(int row) {
		tool = app.tapItem(menu, row);
	}

	/**
	 * Returns null when no view in the window has the tag, and the casting helpers then throw.
	 */
	private View view(String tag) {
		return tool.getWindow().getDecorView().findViewWithTag(tag);
	}

	/** Types each value into the field with the tag before it. */
	private void type(String... tagsAndValues) {
		// Arguments come in tag, value pairs; an odd count throws ArrayIndexOutOfBoundsException
		// on the last tag.
		for (int i = 0; i < tagsAndValues.length; i += 2) {
			((TextView) view(tagsAndValues[i])).setText(tagsAndValues[i + 1]);
		}
	}

	private String text(String tag) {
		return ((TextView) view(tag)).getText().toString();
	}

	private Button calculate() {
		return (Button) view("calculateBtn");
	}

	private void pressCalculate() {
		// Asserting first makes a disabled button fail the test instead of giving a click that
		// does nothing.
		assertTrue(calculate().isEnabled());
		app.click(calculate());
	}

	private void select(String tag, int position) {
		((Spinner) view(tag)).setSelection(position);
		// Idling lets the screen react to the new selection before the next step reads the form.
		TestApp.idle();
	}

	private void changeUnit() {
		// button2 toggles units, so a second call returns to the first system.
		app.click(app.button(R.id.button2));
	}

	@Test
	public void menuOpensEveryToolAndToolsMenuReturns() {
		// Row r must start ToolsActivity.TOOLS[r], so the menu and that array must keep the same
		// order.
		assertEquals(13, menu.getAdapter().getCount());
		for (int row = 0; row < 13; row++) {
			open(row);
			assertEquals(ToolsActivity.TOOLS[row], tool.getClass());
			TextView title = (TextView) tool.findViewById(R.id.title);
			if (title != null) {
				assertEquals(menu.getAdapter().getItem(row), title.getText().toString());
			}
			// Row 12's back button is found in the tool's own layout, and every other row's
			// through app.button.
			Button back = row == 12 ? (Button) tool.findViewById(R.id.button1) : app.button(R.id.button1);
			assertEquals("Tools Menu", back.getText().toString());
			assertEquals(ToolsActivity.class, app.click(back).getClass());
			assertEquals(View.GONE, app.header().getVisibility());
		}
	}

	@Test
	public void partWeight() {
		open(0);
		assertFalse(calculate().isEnabled());
		// Weight is volume times gravity here: 10 × 1.2 gives 12.
		type("volume", "10", "gravity", "1.2");
		pressCalculate();
		assertEquals("12", text("editTextWeight"));
		changeUnit();
		assertEquals("Volume (in^3)", text("lblVolume"));
		assertEquals("Weight (lb)", text("lblWeight"));
		assertEquals("", text("editTextWeight"));
		pressCalculate();
		// 0.43353 matches 10 in³ = 163.87 cm³ at 1.2 g/cm³, which weighs 196.64 g, or 0.43353 lb.
		assertEquals("0.43353", text("editTextWeight"));

		// A result written in a comma locale is read back by the next calculation.
		Locale locale = Locale.getDefault();
		// The default locale is JVM-wide, so the finally block restores it; otherwise later tests
		// would run with comma decimals.
		Locale.setDefault(Locale.GERMANY);
		try {
			changeUnit();
			type("volume", "10", "gravity", "1.25");
			pressCalculate();
			// The result is written with a point even under GERMANY, whose own number format uses
			// a comma.
			assertEquals("12.5", text("editTextWeight"));
			// With gravity empty, Calculate solves for it: 12.5 / 10 = 1.25, which needs the 12.5
			// written above to read back as a number.
			type("gravity", "");
			pressCalculate();
			assertEquals("1.25", text("gravity"));
		} finally {
			Locale.setDefault(locale);
		}
	}

	@Test
	public void aLoneSignOrPointKeepsCalculateOff() {
		String[][] fields = {
				{ "valQuantityRequired", "valVolumeOfCavity", "vallNumberOfCavities", "valVolumeOfFeed",
						"valSpecialGravity", "valDefectRate", "valRecyckeRate" },
				{ "valNumberOfCycle", "valCycleTime" },
				{ "valQuantityRequired", "valCycleTime", "valQuantityPerCycle", "valDefectRate" },
				{ "valVolumeOfPart", "valShrinkageRate", "valMachineShotVolume", "valVolumeOfFeed" },
				{ "valMasterBatch", "valPolymerWeight" },
				{ "valCavityVolume", "valColdRunnerVolume", "valHotRunnerVolume", "valCycleTime", "valScrewDiameter" },
				{ "valDrawingDimension", "valPartDimension", "valMouldDimension", "valTolerance" },
				{ "valWeightBox", "valWeightPart", "valWeightEmptyBox" },
				{ "valScrewDiameter", "valScrewSpeed" },
		};
		// fields[row - 1] lists the fields that turn that row's Calculate on once all of them hold
		// 2.
		for (int row = 1; row <= 9; row++) {
			open(row);
			for (String tag : fields[row - 1]) {
				type(tag, "2");
			}
			assertTrue(calculate().isEnabled());
			// Only the last field gets the partial entries, after all fields hold 2, so the button
			// turning off is due to that entry alone.
			String last = fields[row - 1][fields[row - 1].length - 1];
			for (String partial : new String[] { "-", "." }) {
				type(last, partial);
				assertFalse(tool.getClass().getSimpleName() + " " + partial, calculate().isEnabled());
			}
			app.click(app.button(R.id.button1));
		}
	}

	@Test
	public void materialConsumption() {
		open(1);
		type("valQuantityRequired", "1000", "valVolumeOfCavity", "5", "vallNumberOfCavities", "4",
				"valVolumeOfFeed", "10", "valSpecialGravity", "1", "valDefectRate", "5");
		assertFalse(calculate().isEnabled());
		type("valRecyckeRate", "20");
		pressCalculate();
		// 1000 parts at a 5% defect rate need 1000 × 1.05 = 1050 produced.
		assertEquals("1050", text("valProductionQuantity"));
		assertEquals("0.03", text("valShotWeight"));
		assertEquals("2.89", text("valScrapAvailable"));
		assertEquals("1.575", text("valScrapAllowed"));
		assertEquals("6.3", text("valTotalMaterial"));
		assertEquals("4.985", text("valTotalParts"));
		assertEquals("1.315", text("valScrapWaste"));
		changeUnit();
		assertEquals("Volume of Cavity (in^3)", text("lblVolumeOfCavity"));
		assertEquals("Total Material (lb)", text("lblTotalMaterial"));
		assertEquals("", text("valTotalMaterial"));
		pressCalculate();
		assertEquals("227.60195", text("valTotalMaterial"));
	}

	@Test
	public void productionRate() {
		open(2);
		type("valNumberOfCycle", "2");
		assertFalse(calculate().isEnabled());
		type("valCycleTime", "30");
		pressCalculate();
		// 3600 s / 30 s is 120 cycles an hour, and at 2 parts a cycle that is 240.
		assertEquals("240", text("lblOutputHour"));

		select("cycle", 3);
		type("valShiftTime", "8", "valShitsPerDay", "3");
		assertFalse(calculate().isEnabled());
		type("valOperationalDaysPerWeek", "5");
		pressCalculate();
		// 240 an hour over an 8 h shift is 1920, times 3 shifts is 5760, and times 5 days is
		// 28800.
		assertEquals("1920", text("lblOutputShift"));
		assertEquals("5760", text("lblOutputDay"));
		assertEquals("28800", text("lblOutputWeek"));

		changeUnit();
		assertEquals("Per Hour (m)", text("lblProductionRateHour"));
		assertEquals("", text("lblOutputHour"));
		pressCalculate();
		// The same inputs now give 4, which is 240 / 60.
		assertEquals("4", text("lblOutputHour"));
	}

	@Test
	public void productionTime() {
		open(3);
		assertEquals(View.INVISIBLE, app.button(R.id.button2).getVisibility());
		type("valQuantityRequired", "1000", "valCycleTime", "30", "valQuantityPerCycle", "2");
		assertFalse(calculate().isEnabled());
		type("valDefectRate", "5");
		pressCalculate();
		// 1000 parts at 2 per 30 s cycle take 15000 s, or 4.17 h; 15 is 30 / 2 s per part; 0.21 is
		// 5% of 4.17; 4.38 is their sum; 240 is parts an hour.
		assertEquals("4.17", text("lblOutput1"));
		assertEquals("15", text("lblOutput2"));
		assertEquals("0.21", text("lblOutput3"));
		assertEquals("4.38", text("lblOutput4"));
		assertEquals("240", text("lblOutput5"));
	}

	@Test
	public void machineCapacity() {
		open(4);
		type("valVolumeOfPart", "50", "valShrinkageRate", "2", "valMachineShotVolume", "200");
		assertFalse(calculate().isEnabled());
		type("valVolumeOfFeed", "10");
		pressCalculate();
		assertEquals("30.51021", text("lblOutput"));
		changeUnit();
		assertEquals("Volume of Part (in^3)", text("lblVolumeOfPart"));
		assertEquals("Machine Shot Volume (in^3)", text("lblMachineShotVolume"));
		assertEquals("", text("lblOutput"));
	}

	@Test
	public void masterBatch() {
		open(5);
		type("valMasterBatch", "3");
		assertFalse(calculate().isEnabled());
		type("valPolymerWeight", "25");
		pressCalculate();
		// 3% of 25 kg is 750 g, or 0.75 kg; in imperial units 3% of 25 lb is 0.75 lb, which is 12
		// oz.
		assertEquals("750", text("lblOutput"));
		assertEquals("0.75", text("lblOutput1"));
		changeUnit();
		assertEquals("Polymer weight (lb)", text("lblPolymerWeight"));
		assertEquals("Masterbatch Weight (oz)", text("lblWeight"));
		assertEquals("", text("lblOutput"));
		pressCalculate();
		assertEquals("12", text("lblOutput"));
	}

	@Test
	public void residenceTime() {
		open(6);
		type("valScrewDiameter", "40");
		// The flight depth fills in from the diameter alone, without a Calculate press.
		assertEquals("4.25", text("valFlightDepth"));
		type("valCavityVolume", "50", "valColdRunnerVolume", "30", "valHotRunnerVolume", "20");
		assertFalse(calculate().isEnabled());
		type("valCycleTime", "30");
		pressCalculate();
		assertEquals("114.55818", text("lblOutput"));
		changeUnit();
		assertEquals("Cavity Volume (in^3)", text("lblCavityVolume"));
		assertEquals("", text("lblOutput"));
		pressCalculate();
		assertEquals("6.99077", text("lblOutput"));
	}

	@Test
	public void actualShrinkage() {
		open(7);
		type("valDrawingDimension", "50", "valPartDimension", "49.9", "valMouldDimension", "51");
		assertFalse(calculate().isEnabled());
		type("valTolerance", "0.2");
		pressCalculate();
		// (51 − 49.9) / 51 × 100 = 2.15687; the same inputs flip from Yes to No as the tolerance
		// drops from 0.2 to 0.05.
		assertEquals("2.15687", text("lblOutput1"));
		assertEquals("Yes", text("lblOutput2"));
		type("valTolerance", "0.05");
		pressCalculate();
		assertEquals("No", text("lblOutput2"));
		changeUnit();
		assertEquals("Part Dimension (in)", text("lblPartDimension"));
		assertEquals("", text("lblOutput1"));
	}

	@Test
	public void numberOfPartsInABox() {
		open(8);
		type("valWeightBox", "1250", "valWeightPart", "95");
		assertFalse(calculate().isEnabled());
		type("valWeightEmptyBox", "50");
		pressCalculate();
		// (1250 − 50) / 95 is 12.63, and only whole parts are shown.
		assertEquals("12", text("lblOutput"));
		changeUnit();
		assertEquals("Weight of Single Part (oz)", text("lblWeightPart"));
		assertEquals("", text("lblOutput"));
	}

	@Test
	public void screwSpeed() {
		open(9);
		type("valScrewDiameter", "50");
		assertFalse(calculate().isEnabled());
		type("valScrewSpeed", "1");
		pressCalculate();
		assertEquals("382", text("lblOutputVal"));

		select("toCalculate", 1);
		type("valRPM", "382");
		pressCalculate();
		assertEquals("Screw Speed (m/s)", text("lblOutput"));
		assertEquals("1.001", text("lblOutputVal"));

		changeUnit();
		assertEquals("Screw Speed (ft/s)", text("lblScrewSpeed"));
		assertEquals(View.GONE, view("output").getVisibility());
		pressCalculate();
		assertEquals("3.282", text("lblOutputVal"));
	}

	/** Opens one of ToolIntent's calculators in the tools tab, as its tool extra picks it. */
	private void openToolIntent(int number) {
		// main's current activity is the tools tab's TabGroupActivity, which hosts each calculator
		// as a child.
		TabGroupActivity group = (TabGroupActivity) app.main.getCurrentActivity();
		// Each number gets its own id: filterEquals ignores extras, so ToolIntent intents that
		// differ only in tool would be taken for the same screen under one id.
		group.startChildActivity("ToolIntent" + number, new Intent(group, ToolIntent.class).putExtra("tool", number));
		TestApp.idle();
		tool = app.screen();
	}

	/** Clicks the Calculate button that sits beside the field with the tag. */
	private void calculateBeside(String tag) {
		// Every Button among the field's direct siblings is clicked, so with two buttons beside
		// the field, both would be pressed.
		ViewGroup form = (ViewGroup) view(tag).getParent();
		for (int i = 0; i < form.getChildCount(); i++) {
			if (form.getChildAt(i) instanceof Button) {
				app.click(form.getChildAt(i));
			}
		}
	}

	@Test
	public void toolIntentCalculators() {
		openToolIntent(3);
		type("valQuantityRequired", "1000", "valCycleTime", "30", "valQuantityPerCycle", "4", "valDefectRate", "2");
		pressCalculate();
		// ToolIntent's results are unrounded: 1000 / 4 × 30 = 7500.0 s, 2% of that is 150.0, the
		// total is 7650.0, and 3600 / 30 × 4 = 480 an hour, which is compared as a number.
		assertEquals("7500.0", text("lblOutput1"));
		assertEquals("150.0", text("lblOutput3"));
		assertEquals("7650.0", text("lblOutput4"));
		assertEquals(480, Double.parseDouble(text("lblOutput5")), 1e-9);

		openToolIntent(4);
		type("valWeightOfPart", "60", "valSpecialGravity", "1.2", "valVolumeOfPart", "50", "valShrinkageRate", "2",
				"valMachineShotVolume", "200", "valVolumeOfSprue", "5", "valVolumeOfRunner", "5");
		pressCalculate();
		assertEquals("30.51", text("lblOutput"));

		openToolIntent(5);
		type("masterbatch", "2", "weight", "500");
		calculateBeside("weight");
		assertEquals("10.0 grams", text("result"));

		openToolIntent(7);
		select("output", 1);
		type("length", "98", "mould", "100", "tolerance", "0");
		calculateBeside("mould");
		// (100 − 98) / 100 × 100 gives 2.0.
		assertEquals("Actual Shinkage: 2.0\nAcceptable? yes", text("result"));

		openToolIntent(8);
		assertTrue((((TextView) view("single")).getInputType() & InputType.TYPE_NUMBER_FLAG_DECIMAL) != 0);
		select("output", 1);
		type("box", "1050", "single", "2.5", "empty", "50");
		calculateBeside("single");
		// (1050 − 50) / 2.5 gives 400.
		assertEquals("400.0 ounce", text("result"));

		openToolIntent(9);
		type("rpm", "382", "diameter", "50");
		calculateBeside("diameter");
		assertEquals("1.0 meter/second", text("result"));
		select("output", 1);
		calculateBeside("diameter");
		assertEquals("3.28 feet/second", text("result"));
	}
}
