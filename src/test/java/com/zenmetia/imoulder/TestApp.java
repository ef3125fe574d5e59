/*
 * Shared Robolectric harness that builds MainActivity and offers helpers to switch tabs, click
 * views and tap list rows. Each helper idles the main looper afterwards, so started child screens
 * are created before it returns the visible one.
 */
package com.zenmetia.imoulder;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import org.robolectric.Robolectric;

/**
 * Starts MainActivity as the splash does and reaches the screens through the tabs, as a user
 * would.
 */
final class TestApp {
	/**
	 * Tab indexes in the host's order, matching the tags StartTest checks.
	 */
	static final int MATERIALS = 0, SOLUTIONS = 1, SEARCH = 2, TOOLS = 3, CONTACT = 4;

	final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

	TestApp() {
		// Runs work posted during setup, such as the first tab group starting its child.
		idle();
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The screen that shows: the top of the current tab group, or the tab's own activity. */
	Activity screen() {
		Activity current = main.getCurrentActivity();
		return current instanceof TabGroupActivity ? ((TabGroupActivity) current).getCurrentActivity() : current;
	}

	Activity tab(int index) {
		main.getTabHost().setCurrentTab(index);
		idle();
		return screen();
	}

	View header() {
		return main.findViewById(R.id.header);
	}

	String title() {
		return ((TextView) main.findViewById(R.id.textView1)).getText().toString();
	}

	Button button(int id) {
		return (Button) main.findViewById(id);
	}

	Activity click(View view) {
		view.performClick();
		idle();
		return screen();
	}

	/** Taps a row of a list whose rows listen on root_item. */
	Activity tapRootItem(int position) {
		ListView list = (ListView) screen().findViewById(R.id.list);
		// getView builds a fresh row, so clicking its root_item runs the listener the adapter set,
		// not the list's item-click path.
		return click(list.getAdapter().getView(position, null, list).findViewById(R.id.root_item));
	}

	/** Taps a row of a list that listens for item clicks. */
	Activity tapItem(ListView list, int position) {
		// The position doubles as the item id passed to the listener.
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
		idle();
		return screen();
	}
}
