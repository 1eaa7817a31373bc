/*
 * Runs after the float animation ends. It clears the animator, then sets the float view to
 * floatAnimTarget, passing true.
 */
package com.mycompany.app.main;

class MainListView$56 implements Runnable {
	public final MainListView listView;

	public MainListView$56(MainListView listView) {
		this.listView = listView;
	}

	@Override
	public final void run() {
		MainListView mainListView = this.listView;
		if (mainListView.floatAnim == null) {
			return;
		}
		// The animator is cleared before the view check, so the animation counts as finished even
		// when there is no float view.
		mainListView.floatAnim = null;
		float toPos = mainListView.floatAnimTarget;
		if (mainListView.floatView == null) {
			return;
		}
		mainListView.setFloatPos(toPos, true);
	}
}
