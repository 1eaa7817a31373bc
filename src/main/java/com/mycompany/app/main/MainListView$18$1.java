/*
 * Refreshes the bars on a later pass, after a group collapse has repositioned the list, unless the
 * list view is gone.
 */
package com.mycompany.app.main;

class MainListView$18$1 implements Runnable {
	public final MainListView$18 collapseListener;

	public MainListView$18$1(final MainListView$18 collapseListener) {
		this.collapseListener = collapseListener;
	}

	@Override
	public final void run() {
		if (collapseListener.listView.expandView == null) {
			return;
		}
		collapseListener.listView.updateBars(false);
	}
}
