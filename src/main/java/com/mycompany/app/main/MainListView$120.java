/*
 * Reloads the list view's contents when the DialogSetFull apply callback fires, so applied
 * settings show at once.
 */
package com.mycompany.app.main;

import com.mycompany.app.dialog.DialogSetFull;

class MainListView$120 implements DialogSetFull.DialogApplyListener {
	public final MainListView listView;

	public MainListView$120(final MainListView listView) {
		this.listView = listView;
	}

	@Override
	public final void onApply() {
		listView.refreshList();
	}
}
