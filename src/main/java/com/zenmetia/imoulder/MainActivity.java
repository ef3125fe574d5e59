/*
 * Builds the root screen as a tab host with five tabs, each launching its own activity: the
 * materials, solutions, search and tools tab groups and the contact page. Each tab indicator
 * carries only an icon. All indicators then get the same gradient background with no padding, and
 * the first tab is selected.
 */
package com.zenmetia.imoulder;

import android.app.TabActivity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.TabHost;
import android.widget.TabWidget;

public class MainActivity extends TabActivity
{
	@Override
	public void onCreate(Bundle savedInstanceBundle)
	{
		super.onCreate(savedInstanceBundle);

		setContentView(R.layout.main);
		Resources res = getResources(); // Resource object to get Drawables
		TabHost tabHost = getTabHost();  // The activity TabHost
		TabHost.TabSpec spec;

		Intent intent = new Intent().setClass(this, MaterialsTabGroupActivity.class);
		// The empty label leaves the drawable as the only visible part of the indicator.
		spec = tabHost.newTabSpec("materials").setIndicator("", res.getDrawable(R.drawable.menu_materials)).setContent(intent);
		tabHost.addTab(spec);

		intent = new Intent().setClass(this, SolutionsTabGroupActivity.class);
		spec = tabHost.newTabSpec("solutions").setIndicator("", res.getDrawable(R.drawable.menu_solutions)).setContent(intent);
		tabHost.addTab(spec);

		intent = new Intent().setClass(this, SearchTabGroupActivity.class);
		spec = tabHost.newTabSpec("search").setIndicator("", res.getDrawable(R.drawable.menu_search)).setContent(intent);
		tabHost.addTab(spec);

		intent = new Intent().setClass(this, ToolsTabGroupActivity.class);
		spec = tabHost.newTabSpec("tools").setIndicator("", res.getDrawable(R.drawable.menu_tools)).setContent(intent);
		tabHost.addTab(spec);

		intent = new Intent().setClass(this, ContactActivity.class);
		spec = tabHost.newTabSpec("contact").setIndicator("", res.getDrawable(R.drawable.menu_about)).setContent(intent);
		tabHost.addTab(spec);

		TabWidget tab = tabHost.getTabWidget();
		// Called after every addTab, so the loop reaches all five indicator views.
		setTabsBackground(tab);
		tabHost.setCurrentTab(0);
	}

	protected void setTabsBackground(TabWidget tabWidget) {
		for (int index = 0; index < tabWidget.getChildCount(); ++index) {
			View view = tabWidget.getChildAt(index);
			// Padding is cleared so the gradient and the icon fill the whole indicator.
			view.setPadding(0, 0, 0, 0);
			view.setBackgroundResource(R.drawable.gradient_tab);
		}
	}
}
