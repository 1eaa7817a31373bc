/*
 * After a scroll-bar jump has been applied, marks the list as being scrolled by the bar, unless
 * the list view is gone.
 */
package com.mycompany.app.main;

class MainListView$21$1 implements Runnable {
	public final MainListView$21 scrollBarListener;

	public MainListView$21$1(final MainListView$21 scrollBarListener) {
		this.scrollBarListener = scrollBarListener;
	}

	@Override
	public final void run() {
		if (scrollBarListener.listView.expandView == null) {
			return;
		}
		scrollBarListener.listView.expandView.setBarScrolling(true);
	}
}
