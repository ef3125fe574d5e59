/*
 * Robolectric tests for start-up and tab navigation: the splash screen's five-second hand-off to
 * MainActivity and its back-key handling, the five tabs and the first screen each shows, the
 * contact page, and back-key behaviour inside a tab group. Time is advanced through the main
 * looper's shadow, so the delays run without real waiting.
 */
package com.zenmetia.imoulder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TabHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void splashStartsMainAfterFiveSeconds() {
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		// Just before the five-second delay nothing has started; the remaining 100 ms triggers the
		// start of MainActivity, and the splash finishes.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4900));
		assertNull(shadowOf(splash).getNextStartedActivity());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		Intent next = shadowOf(splash).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(splash.isFinishing());
	}

	@Test
	public void backDuringSplashStartsNothing() {
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		// Both key events are consumed; after back, idling a full five seconds still starts
		// nothing, while the splash finishes.
		assertTrue(splash.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertTrue(splash.onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK)));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		assertNull(shadowOf(splash).getNextStartedActivity());
		assertTrue(splash.isFinishing());
	}

	@Test
	public void fiveTabsStartTheirFirstScreens() {
		TestApp app = new TestApp();
		TabHost host = app.main.getTabHost();
		String[] tags = { "materials", "solutions", "search", "tools", "contact" };
		Class<?>[] groups = { MaterialsTabGroupActivity.class, SolutionsTabGroupActivity.class,
				SearchTabGroupActivity.class, ToolsTabGroupActivity.class, ContactActivity.class };
		Class<?>[] screens = { MaterialsActivity.class, SolutionsActivity.class, SearchActivity.class,
				ToolsActivity.class, ContactActivity.class };
		assertEquals(5, host.getTabWidget().getTabCount());
		for (int i = 0; i < 5; i++) {
			Activity screen = app.tab(i);
			assertEquals(tags[i], host.getCurrentTabTag());
			assertEquals(groups[i], app.main.getCurrentActivity().getClass());
			assertEquals(screens[i], screen.getClass());
			// Contact is a plain activity in its tab, so it is itself the current activity; every
			// other screen is the child of its tab group.
			assertSame(app.main.getCurrentActivity(), i == TestApp.CONTACT ? screen : screen.getParent());
		}
	}

	@Test
	public void contactLoadsItsPageAndHidesTheHeader() throws Exception {
		TestApp app = new TestApp();
		Activity contact = app.tab(TestApp.CONTACT);
		WebView page = (WebView) contact.findViewById(R.id.contact_webView);
		assertEquals("file:///android_asset/contact/contact.html", shadowOf(page).getLastLoadedUrl());
		// open throws if the page is not bundled, failing the test.
		contact.getAssets().open("contact/contact.html").close();
		assertEquals(View.GONE, app.header().getVisibility());
	}

	@Test
	public void backPopsTheTopScreenAndDoesNothingAtTheRoot() {
		TestApp app = new TestApp();
		TabGroupActivity group = (TabGroupActivity) app.main.getCurrentActivity();
		KeyEvent up = new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK);
		Activity list = app.screen();
		// At the root, back is consumed but pops nothing: the same list instance stays and the
		// group is not finishing.
		assertTrue(group.onKeyUp(KeyEvent.KEYCODE_BACK, up));
		TestApp.idle();
		assertSame(list, app.screen());
		assertTrue(!group.isFinishing());

		assertEquals(MaterialPropertiesActivityNew.class, app.tapRootItem(0).getClass());
		// After a material's table is pushed, back pops it and the original list instance shows
		// again.
		assertTrue(group.onKeyUp(KeyEvent.KEYCODE_BACK, up));
		TestApp.idle();
		assertSame(list, app.screen());
	}
}
