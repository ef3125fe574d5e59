/*
 * Supplies a fragment whose whole view is the change-unit layout, inflated without attaching it to
 * the container, since the fragment manager attaches it.
 */
package com.zenmetia.imoulder;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class ChangeUnitFragment extends Fragment {
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_change_unit, container, false);
	}
}
