/*
 * Final step of opening the search bar. It focuses the edit and schedules the keyboard for 200 ms
 * later. Then it loads the search list for type 42 or clears the filter for other types, and ends
 * the opening.
 */
package com.mycompany.app.main;

import com.mycompany.app.list.ListTask;

class MainListView$50 implements Runnable {
	public final MainListView listView;

	public MainListView$50(MainListView listView) {
		this.listView = listView;
	}

	@Override
	public final void run() {
		MainListView mainListView = this.listView;
		if (mainListView.searchMode && mainListView.searchLayout != null
				&& mainListView.headerLayout != null) {
			mainListView.searchEdit.requestFocus();
			// The keyboard is requested 200 ms after the focus request, through a separate
			// runnable posted on the edit.
			mainListView.searchEdit.postDelayed(new MainListView$51(mainListView), 200L);
			if (mainListView.listType == 42) {
				mainListView.loadSearchList();
			} else {
				ListTask listTask = mainListView.listTask;
				if (listTask != null) {
					listTask.setFilter(null);
				}
			}
			mainListView.searchOpening = false;
			return;
		}
		mainListView.searchOpening = false;
	}
}
