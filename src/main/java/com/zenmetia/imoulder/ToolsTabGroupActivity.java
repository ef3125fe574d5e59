/*
 * Tab group for the tools tab; on creation it pushes ToolsActivity as its first child screen.
 */
package com.zenmetia.imoulder;

import android.content.Intent;
import android.os.Bundle;

public class ToolsTabGroupActivity extends TabGroupActivity {
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The tools menu is the root child, and back never pops below it.
		startChildActivity("ToolsActivity", new Intent(this, ToolsActivity.class));
	}
}
