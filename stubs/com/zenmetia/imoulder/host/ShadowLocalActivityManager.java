// Stand-in for a part of the Android host that Robolectric lacks: the framework's
// LocalActivityManager starts its children through ActivityThread, which fails under Robolectric.
// This one builds each child with Robolectric, under the group that owns the manager, and keeps
// one child resumed at a time, as the framework's single mode does.
package com.zenmetia.imoulder.host;

import android.app.Activity;
import android.app.LocalActivityManager;
import android.content.Intent;
import android.view.Window;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

import java.util.HashMap;

@Implements(LocalActivityManager.class)
public class ShadowLocalActivityManager {
	@RealObject
	private LocalActivityManager realManager;

	private final HashMap<String, ActivityController<? extends Activity>> children = new HashMap<>();
	private ActivityController<? extends Activity> current;

	@Implementation
	protected Window startActivity(String id, Intent intent) throws ClassNotFoundException {
		ActivityController<? extends Activity> child = children.get(id);
		if (current != null) {
			current.pause();
		}
		// Unlike the framework, this checks no SINGLE_TOP or CLEAR_TOP flag: a filterEquals match,
		// which ignores extras, is resumed without onNewIntent, and anything else is rebuilt.
		if (child != null && child.get().getIntent().filterEquals(intent)) {
			// The same screen again: it is brought back to the front, not rebuilt.
			child.get().setIntent(intent);
			child.resume();
		} else {
			if (child != null) {
				destroyActivity(id, true);
			}
			Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName())
					.asSubclass(Activity.class);
			child = Robolectric.buildActivity(type, intent);
			Activity parent = ReflectionHelpers.getField(realManager, "mParent");
			Shadow.<ShadowActivity>extract(child.get()).setParent(parent);
			child.create();
			ReflectionHelpers.setField(Activity.class, child.get(), "mParent", parent);
			// Children are always resumed here, where the framework moves them only to the
			// manager's own current state.
			child.start().postCreate(null).resume();
			children.put(id, child);
		}
		current = child;
		return child.get().getWindow();
	}

	@Implementation
	protected Activity getActivity(String id) {
		ActivityController<? extends Activity> child = children.get(id);
		return child == null ? null : child.get();
	}

	@Implementation
	protected Activity getCurrentActivity() {
		return current == null ? null : current.get();
	}

	@Implementation
	protected Window destroyActivity(String id, boolean finish) {
		ActivityController<? extends Activity> child = children.remove(id);
		if (child == null) {
			return null;
		}
		if (child == current) {
			child.pause();
			current = null;
		}
		child.stop().destroy();
		return child.get().getWindow();
	}
}
