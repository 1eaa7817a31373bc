/*
 * Jumps the list to its first row on click, then posts the bar refresh so it runs after the list
 * has handled the new selection.
 */
package com.mycompany.app.main;

import android.view.View;

class MainListView$15 implements View.OnClickListener {
	public final MainListView listView;

	public MainListView$15(final MainListView listView) {
		this.listView = listView;
	}

	@Override
	public final void onClick(View v) {
		if (listView.expandView == null) {
			return;
		}
		listView.expandView.setSelection(0);
		listView.expandView.post(new MainListView$15$1(this));
	}
}
