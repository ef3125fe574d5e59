/*
 * Keeps a stack of child activities inside one tab, shown one at a time through the
 * LocalActivityManager. startChildActivity pushes an id and shows the child's window. Back, or a
 * child finishing, destroys the top child, restarts the one below by id and shows its window. With
 * one or no child left, finishFromChild finishes the group.
 */
package com.zenmetia.imoulder;

import android.app.Activity;
import android.app.ActivityGroup;
import android.app.LocalActivityManager;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;

import java.util.ArrayList;

public class TabGroupActivity extends ActivityGroup {
	
	/**
	 * Child ids in start order, the last one on screen; each id is the key given to the
	 * LocalActivityManager.
	 */
	private ArrayList<String> _array = null;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (_array == null) {
			_array = new ArrayList<String>();
		}
	}
	
	public void finishFromChild(Activity child) {
		int index = _array.size() - 1;
		// index below 1 means only the root child or none remains, so the group finishes instead
		// of popping.
		if (index < 1) {
			finish();
		} else {
			LocalActivityManager activityManager = getLocalActivityManager();
			activityManager.destroyActivity(_array.get(index), true);
			_array.remove(index);
			--index;
			String id = _array.get(index);
			Activity a = activityManager.getActivity(id);
			// The child below is restarted with its own stored Intent so its window can be shown
			// again.
			Intent intent = a.getIntent().addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			Window w = activityManager.startActivity(id, intent);
			setContentView(w.getDecorView());
		}
	}
	
	public void startChildActivity(String id, Intent intent) {
		Window w = getLocalActivityManager().startActivity(id, intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
		// A null window leaves the stack unchanged, so an id is pushed only when a child is shown.
		if (w != null) {
			_array.add(id);
			setContentView(w.getDecorView());
		}
	}
	
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean processed = false;
		 if (keyCode == KeyEvent.KEYCODE_BACK) {
			 processed = true;
		 } else {
			 processed = super.onKeyDown(keyCode, event);
		 }
		 return processed;
	}
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		boolean processed = false;
		 if (keyCode == KeyEvent.KEYCODE_BACK) {
			 onBackPressed();
			 processed = true;
		 } else {
			 processed = super.onKeyUp(keyCode, event);
		 }
		 return processed;
	}
	/**
	 * A stack of one or none does nothing here, and because onKeyUp consumes Back, the tab stays
	 * on its root screen.
	 */
	public void onBackPressed() {
		final int length = _array.size();
		if (length > 1) {
			Activity current = getLocalActivityManager().getActivity(_array.get(length - 1));
			finishFromChild(current);
		}
	}
	
}
