/*
 * Listens for the float animation's end and posts the step that moves the float view to its
 * target. A cancel only drops the animator.
 */
package com.mycompany.app.main;

import android.animation.Animator;

class MainListView$54 implements Animator.AnimatorListener {
	public final MainListView listView;

	public MainListView$54(MainListView listView) {
		this.listView = listView;
	}

	@Override
	public final void onAnimationStart(Animator animator) {
	}

	@Override
	public final void onAnimationEnd(Animator animator) {
		MainListView mainListView = this.listView;
		if (mainListView.floatAnim == null) {
			return;
		}
		MainApp.runOnUi(mainListView.context, new MainListView$56(mainListView));
	}

	@Override
	public final void onAnimationCancel(Animator animator) {
		// Android also calls onAnimationEnd after a cancel. Clearing floatAnim first makes the end
		// handler return early, so a cancelled animation does not jump to its target.
		listView.floatAnim = null;
	}

	@Override
	public final void onAnimationRepeat(Animator animator) {
	}
}
