/*
 * Sends a tap on an item's rect view to the adapter's rect listener, with the item position read
 * from the view's tag.
 */
package com.mycompany.app.main;

import android.view.View;

class MainListView$60 implements View.OnClickListener {
	public final MainListView listView;

	public MainListView$60(MainListView listView) {
		this.listView = listView;
	}

	@Override
	public final void onClick(View v) {
		MainListAdapter listAdapter = listView.listAdapter;
		if (listAdapter == null) {
			return;
		}
		MainListAdapter.ListRectListener viewListener = listAdapter.rectListener;
		if (viewListener == null) {
			return;
		}
		// The same tag rule applies here: the position comes from an Integer tag, and any other
		// tag fails the cast.
		int position = ((Integer) v.getTag()).intValue();
		viewListener.onRectClick(position);
	}
}
