// Stand-in for a part of the Android host that Robolectric lacks: an empty shadow of TabHost, so
// that the framework's own TabHost starts each tab's activity through LocalActivityManager.
package com.zenmetia.imoulder.host;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

@Implements(TabHost.class)
public class ShadowTabHost extends ShadowViewGroup {
}
