// The start of the app here: Robolectric stands in for the Android host. It starts the manifest's
// launcher, lets the splash's five seconds pass, starts the activity the splash asked for, and
// prints the shared header's title, the tabs, and the rows of the screen that shows.
// Run it with: mvn -q test -Dtest=AppStart
package com.zenmetia.imoulder.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityGroup;
import android.app.Application;
import android.app.TabActivity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.zenmetia.imoulder.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;


@RunWith(RobolectricTestRunner.class)
public class AppStart {

	@Test
	public void start() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Activity splash = Robolectric.buildActivity(activityClass(launch), launch).setup().get();
		ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
		// Robolectric only records the intent the splash started, where a device would launch it,
		// so the next line builds that activity itself.
		Intent next = shadowOf(splash).getNextStartedActivity();
		Activity main = Robolectric.buildActivity(activityClass(next), next).setup().get();
		ShadowLooper.idleMainLooper();

		TextView title = (TextView) main.findViewById(R.id.textView1);
		View header = main.findViewById(R.id.header);
		System.out.println("Header: \"" + title.getText() + "\"" + (header.getVisibility() == View.VISIBLE ? "" : " (hidden)"));
		TabHost tabs = ((TabActivity) main).getTabHost();
		StringBuilder line = new StringBuilder("Tabs:");
		for (int i = 0; i < tabs.getTabWidget().getTabCount(); i++) {
			tabs.setCurrentTab(i);
			line.append(' ').append(tabs.getCurrentTabTag());
		}
		tabs.setCurrentTab(0);
		System.out.println(line);

		Activity screen = ((ActivityGroup) main).getLocalActivityManager().getCurrentActivity();
		if (screen instanceof ActivityGroup) {
			screen = ((ActivityGroup) screen).getLocalActivityManager().getCurrentActivity();
		}
		System.out.println("Screen: " + screen.getClass().getSimpleName());
		ListView list = findList(screen.getWindow().getDecorView());
		for (int i = 0; list != null && i < list.getAdapter().getCount(); i++) {
			View row = list.getAdapter().getView(i, null, list);
			System.out.println("  " + rowText(row));
		}
	}

	private static Class<? extends Activity> activityClass(Intent intent) throws ClassNotFoundException {
		return Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
	}

	private static ListView findList(View view) {
		if (view instanceof ListView) {
			return (ListView) view;
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				ListView list = findList(group.getChildAt(i));
				if (list != null) {
					return list;
				}
			}
		}
		return null;
	}

	private static String rowText(View view) {
		if (view instanceof TextView) {
			return ((TextView) view).getText().toString();
		}
		StringBuilder text = new StringBuilder();
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				String part = rowText(group.getChildAt(i));
				if (part.length() > 0) {
					text.append(text.length() > 0 ? " - " : "").append(part);
				}
			}
		}
		return text.toString();
	}
}
