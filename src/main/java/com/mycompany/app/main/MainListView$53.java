/*
 * Passes float animation frames to the UI thread. Each update stores the animated value, and
 * floatAnimRunnable is posted whenever no post is already pending.
 */
package com.mycompany.app.main;

import android.animation.ValueAnimator;

class MainListView$53 implements ValueAnimator.AnimatorUpdateListener {
	public final MainListView listView;

	public MainListView$53(MainListView listView) {
		this.listView = listView;
	}

	@Override
	public final void onAnimationUpdate(ValueAnimator valueAnimator) {
		MainListView mainListView = this.listView;
		// Frames are ignored once floatAnim has been cleared by a cancel or by the end step.
		if (mainListView.floatAnim == null) {
			return;
		}
		float pos = ((Float) valueAnimator.getAnimatedValue()).floatValue();
		if (mainListView.floatAnim == null || mainListView.floatView == null) {
			return;
		}
		// Each frame overwrites this value. While a post is pending, later frames only update the
		// value and do not post again.
		mainListView.floatAnimValue = pos;
		// only one update is posted at a time
		if (!mainListView.floatAnimPosted) {
			mainListView.floatAnimPosted = true;
			MainApp.runOnUi(mainListView.context, mainListView.floatAnimRunnable);
		}
	}
}
