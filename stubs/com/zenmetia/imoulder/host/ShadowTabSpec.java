// Stand-in for a part of the Android host that Robolectric lacks: an empty shadow of
// TabHost.TabSpec, so that the framework's own TabSpec keeps each tab's indicator and content.
package com.zenmetia.imoulder.host;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;

@Implements(TabHost.TabSpec.class)
public class ShadowTabSpec {
}
