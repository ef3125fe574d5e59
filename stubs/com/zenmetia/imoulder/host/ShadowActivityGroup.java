// Stand-in for a part of the Android host that Robolectric lacks: an empty shadow of
// ActivityGroup, so that the framework's own ActivityGroup code runs.
package com.zenmetia.imoulder.host;

import android.app.ActivityGroup;

import org.robolectric.annotation.Implements;

@Implements(ActivityGroup.class)
public class ShadowActivityGroup extends ShadowChildActivity {
}
