/*
 * Sends a tap on an item's more button to the adapter's more listener, with the item position read
 * from the view's tag.
 */
package com.mycompany.app.main;

import android.view.View;

class MainListView$59 implements View.OnClickListener {
	public final MainListView listView;

	public MainListView$59(MainListView listView) {
		this.listView = listView;
	}

	@Override
	public final void onClick(View v) {
		MainListAdapter listAdapter = listView.listAdapter;
		if (listAdapter == null) {
			return;
		}
		MainListAdapter.ListMoreListener viewListener = listAdapter.moreListener;
		if (viewListener == null) {
			return;
		}
		// The view's tag must be an Integer, because any other tag fails the cast and a missing
		// tag fails when it is unboxed.
		int position = ((Integer) v.getTag()).intValue();
		viewListener.onItemMore(v, position);
	}
}
