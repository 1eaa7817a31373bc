/*
 * Handles a tap on the search icon. Outside list type 42 it closes the search and refreshes the
 * list, and in type 42 it passes the tap to the list listener.
 */
package com.mycompany.app.main;

import android.view.View;

class MainListView$45 implements View.OnClickListener {
	public final MainListView listView;

	public MainListView$45(MainListView listView) {
		this.listView = listView;
	}

	@Override
	public final void onClick(View view) {
		MainListView mainListView = this.listView;
		// The tap is ignored while the list view is locked or before the search edit exists.
		if (mainListView.isLocked() || mainListView.searchEdit == null) {
			return;
		}
		if (mainListView.listType != 42) {
			mainListView.closeSearch(true, true);

			mainListView.refreshList();
			return;
		}
		MainListListener eventListener = mainListView.listListener;
		if (eventListener != null) {
			eventListener.onSearchIcon();
		}
	}
}
