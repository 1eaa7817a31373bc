/*
 * Reacts to scroll events from the fragment's list. An idle state runs the idle handler, and a
 * touch scroll refreshes the bars. On each scroll change, the list is marked scrolled only in
 * search mode or view mode 0, and the header is moved. At the top, the header is reset or hidden
 * depending on offset and direction, and firstPos is updated only on arrival. Further down,
 * isHeaderFixed is cleared, the scroll bar is refreshed and the header offset is set to 0.
 */
package com.mycompany.app.main;

import com.mycompany.app.fragment.FragmentExpandView;
import com.mycompany.app.pref.PrefUtil;

class MainListView$14 implements FragmentExpandView.FragmentScrollListener {
	public final MainListView listView;

	public MainListView$14(final MainListView listView) {
		this.listView = listView;
	}

	@Override
	public final void onScrollState(int scrollState, boolean touchScroll) {
		if (scrollState == 0) {
			listView.onScrollIdle();
		}
		if (touchScroll) {
			listView.updateBars(false);
		}
	}

	@Override
	public final void onScrollChanged(int firstPos, int scrollY, int itemCount,
				   int direction, int offset, int extent) {
		if (listView.expandView == null) {
			return;
		}
		if (!listView.searchMode && PrefUtil.getViewMode(listView.listType) != 0) {
			listView.expandView.setScrolled(false);
		} else {
			listView.expandView.setScrolled(scrollY > 0);
		}
		if (firstPos == 0) {
			if (listView.firstPos != firstPos) {
				listView.firstPos = firstPos;
				if (scrollY < MainApp.barHeight || direction == 2) {
					listView.resetHeader();
				} else if (direction == 1 && listView.headerView != null
						&& Float.compare(listView.headerView.getTranslationY(),
						-MainApp.barHeight) != 0) {
					listView.setHeaderY(-MainApp.barHeight, true);
				}
			}
		} else {
			listView.firstPos = firstPos;
			listView.isHeaderFixed = false;
			if (listView.scrollBar != null) {
				listView.scrollBar.refresh();
			}
			if (listView.headerView != null) {
				listView.setHeaderY(0.0f, false);
			}
		}
	}
}
