// Stand-in for a part of the Android host that Robolectric lacks: an empty shadow of TabActivity,
// so that the framework's own TabActivity code runs in place of Robolectric's recording shadow.
package com.zenmetia.imoulder.host;

import android.app.TabActivity;

import org.robolectric.annotation.Implements;

@Implements(TabActivity.class)
public class ShadowTabActivity extends ShadowChildActivity {
}
