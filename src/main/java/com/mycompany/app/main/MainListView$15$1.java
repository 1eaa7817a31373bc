/*
 * Runs after the jump to the top has been applied. It resets the scroll bar position, updates the
 * bars and runs the idle handler, unless the list view is gone.
 */
package com.mycompany.app.main;

class MainListView$15$1 implements Runnable {
	public final MainListView$15 clickListener;

	public MainListView$15$1(final MainListView$15 clickListener) {
		this.clickListener = clickListener;
	}

	@Override
	public final void run() {
		if (clickListener.listView.expandView == null) {
			return;
		}
		if (clickListener.listView.scrollBar != null) {
			clickListener.listView.scrollBar.resetPosition();
		}
		clickListener.listView.updateBars(false);
		clickListener.listView.onScrollIdle();
	}
}
