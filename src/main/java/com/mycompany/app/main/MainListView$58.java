/*
 * A touch listener with a fixed answer. True consumes every touch on the view, while false leaves
 * touches to the view's own handling.
 */
package com.mycompany.app.main;

import android.view.MotionEvent;
import android.view.View;

class MainListView$58 implements View.OnTouchListener {
	public final boolean isConsume;

	public MainListView$58(boolean isConsume) {
		this.isConsume = isConsume;
	}

	@Override
	public final boolean onTouch(View view, MotionEvent motionEvent) {
		return isConsume;
	}
}
