/*
 * Hosts the search screens as a tab's child stack, starting SearchActivity under the id
 * "SearchActivity".
 */
package com.zenmetia.imoulder;

import android.content.Intent;
import android.os.Bundle;

public class SearchTabGroupActivity extends TabGroupActivity {
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		startChildActivity("SearchActivity", new Intent(this,
				SearchActivity.class));
	}
}
