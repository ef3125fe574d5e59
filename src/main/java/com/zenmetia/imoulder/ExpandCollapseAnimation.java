/*
 * Slides a view up or down by its own measured height, capturing its position once at construction
 * and laying it out again on each frame. The view keeps its size, because its top and bottom move
 * together.
 */
package com.zenmetia.imoulder;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

class ExpandCollapseAnimation extends Animation {
	static public final int COLLAPSE_UP = 0;
	static public final int EXPAND_DOWN = 1;

	protected View _view = null;
	protected int _type = COLLAPSE_UP;
	protected int _left = 0;
	protected int _top = 0;
	protected int _right = 0;
	protected int _bottom = 0;
	protected int _height = 0;

	public ExpandCollapseAnimation(View fromView, int type) {
		_view = fromView;
		_type = type;
		_left = _view.getLeft();
		_top = _view.getTop();
		_right = _view.getRight();
		_bottom = _view.getBottom();
		_height = _view.getMeasuredHeight();
	}

	@Override
	protected void applyTransformation(float interpolatedTime, Transformation transformation) {
		// At time 0.5 with height 100, collapsing places the top 50 pixels above where it started,
		// and expanding places it 50 below.
		int top = _top;
		if (_type == COLLAPSE_UP)
			top -= (int) (_height * interpolatedTime);
		else
			top += (int) (_height * interpolatedTime);
		_view.layout(_left, top, _right, top + _height);
	}
}
