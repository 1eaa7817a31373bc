/*
 * Long-press handler for a group row. It passes the stored position to
 * MainListView.onGroupLongClick and returns that result as whether the press was consumed.
 */
package com.mycompany.app.main;

import android.view.View;

class MainListView$62 implements View.OnLongClickListener {
	public final MainListView listView;
	public final int position;

	public MainListView$62(MainListView listView, int position) {
		this.listView = listView;
		this.position = position;
	}

	@Override
	public final boolean onLongClick(View v) {
		return MainListView.onGroupLongClick(listView, position);
	}
}
