/*
 * Hosts the solutions screens as a tab's child stack, starting SolutionsActivity under the id
 * "SolutionsActivity".
 */
package com.zenmetia.imoulder;

import android.content.Intent;
import android.os.Bundle;

public class SolutionsTabGroupActivity extends TabGroupActivity {
	
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		startChildActivity("SolutionsActivity", new Intent(this, SolutionsActivity.class));
	}
	
}
