/*
 * Connects the custom scroll bar to the expandable list. The three getters pass through the list's
 * vertical scroll offset, range and extent, and return 0 once the list is gone. A drag uses the
 * bar's value as a row position for setSelection, then posts turning bar scrolling on. The end of
 * a drag posts turning it off, so both changes run after the list's own handling.
 */
package com.mycompany.app.main;

import com.mycompany.app.view.MyScrollBar;

class MainListView$21 implements MyScrollBar.ScrollBarListener {
	public final MainListView listView;

	public MainListView$21(final MainListView listView) {
		this.listView = listView;
	}

	@Override
	public final int getScrollOffset() {
		if (listView.expandView == null) {
			return 0;
		}
		return listView.expandView.computeVerticalScrollOffset();
	}

	@Override
	public final int getScrollRange() {
		if (listView.expandView == null) {
			return 0;
		}
		return listView.expandView.computeVerticalScrollRange();
	}

	@Override
	public final int getScrollExtent() {
		if (listView.expandView == null) {
			return 0;
		}
		return listView.expandView.computeVerticalScrollExtent();
	}

	@Override
	public final void onScrollTo(int y) {
		if (listView.expandView == null) {
			return;
		}
		listView.expandView.setSelection(y);
		listView.expandView.post(new MainListView$21$1(this));
	}

	@Override
	public final void onScrollEnd() {
		if (listView.expandView == null) {
			return;
		}
		listView.expandView.post(new MainListView$21$2(this));
	}
}
