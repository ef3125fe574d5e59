package com.zenmetia.imoulder;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TabHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
	@Test
	public void tabsStart() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		TabHost host = main.getTabHost();
		assertEquals(5, host.getTabWidget().getTabCount());
		for (int i = 0; i < 5; i++) {
			host.setCurrentTab(i);
			Activity current = main.getLocalActivityManager().getCurrentActivity();
			System.out.println(i + " " + current + " " + (current instanceof TabGroupActivity ? ((TabGroupActivity) current).getLocalActivityManager().getCurrentActivity() : ""));
		}
	}
}
