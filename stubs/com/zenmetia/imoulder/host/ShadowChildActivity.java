// Stand-in for a part of the Android host that Robolectric lacks: on a device an activity that
// runs inside an ActivityGroup hands its finish() to that group (finishFromChild); Robolectric's
// own shadow only marks it finished.
package com.zenmetia.imoulder.host;

import android.app.Activity;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;

@Implements(Activity.class)
public class ShadowChildActivity extends ShadowActivity {

	@Implementation
	protected void finish() {
		Activity parent = getParent();
		if (parent != null) {
			parent.finishFromChild(realActivity);
		} else {
			super.finish();
		}
	}
}
